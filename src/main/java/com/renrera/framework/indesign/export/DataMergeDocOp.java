/*
 * Exports a document to PDF, running a data merge first only when the document actually uses merge
 * fields. execute refreshes links and resolves the optional preset by name. It then picks one of
 * three paths from the field and placeholder counts: plain export when there are no fields, plain
 * export when fields exist but no image or text placeholder uses them, and a merge export from the
 * data file otherwise. main builds the operation from command-line arguments and passes it, with
 * the input path, to InDesignScaffold.execute.
 */
package com.renrera.framework.indesign.export;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.preferences.DataMerge;
import com.adobe.ids.preferences.PDFExportPreset;
import com.renrera.framework.indesign.doc.DocumentUtil;
import com.renrera.framework.indesign.scaffolding.DocumentOp;
import com.renrera.framework.indesign.scaffolding.InDesignScaffold;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import java.io.File;

import org.apache.commons.logging.Log;

/**
 * Performs data merge if necessary and exports PDF.
 */
public class DataMergeDocOp implements DocumentOp<Object>
{
  // ~ Static -----------------------------------------------------------------

  private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());
  
  // ~ Members
  // --------------------------------------------------------------------------------------------------------------------

  private String m_outPath;
  /**
   * Read only on the merge path; both plain-export paths ignore it.
   */
  private String m_dataFilePath;
  /**
   * May be null, in which case findPDFExportPreset returns null and the export is given no preset
   * argument.
   */
  private String m_pdfExportPresetName;
  
  // ~ Constructors
  // --------------------------------------------------------------------------------------------------------------------

  /**
   * @param a_pdfExportPresetName the name of the PDFExportPreset to use or null to use an anonymous PDFExportPreset.
   */
  public DataMergeDocOp(String a_dataFilePath, String a_outPath, String a_pdfExportPresetName)
  {
    m_outPath = a_outPath;
    m_dataFilePath = a_dataFilePath;
    m_pdfExportPresetName = a_pdfExportPresetName;
  }
  
  public DataMergeDocOp(String a_dataFilePath, String a_outPath)
  {
    this(a_dataFilePath, a_outPath, null);
  }
  
//~ Implementation of DocumentOp
  //--------------------------------------------------------------------------------------------------------------------

  /* (non-Javadoc)
   * @see com.renrera.framework.indesign.scaffolding.DocumentOp#execute(com.adobe.ids.basics.Application, com.adobe.ids.basics.Document)
   */
  public Object execute(Application a_app, Document a_doc) throws IdsException
  {
    // Runs before the branch, so every path, merged or not, exports after updateLinks.
    DocumentUtil.updateLinks(a_doc);
    
    // The preset is resolved before branching, so an unknown preset name throws a RuntimeException
    // even for a document that would have been exported without a merge.
    PDFExportPreset exportPreset = PDFExportUtil.findPDFExportPreset(a_app, m_pdfExportPresetName);
    
    DataMerge dataMerge = a_doc.getDataMergeProperties();
    
    if (dataMerge.countDataMergeFields() == 0)
    {
      log.info(a_doc.getName() + " does not contain any data merge fields, performing export WITHOUT data merge");
      
      ExportAsPDFUtil.exportAsPDF(a_doc, m_outPath, exportPreset);
    }
    else
    {
      // Example: a document with 3 merge fields but 0 image and 0 text placeholders takes this
      // branch and is exported as it is, without reading the data file.
      if (a_doc.countDataMergeImagePlaceholders() == 0 && a_doc.countDataMergeTextPlaceholders() == 0)
      {
        log.info(a_doc.getName() + " contains data merge fields but they are not used, performing export WITHOUT data merge");
        
        ExportAsPDFUtil.exportAsPDF(a_doc, m_outPath, exportPreset);
      }
      else
      {
        log.info(a_doc.getName() + " contains data merge fields, performing data merge and export");
        
        // The data source must be selected before doExport. doExport writes the merged result
        // straight to m_outPath, with the same null-preset handling as the plain export.
        dataMerge.selectDataSource(m_dataFilePath);
        
        dataMerge.doExport(m_outPath, PDFExportUtil.makeOptPDFExportPreset(exportPreset), OptArg.noFile());
      }
    }
    
    return null;
  }
  
//~ Main
  //--------------------------------------------------------------------------------------------------------------------

  public static void main(String[] a_args)
  {
    String iorFilename;
    String inPath;
    String dataFilePath;
    String outPath;
    String pdfExportPresetName;
    
    iorFilename = a_args[0];
    inPath = a_args[1];
    dataFilePath = a_args[2];
    outPath = a_args[3];
    // Arguments 0 to 3 are required: the IOR file, the input document, the data file and the
    // output PDF. An optional fifth argument is the preset name. With exactly 4 arguments the
    // preset is null, and with fewer than 4 an ArrayIndexOutOfBoundsException is thrown.
    if (a_args.length > 4)
    {
      pdfExportPresetName = a_args[4];
    }
    else
    {
      pdfExportPresetName = null;
    }
    
    InDesignScaffold scaffold = new InDesignScaffold(iorFilename);

    File outFile = new File(outPath);
    
    // Ensure output folder exists
    File outDir = outFile.getParentFile();
    // getParentFile returns null for a bare file name such as out.pdf, and then no folder is
    // created.
    if (outDir != null)
    {
      outDir.mkdirs();
    }

    // Paths are made absolute here, against the current working directory, before they reach the
    // document operation.
    DataMergeDocOp docOp = new DataMergeDocOp(new File(dataFilePath).getAbsolutePath(), outFile.getAbsolutePath(), 
      pdfExportPresetName);
    scaffold.execute(new File(inPath).getAbsolutePath(), docOp);
  }
}
