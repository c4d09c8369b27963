/*
 * Lists the object specifier of each page item in the document, in the order getAllChildPageItems
 * returns them; text frames are included, unlike the graphic walk in DocumentUtil.
 */
package com.renrera.framework.indesign.doc;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.layout.PageItem;
import com.renrera.framework.indesign.scaffolding.DocumentOp;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Get all the object specifiers.
 */
public class GetAllObjectSpecifiersDocOp implements DocumentOp<Collection<String>>
{

	public Collection<String> execute( Application a_app, Document a_doc ) throws IdsException
	{
		Collection<String> result = new ArrayList<String>();

		for ( PageItem pageItem : a_doc.getAllChildPageItems() )
			result.add( pageItem.getObjectSpecifier() );

		return result;
	}
}
