package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.renrera.framework.indesign.doc.DocumentUtil;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * A generic way to run IDS ops against an IDS document. This class makes it easy to use standard patterns. The patterns begin by getting the
 * application object from the ORB and then opening a named doc before performing a number of operations against it, and then either saving
 * it or not saving it. The DocumentOps that are performed between opening and closing are implemented by the caller as the code will vary.
 */

public class InDesignScaffold {

    private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());

    private String m_iorFilename;

    public InDesignScaffold(String a_iorFilename) {
        m_iorFilename = a_iorFilename;
    }

    /**
     * Get an 'com.adobe.ids.basics.Application' object from a given IOR, pass it to the given ApplicationOp, close down the ORB and return
     * the result from the ApplicationOp.
     *
     * @param a_applicationOp The ApplicationOp to be invoked.
     * @param <T>             Return type from the ApplicationOp.
     * @return The result from the ApplicationOp.
     */
    public <T> T execute(ApplicationOp<T> a_applicationOp) {
        // Created outside the try-finally so shutdown only runs for an ORB that was actually
        // constructed. A failed IOR read leaves nothing to shut down.
        InDesignORB inDesignORB;
        try {
            // Connect to the InDesign server
            inDesignORB = new InDesignORB(m_iorFilename);
        } catch (IOException ioe) {
            throw new InDesignException("Exception reading IOR file", ioe);
        }
        try {
            Application app = inDesignORB.getApplication();
            // Only IdsException is wrapped. Runtime exceptions from the op propagate unchanged,
            // and the ORB is still shut down.
            return a_applicationOp.execute(app);
        } catch (IdsException e) {
            throw new InDesignException(e);
        } finally {
            // Shut down the ORB - always.
            try {
                // A shutdown failure is logged, not thrown, so it never replaces the op's result
                // or an exception already in flight.
                inDesignORB.shutdown();
            } catch (Exception e) {
                log.error("Error destroying InDesign Server ORB", e);
            }
        }
    }

    /**
     * Open the document identified in the given filename, then perform commands defined by the given DocumentOp against the document, then
     * close it (not saved).
     *
     * @param a_documentFilename Absolute name of the document to open.
     * @param a_documentOp       The DocumentOp to be invoked.
     * @param <T>                Return type from the DocumentOp.
     * @return The result from the DocumentOp.
     */
    public <T> T execute(String a_documentFilename, DocumentOp<T> a_documentOp) {
        // Each call opens and shuts down its own ORB connection.
        return execute(new DocumentApplicationOp<T>(a_documentFilename, a_documentOp));
    }

    /**
     * Execute a collection of document operations against a document. A document is opened and then each document op executed against it.
     * This allows multiple document ops to be performed with only one open document call. At the end the document is closed without saving.
     *
     * @param a_documentFilename Absolute name of the document to open.
     * @param a_documentOps      Collection of DocumentOps to be invoked.
     * @param <T>                Return type from the DocumentOps.
     * @return List containing results from each of the DocumentOps.
     */
    public <T> List<T> execute(String a_documentFilename, Collection<DocumentOp<? extends T>> a_documentOps) {
        CompositeDocOp<T> compositeDocOp = new CompositeDocOp<T>(a_documentOps);
        return execute(a_documentFilename, compositeDocOp);
    }

    /**
     * Runs the op, then saves the document to a_outFilename. If the op throws, nothing is saved.
     */
    public <T> T executeAndSave(final String a_inFilename, final String a_outFilename, final DocumentOp<T> a_documentOp) {
        // Wrap the given document op in a save.
        DocumentOp<T> executeAndSaveOp = new DocumentOp<T>() {
            public T execute(Application a_app, Document a_doc) throws IdsException {
                // Do passed in document op.
                T result = a_documentOp.execute(a_app, a_doc);
                // Save.
                log.debug("Saving to " + a_outFilename);
                // Saving comes after the op so the saved file includes its changes.
                DocumentUtil.save(a_doc, a_outFilename);
                return result;
            }
        };
        return execute(a_inFilename, executeAndSaveOp);
    }

    /**
     * Specialized case for running an operation across a set of multiple documents
     *
     * @param a_documentFilenameIterator Iterator over set of filenames of source (pre-transformed) documents.
     * @param <T>                        Result type.
     * @param a_documentOp               The DocumentOp to run against each document.
     */
    public <T> void execute(final Iterator<String> a_documentFilenameIterator, final DocumentOp<T> a_documentOp) {
        // All documents share one ORB connection and the iterator is consumed. An exception from
        // any document stops the remaining ones, and op results are discarded.
        execute(new ApplicationOp<Object>() {
            public Object execute(Application a_app) throws IdsException {
                while (a_documentFilenameIterator.hasNext()) {
                    String documentFilename = a_documentFilenameIterator.next();
                    DocumentApplicationOp<T> applicationOp = new DocumentApplicationOp<T>(documentFilename, a_documentOp);
                    applicationOp.execute(a_app);
                }
                return null;
            }
        });
    }

    /**
     * Uses the caller's Application and leaves its ORB open, since the caller owns that
     * connection. IdsException is rethrown as InDesignException.
     */
    public <T> T execute(Application a_app, String a_documentFilename, DocumentOp<T> a_documentOp) {
        try {
            return new DocumentApplicationOp<T>(a_documentFilename, a_documentOp).execute(a_app);
        } catch (IdsException e) {
            throw new InDesignException(e);
        }
    }
}
