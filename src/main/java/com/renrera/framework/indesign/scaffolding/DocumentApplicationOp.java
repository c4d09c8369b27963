/*
 * Opens the document file on each execute, runs the wrapped op on it and attempts to close it
 * afterwards, whether or not the op threw. Close failures of type IdsException or RuntimeException
 * are logged, not thrown. On success the op's result is still returned; on failure the op's own
 * exception is rethrown, so a close error cannot hide it.
 */
package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.renrera.framework.indesign.doc.DocumentUtil;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import org.apache.commons.logging.Log;

/**
 * Converts a DocumentOp into an ApplicationOp, for executing on a single file.
 * 
 * @param <T> the return type
 */
public class DocumentApplicationOp<T> implements ApplicationOp<T>
{
    private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());
    
    private String m_documentFilename;
    private DocumentOp<T> m_documentOp;
    
    public DocumentApplicationOp(String a_documentFilename, DocumentOp<T> a_documentOp)
    {
        m_documentFilename = a_documentFilename;
        m_documentOp = a_documentOp;
    }

    public T execute(Application a_app) throws IdsException
    {
        // If opening fails, nothing is open, so the exception propagates before any close is
        // attempted.
        Document doc = DocumentUtil.open(a_app, m_documentFilename);
        Exception caught;
        T result;
        try
        {
            result = m_documentOp.execute(a_app, doc);
            caught = null;
        }
        catch (Throwable exc)
        {
            // Reached only when the op threw: the document is closed first, then the same
            // Throwable is rethrown unchanged.
            Exception closeError = null;
            try
            {
                DocumentUtil.close(doc);
            }
            catch (IdsException closeException)
            {
                closeError = closeException;
            }
            catch (RuntimeException closeException)
            {
                closeError = closeException;
            }
            if (closeError != null)
                log.error("Error closing InDesign document "+m_documentFilename, closeError);
            throw exc;
        }
        try
        {
            DocumentUtil.close(doc);
        }
        catch (IdsException exc)
        {
            caught = exc;
        }
        catch (RuntimeException exc)
        {
            caught = exc;
        }
        // Here caught can only hold a close failure, since the op already succeeded.
        if (caught != null)
            log.error("Error closing InDesign document "+m_documentFilename, caught);
        return result;
    }
}
