/*
 * Wraps the document's doExport call in a fixed argument list, so that ExportAsPDFDocOp and the
 * non-merge paths of DataMergeDocOp export with the same argument set.
 */
package com.renrera.framework.indesign.export;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.VariableTypeUtils;
import com.adobe.ids.basics.Document;
import com.adobe.ids.preferences.PDFExportPreset;

/**
 * Static methods for perform actual PDF export
 */
public class ExportAsPDFUtil
{
  public static void exportAsPDF(Document a_doc, String a_outPath, PDFExportPreset a_exportPreset) throws IdsException
  {
    // A null preset becomes an absent optional argument through makeOptPDFExportPreset. The two
    // boolean options are passed explicitly as false, and the string option is left absent.
    a_doc.doExport(VariableTypeUtils.createEnumeration(1952403524), a_outPath,
      
      PDFExportUtil.makeOptPDFExportPreset(a_exportPreset),
      OptArg.makeBoolean(false),
      OptArg.noString(),
      OptArg.makeBoolean(false)

    );
  }
}
