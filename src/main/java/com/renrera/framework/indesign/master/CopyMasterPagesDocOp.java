/*
 * Applies the master pages of one InDesign document to another. The op holds the masters file path
 * and delegates to MasterPageUtil, while main wires four arguments (IOR file, masters document,
 * input document, output document) into InDesignScaffold.executeAndSave.
 */
package com.renrera.framework.indesign.master;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.renrera.framework.indesign.scaffolding.DocumentOp;
import com.renrera.framework.indesign.scaffolding.InDesignScaffold;

import java.io.File;

public class CopyMasterPagesDocOp implements DocumentOp<Object>
{
    private String m_mastersDocFilePath;
    
    public CopyMasterPagesDocOp(String a_mastersDocFilePath)
    {
        m_mastersDocFilePath = a_mastersDocFilePath;
    }

    public Object execute(Application a_app, Document a_doc) throws IdsException
    {
        MasterPageUtil.loadMastersOverwritingExisting(a_doc, m_mastersDocFilePath);
        return null;
    }
    
    public static void main(String[] a_args)
    {
        String iorFilename = a_args[0];
        String mastersDocFilePath = a_args[1];
        String inFilePath = a_args[2];
        String outFilePath = a_args[3];
        InDesignScaffold scaffold = new InDesignScaffold(iorFilename);
        // This path and the two below are made absolute so none of them depends on this process's
        // working directory once handed on.
        CopyMasterPagesDocOp copyMasterPagesDocOp = new CopyMasterPagesDocOp(new File(mastersDocFilePath).getAbsolutePath());
        scaffold.executeAndSave(new File(inFilePath).getAbsolutePath(),
                                new File(outFilePath).getAbsolutePath(),
                                copyMasterPagesDocOp);
    }
}
