/*
 * Command-line tool that takes an IOR filename as its first argument and connects through
 * InDesignScaffold. It prints the server's version, application file path and configured IOR file
 * to standard output.
 */
package com.renrera.framework.indesign.management;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.renrera.framework.indesign.scaffolding.ApplicationOp;
import com.renrera.framework.indesign.scaffolding.InDesignScaffold;

/**
 * General InDesign Server information utility.
 */
public class InDesignServerInfo
{
    public static void main(String[] a_args)
    {
        String iorFilename = a_args[0];
        InDesignScaffold scaffold = new InDesignScaffold(iorFilename);
        scaffold.execute(new ApplicationOp<Object>()
        {
            public Object execute(Application a_app) throws IdsException
            {
                System.out.println("InDesign Server info:");
                System.out.println("Version: "+a_app.getVersion());
                System.out.println("Location: "+a_app.getFilePath());
                System.out.println("IOR file: "+a_app.getServerSettings().getIORFile());
                // The op has nothing to compute, so it returns null to satisfy the
                // ApplicationOp<Object> contract.
                return null;
            }
        });
    }
}
