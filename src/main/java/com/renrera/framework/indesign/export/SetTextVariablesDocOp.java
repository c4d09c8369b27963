/*
 * Replaces named text variables in a document with fixed text. For each map entry, execute looks
 * up the variable by name, converts it to plain text and writes the entry's value into the first
 * resulting Text, logging each change at debug level. The map is kept as the reference passed in
 * and is read only when execute runs, so the order of replacements follows the map's own iteration
 * order.
 */
package com.renrera.framework.indesign.export;

import com.adobe.ids.IdsException;
import com.adobe.ids.VariableTypeUtils;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.text.Text;
import com.adobe.ids.text.TextVariable;
import com.renrera.framework.indesign.scaffolding.DocumentOp;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Sets text variables for doc.
 */
public class SetTextVariablesDocOp implements DocumentOp<Object> {
	// ~ Static -----------------------------------------------------------------

	private static final Log log = LogUtil.getLog(ClassUtil
			.currentClassName());

	// ~ Members
	// --------------------------------------------------------------------------------------------------------------------

	private Map<String, String> m_textVariableMap;

	// ~ Constructors
	// --------------------------------------------------------------------------------------------------------------------

	public SetTextVariablesDocOp(Map<String, String> a_textVariableMap) {
		m_textVariableMap = a_textVariableMap;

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
		// An empty map leaves the document unchanged.
		for (Map.Entry<String, String> entry : m_textVariableMap.entrySet()) {
			String name = entry.getKey();
			String value = entry.getValue();

			// get Text Variable
			TextVariable textVariable = a_doc.getNamedChildTextVariable(name);

			// Convert the variable to plain text and set its contents
			Text[] text = textVariable.convertToText();
			// Only element 0 of the converted Text array is written. After conversion the content
			// is plain text rather than a text variable instance.
			text[0].setContents(VariableTypeUtils.createString(value));

			log.debug(String.format("Set TextVariable: %s to: %s", name, value));
		}

		return null;
	}

}
