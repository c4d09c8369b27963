/*
 * Command-line check that opens an InDesign document through InDesignScaffold and prints the name
 * of each data merge field to standard output, with an extra line for a field named "Picture".
 * This op makes no changes and does not save.
 */
package com.renrera.framework.indesign.testpen;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.datamerge.DataMergeField;
import com.adobe.ids.preferences.DataMerge;
import com.renrera.framework.indesign.scaffolding.DocumentOp;
import com.renrera.framework.indesign.scaffolding.InDesignScaffold;

import java.io.File;

/**
 * Trivial test of DataMergeFields.
 *
 */
public class DataMergeTest implements DocumentOp<Object>
{
    public static void main(String[] a_args) throws Exception
    {
        // At least three arguments are required, or this throws ArrayIndexOutOfBoundsException
        // before any connection is made.
        String ior = a_args[0];
        String inFileName = a_args[1];
        String outFileName = a_args[2];

        File inFile = new File(inFileName);

        // Exits before the IOR file is read or any ORB is created.
        if (!inFile.exists())
        {
            System.err.println(inFile + " does not exist");
            System.exit(1);
        }

        InDesignScaffold scaffold = new InDesignScaffold(ior);

        // The absolute path keeps the name independent of this JVM's working directory.
        scaffold.execute(inFile.getAbsolutePath(),
                         new DataMergeTest());
    }

    public Object execute(Application a_app, Document a_doc) throws IdsException
    {
        // Start and end markers go to the server console, while the field names go to this
        // process's standard output.
        a_app.consoleout("DataMergeTest starting");

        DataMerge dataMerge = a_doc.getDataMergeProperties();

        DataMergeField[] dataMergeFields = dataMerge.getAllChildDataMergeFields();

        for (int i = 0; i < dataMergeFields.length; i++)
        {
            DataMergeField dataMergeField = dataMergeFields[i];
            System.out.println(dataMergeField.getFieldName());

            if (dataMergeField.getFieldName().equals("Picture"))
            {
                System.out.println("Found picture field");
            }
        }

        a_app.consoleout("DataMergeTest done");

        return null;
    }
}
