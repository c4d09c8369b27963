/*
 * Exports a document to a PDF file with no data merge step. execute refreshes links, resolves the
 * optional preset by name through PDFExportUtil, and delegates to ExportAsPDFUtil.exportAsPDF.
 * main builds the operation from command-line arguments and runs it through InDesignScaffold
 * against the input document.
 */
package com.renrera.framework.indesign.export;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.preferences.PDFExportPreset;
import com.renrera.framework.indesign.doc.DocumentUtil;
import com.renrera.framework.indesign.scaffolding.DocumentOp;
import com.renrera.framework.indesign.scaffolding.InDesignScaffold;

import java.io.File;

public class ExportAsPDFDocOp implements DocumentOp<Object>
{
    private String m_outPath;
    /**
     * Null means no preset is passed to the export. A non-null name must match an existing preset,
     * either bare or in square brackets, or execute throws.
     */
    private String m_pdfExportPresetName;

    /**
     * @param a_pdfExportPresetName the name of the PDFExportPreset to use or null to use an anonymous PDFExportPreset.
     */
    public ExportAsPDFDocOp(String a_outPath, String a_pdfExportPresetName)
    {
	m_outPath = a_outPath;
	m_pdfExportPresetName = a_pdfExportPresetName;
    }

    /**
     * @param a_outPath the path to the destination pdf to generate.
     */
    public ExportAsPDFDocOp(String a_outPath)
    {
	this(a_outPath, null);
    }

    // ~ Implementation of DocumentOp
    // --------------------------------------------------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * @see
     * com.renrera.framework.indesign.scaffolding.DocumentOp#execute(com.adobe.ids.basics.Application,
     * com.adobe.ids.basics.Document)
     */
    public Object execute(Application a_app, Document a_doc) throws IdsException
    {
	DocumentUtil.updateLinks(a_doc);

	// An unknown preset name fails here, before anything is exported.
	PDFExportPreset exportPreset = PDFExportUtil.findPDFExportPreset(a_app, m_pdfExportPresetName);

	ExportAsPDFUtil.exportAsPDF(a_doc, m_outPath, exportPreset);

	return null;
    }

    // ~ Main
    // --------------------------------------------------------------------------------------------------------------------

    public static void main(String[] a_args)
    {
	String iorFilename;
	String inPath;
	String outPath;
	String pdfExportPresetName;

	iorFilename = a_args[0];
	inPath = a_args[1];
	outPath = a_args[2];
	// The arguments are the IOR file, the input document, the output PDF and an optional fourth
	// preset name. Fewer than three arguments fail with ArrayIndexOutOfBoundsException.
	if (a_args.length > 3)
	{
	    pdfExportPresetName = a_args[3];
	}
	else
	{
	    pdfExportPresetName = null;
	}

	InDesignScaffold scaffold = new InDesignScaffold(iorFilename);

	 // The output path is made absolute against the current working directory. Unlike
	 // DataMergeDocOp.main, no parent folder is created.
	 ExportAsPDFDocOp docOp = new ExportAsPDFDocOp(new
	 File(outPath).getAbsolutePath(),
	 pdfExportPresetName);
	scaffold.execute(new File(inPath).getAbsolutePath(), docOp);
    }
}
