/*
 * Runs a DocumentOp on every file under a directory that DirWalker matches against .*\.indd, each
 * through the scaffold's per-file execute with the shared Application. Unlike AllInDirAndSetOp,
 * there is no basename filter, so every matching file is processed, and each op result is
 * discarded, so the op matters only for its side effects.
 */
package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.renrera.framework.io.DirWalker;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;
import com.renrera.framework.util.Visitor;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;

public class AllInDirOp<T> implements ApplicationOp<Object>
{
    private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());
    
    private InDesignScaffold m_scaffold;
    private String m_inDirPath;
    private DocumentOp<T> m_documentOp;
    
    public AllInDirOp(InDesignScaffold a_scaffold,
                      String a_inDirPath,
                      DocumentOp<T> a_documentOp) throws IOException
    {
        m_scaffold = a_scaffold;
        m_inDirPath = a_inDirPath;
        m_documentOp = a_documentOp;
    }

    public Object execute(final Application a_app) throws IdsException
    {
        DirWalker dirWalker = new DirWalker(m_inDirPath, Pattern.compile(".*\\.indd"), new Visitor<File>() {
            public void visit(File a_file)
            {
                String inFilePath = a_file.getAbsolutePath();
                log.debug("Loading "+inFilePath);
                // The op's result is dropped here.
                m_scaffold.execute(a_app, inFilePath, m_documentOp);
            }
        });
        dirWalker.run();
        return null;
    }
}
