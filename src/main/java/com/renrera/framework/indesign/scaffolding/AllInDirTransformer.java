/*
 * Mirrors an input directory tree into an output tree. Each file matched by .*\.indd is opened
 * through the scaffold and passed to a TransformationResult-returning DocumentOp, then saved at
 * the same relative path under the output directory if the result reports success. Files whose
 * output already exists are skipped, so a rerun does not redo finished work.
 */
package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.renrera.framework.io.DirWalker;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;
import com.renrera.framework.util.Visitor;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;

public class AllInDirTransformer implements ApplicationOp<Object>
{
    private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());
    
    private InDesignScaffold m_scaffold;
    private String m_inDirPath;
    private Pattern m_inDirPathPattern;
    private String m_outDirPath;
    private DocumentOp<TransformationResult> m_docTransformer;
    
    public AllInDirTransformer(InDesignScaffold a_scaffold,
                               String a_inDirPath,
                               String a_outDirPath,
                               DocumentOp<TransformationResult> a_docTransformer) throws IOException
    {
        m_scaffold = a_scaffold;
        // Both directories are canonicalised, resolving relative segments and symbolic links,
        // before they serve as the walk root and the replacement prefix.
        m_inDirPath = new File(a_inDirPath).getCanonicalPath();
        m_outDirPath = new File(a_outDirPath).getCanonicalPath();
        // \A anchors at the start of the input and Pattern.quote makes separators and other regex
        // characters in the path literal, so only a leading input-directory prefix is replaced.
        m_inDirPathPattern = Pattern.compile("\\A"+Pattern.quote(m_inDirPath));
        m_docTransformer = a_docTransformer;
    }
    
    public Object execute(final Application a_app) throws IdsException
    {
        DirWalker dirWalker = new DirWalker(m_inDirPath, Pattern.compile(".*\\.indd"), new Visitor<File>() {
            public void visit(final File a_file)
            {
                String inFilePath = a_file.getAbsolutePath();
                // Example: input /data/in, output /data/out and file /data/in/sub/a.indd give
                // /data/out/sub/a.indd. quoteReplacement keeps any $ or \ in the output path
                // literal.
                final String outFilePath = m_inDirPathPattern.matcher(inFilePath).replaceFirst(Matcher.quoteReplacement(m_outDirPath));
                final File outFile = new File(outFilePath);
                if (!outFile.exists())
                {
                    log.debug("Loading   "+inFilePath);
                    m_scaffold.execute(a_app, inFilePath, new DocumentOp<Object>() {
                        public Object execute(Application a_app, Document a_doc) throws IdsException
                        {
                            TransformationResult result = m_docTransformer.execute(a_app, a_doc);
                            if (result.getWasSuccessful())
                            {
                                File outputDir = outFile.getParentFile();
                                // Creates the missing parent folders of the mirrored path, which a
                                // nested subfolder needs before save can write there.
                                outputDir.mkdirs();
                                log.debug("Saving to "+outFilePath);
                                a_doc.save(OptArg.makeFile(outFilePath),
                                           OptArg.noBoolean(),
                                           OptArg.noString(),
                                           OptArg.noBoolean());
                            }
                            else
                            {
                                // A failed transformation logs its reason and leaves no output
                                // file, so a later run will try that input again.
                                log.warn(result.getFailureReason()+". Not saving "+outFilePath);
                            }
                            return null;
                        }
                    });
                }
            }
        });
        dirWalker.run();
        return null;
    }
}
