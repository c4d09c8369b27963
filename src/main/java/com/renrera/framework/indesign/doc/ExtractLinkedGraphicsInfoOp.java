/*
 * Collects a LinkInfo for each linked graphic outside text frames, in the order
 * DocumentUtil.visitLinks visits them. The anonymous visitor appends to a final local list, which
 * is returned after the walk; a document with no links gives an empty list, and duplicates are
 * kept.
 */
package com.renrera.framework.indesign.doc;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.layout.Graphic;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.links.Link;
import com.renrera.framework.indesign.scaffolding.DocumentOp;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Extract information about all the links to graphics in the document.
 */
public class ExtractLinkedGraphicsInfoOp implements DocumentOp<Collection<LinkInfo>>
{
	public Collection<LinkInfo> execute( final Application a_app, Document a_doc ) throws IdsException
	{
		final Collection<LinkInfo> result = new ArrayList<LinkInfo>();

		DocumentUtil.visitLinks( a_doc, new LinkVisitor()
		{
			@Override
			public void visit( PageItem a_pageItem, Graphic a_graphic, Link a_link ) throws IdsException
			{
				result.add( LinkInfo.linkInfoFromLink( a_app, a_link ) );
			}
		} );

		return result;
	}
}
