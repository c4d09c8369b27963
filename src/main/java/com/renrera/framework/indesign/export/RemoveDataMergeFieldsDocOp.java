/*
 * Removes the data merge source from a document through its DataMerge properties. It takes no
 * constructor arguments, changes nothing else, and execute returns null.
 * DefineDataMergeFieldsDocOp performs the opposite step by selecting a data file.
 */
package com.renrera.framework.indesign.export;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.preferences.DataMerge;
import com.renrera.framework.indesign.scaffolding.DocumentOp;

public class RemoveDataMergeFieldsDocOp implements DocumentOp<Object>
{
  /* (non-Javadoc)
   * @see com.renrera.framework.indesign.scaffolding.DocumentOp#execute(com.adobe.ids.basics.Application, com.adobe.ids.basics.Document)
   */
  public Object execute(Application a_app, Document a_doc) throws IdsException
  {
    DataMerge dataMerge = a_doc.getDataMergeProperties();
    dataMerge.removeDataSource();
    
    return null;
  }
}
