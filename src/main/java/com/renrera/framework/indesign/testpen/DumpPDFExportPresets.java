/*
 * Connects through InDesignScaffold and prints every PDF export preset the server application
 * holds, then looks up one preset by name.
 */
package com.renrera.framework.indesign.testpen;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.preferences.PDFExportPreset;
import com.renrera.framework.indesign.scaffolding.ApplicationOp;
import com.renrera.framework.indesign.scaffolding.InDesignScaffold;

/** Dump all the PDF export presets known to the InDesign Server. */
public class DumpPDFExportPresets implements ApplicationOp<Object>
{
    public Object execute(Application a_app) throws IdsException
    {
        PDFExportPreset[] presets = a_app.getAllChildPDFExportPresets();
        // Each preset prints as its name, then its full name, then a blank line.
        for (PDFExportPreset preset : presets)
        {
            System.out.println(preset.getName());
            System.out.println(preset.getFullName());
            System.out.println();
        }

        // The brackets are part of the preset name passed to the lookup, and the result is used
        // without a check.
        PDFExportPreset hqPreset = a_app.getNamedChildPDFExportPreset("[Highest Quality]");
        System.out.println("HQ path:" + hqPreset.getFullName());

        return null;
    }

    public static void main(String[] a_args)
    {
        // The only argument read is the IOR file name.
        String iorFilename = a_args[0];

        InDesignScaffold scaffold = new InDesignScaffold(iorFilename);

        DumpPDFExportPresets appOp = new DumpPDFExportPresets();

        scaffold.execute(appOp);
    }
}
