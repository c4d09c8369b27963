/*
 * Walks a directory tree for files matching .*\.indd and runs a DocumentOp on each file whose
 * basename is in a given set, through the scaffold's per-file execute. Each basename is processed
 * at most once, by whichever matching file the walker visits first. The optional post-processor
 * receives that file together with the op's result.
 */
package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.renrera.framework.io.DirWalker;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.FilenameUtil;
import com.renrera.framework.util.LogUtil;
import com.renrera.framework.util.Visitor;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;

public class AllInDirAndSetOp<T> implements ApplicationOp<Object>
{
    private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());
    
    private InDesignScaffold m_scaffold;
    private String m_inDirPath;
    private Set<String> m_basenames;
    private DocumentOp<T> m_documentOp;
    private DocumentPostProcessor<T> m_postProcessor;
    /**
     * Basenames already processed. It lives on the instance and is never cleared, so a second
     * execute on the same object skips everything the first one did.
     */
    private Set<String> m_doneBasenames = new HashSet<String>();
    
    public AllInDirAndSetOp(InDesignScaffold a_scaffold,
                            String a_inDirPath,
                            Set<String> a_basenames,
                            DocumentOp<T> a_documentOp) throws IOException
    {
        // Passes a null post-processor, which the visitor treats as no post-processing.
        this(a_scaffold, a_inDirPath, a_basenames, a_documentOp, null);
    }
    
    public AllInDirAndSetOp(InDesignScaffold a_scaffold,
                            String a_inDirPath,
                            Set<String> a_basenames,
                            DocumentOp<T> a_documentOp,
                            DocumentPostProcessor<T> a_postProcessor) throws IOException
    {
        m_scaffold = a_scaffold;
        m_inDirPath = a_inDirPath;
        m_basenames = a_basenames;
        m_documentOp = a_documentOp;
        m_postProcessor = a_postProcessor;
    }

    public Object execute(final Application a_app) throws IdsException
    {
        DirWalker dirWalker = new DirWalker(m_inDirPath, Pattern.compile(".*\\.indd"), new Visitor<File>() {
            public void visit(File a_file)
            {
                String inFilePath = a_file.getAbsolutePath();
                String thisBasename = FilenameUtil.basename(inFilePath);
                // A file whose basename cannot be determined is logged as an error and skipped,
                // and the walk goes on to the next file.
                if (thisBasename == null)
                {
                    log.error("Couldn't determine basename for "+inFilePath);
                    return;
                }
                if (!m_basenames.contains(thisBasename))
                {
                    log.debug("Skipping "+inFilePath);
                    return;
                }
                // If files in different folders yield the same basename, only the first one
                // visited is processed and each later one is logged here.
                if (m_doneBasenames.contains(thisBasename))
                {
                    log.debug("Already done basename for "+inFilePath);
                    return;
                }
                log.debug("Loading "+inFilePath);
                T documentResult = m_scaffold.execute(a_app, inFilePath, m_documentOp);
                if (m_postProcessor != null)
                    m_postProcessor.postProcess(a_file, documentResult);
                // The basename is recorded only after the op and the post-processor have returned.
                m_doneBasenames.add(thisBasename);
            }
        });
        dirWalker.run();
        return null;
    }
}
