/*
 * Resolves PDF export presets by name and converts them into the optional-argument form that the
 * export calls take. findPDFExportPreset yields null for a null name, and otherwise either a
 * matching preset or an exception. makeOptPDFExportPreset maps that null to an absent argument, so
 * callers can chain the two without their own null checks.
 */
package com.renrera.framework.indesign.export;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.OptPDFExportPreset;
import com.adobe.ids.basics.Application;
import com.adobe.ids.preferences.PDFExportPreset;

public class PDFExportUtil
{
  // ~ Methods
  // --------------------------------------------------------------------------------------------------------------------

  public static PDFExportPreset findPDFExportPreset(Application a_app, String a_pdfExportPresetName) throws IdsException
  {
    PDFExportPreset exportPreset;
    if (a_pdfExportPresetName != null)
    {
      // Find the export preset using the name.
      // First try the name as-is.
      
      exportPreset = a_app.getNamedChildPDFExportPreset(a_pdfExportPresetName);
      
      if (exportPreset == null)
      {
        // Try with surrounding square brackets.
        
        exportPreset = a_app.getNamedChildPDFExportPreset("[" + a_pdfExportPresetName + "]");
      }
      
      if (exportPreset == null)
      {
        // This is an unchecked exception, so it passes through the DocumentOp execute signatures,
        // which declare only IdsException.
        throw new RuntimeException("Couldn't find a PDF export preset named \"" + a_pdfExportPresetName + "\"");
      }
    }
    else
    {
      exportPreset = null;
    }
    
    return exportPreset;
  }
  
  public static OptPDFExportPreset makeOptPDFExportPreset(PDFExportPreset a_exportPreset)
  {
    return (a_exportPreset == null)
      ? OptArg.noPDFExportPreset() : OptArg.makePDFExportPreset(a_exportPreset);
  }
  
}
