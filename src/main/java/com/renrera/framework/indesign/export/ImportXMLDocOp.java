/*
 * Fills a document with content from an XML file and logs the result. execute imports the file
 * named at construction, recomposes the document, then logs the file name, the document name and
 * the page count. It returns null and keeps no state besides the XML path.
 */
package com.renrera.framework.indesign.export;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.renrera.framework.indesign.scaffolding.DocumentOp;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import org.apache.commons.logging.Log;

/**
 * Importing XML content, populates the document with the XML content.
 */
public class ImportXMLDocOp implements DocumentOp<Object> {
	// ~ Static -----------------------------------------------------------------

	private static final Log log = LogUtil.getLog(ClassUtil
			.currentClassName());

	// ~ Members
	// --------------------------------------------------------------------------------------------------------------------

	private String m_xmlFilePath;

	// ~ Constructors
	// --------------------------------------------------------------------------------------------------------------------

	public ImportXMLDocOp(String a_xmlFilePath) {
		m_xmlFilePath = a_xmlFilePath;

	}

	// ~ Implementation of DocumentOp
	// --------------------------------------------------------------------------------------------------------------------

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.renrera.framework.indesign.scaffolding.DocumentOp#execute(com.adobe
	 * .ids.basics.Application, com.adobe.ids.basics.Document)
	 */
	public Object execute(Application a_app, Document a_doc)
			throws IdsException {
		a_doc.importXML(m_xmlFilePath);

		// recompose the document after the import
		a_doc.recompose();

		log.info(String.format("Imported XML: %s into document: %s",
				m_xmlFilePath, a_doc.getName()));
		// countPages is read after recompose, so the logged number follows both the import and the
		// recomposition.
		log.info("Number of pages: " + a_doc.countPages());

		return null;
	}
}
