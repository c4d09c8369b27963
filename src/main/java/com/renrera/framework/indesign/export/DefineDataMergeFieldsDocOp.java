/*
 * Attaches a data file as the document's data merge source through its DataMerge properties and
 * does nothing else. Nothing is merged or exported here, and execute returns null.
 * RemoveDataMergeFieldsDocOp performs the opposite step by removing the data source.
 */
package com.renrera.framework.indesign.export;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.preferences.DataMerge;
import com.renrera.framework.indesign.scaffolding.DocumentOp;

public class DefineDataMergeFieldsDocOp implements DocumentOp<Object>
{
  private String m_dataFilePath;
  
  public DefineDataMergeFieldsDocOp(String a_dataFilePath)
  {
    m_dataFilePath = a_dataFilePath;
  }
  
//~ Implementation of DocumentOp
  //--------------------------------------------------------------------------------------------------------------------

  /* (non-Javadoc)
   * @see com.renrera.framework.indesign.scaffolding.DocumentOp#execute(com.adobe.ids.basics.Application, com.adobe.ids.basics.Document)
   */
  public Object execute(Application a_app, Document a_doc) throws IdsException
  {
    DataMerge dataMerge = a_doc.getDataMergeProperties();
    dataMerge.selectDataSource(m_dataFilePath);
    
    return null;
  }
}
