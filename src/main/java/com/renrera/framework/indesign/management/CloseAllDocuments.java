/*
 * Command-line tool that connects through InDesignScaffold, using the file named by the first
 * argument, and closes every document the application holds. Close failures are collected into a
 * single flag rather than stopping the loop. The anonymous ApplicationOp returns that flag, and it
 * decides the exit status.
 */
package com.renrera.framework.indesign.management;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.renrera.framework.indesign.doc.DocumentUtil;
import com.renrera.framework.indesign.scaffolding.ApplicationOp;
import com.renrera.framework.indesign.scaffolding.InDesignScaffold;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import org.apache.commons.logging.Log;

/**
 * Tries to close all open documents on the application.  Exits with status 1
 * if any document could not be closed, 0 otherwise.
 */
public class CloseAllDocuments
{
    private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());

    public static void main(String[] a_args) throws Exception
    {
        log.info("starting");
        InDesignScaffold inDesignScaffold = new InDesignScaffold(a_args[0]);

        boolean error = inDesignScaffold.execute(new ApplicationOp<Boolean>()
        {
            public Boolean execute(Application a_app) throws IdsException
            {
                boolean error = false;
                Document[] allDocs = a_app.getAllChildDocuments();
                for (Document doc : allDocs)
                {
                    log.info("Closing \""+doc.getName()+"\"");
                    try
                    {
                        DocumentUtil.close(doc);
                    }
                    catch (IdsException exc)
                    {
                        // A failed close only sets the flag and prints the trace, so later
                        // documents are still attempted.
                        error = true;
                        exc.printStackTrace();
                    }
                }
                return error;
            }
        });
        
        log.info("done");
        // The exit status is set explicitly after the scaffold work so a calling script can see
        // whether any close failed.
        System.exit(error ? 1 : 0);
    }
}
