/*
 * Adapts a LinkVisitor to the graphic walk: each graphic's link is fetched and passed on, and
 * graphics with no link are skipped.
 */
package com.renrera.framework.indesign.doc;

import com.adobe.ids.IdsException;
import com.adobe.ids.layout.Graphic;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.links.Link;

class LinkGraphicVisitor implements GraphicVisitor
{
	private LinkVisitor m_visitor;

	LinkGraphicVisitor( LinkVisitor a_visitor )
	{
		m_visitor = a_visitor;
	}

	@Override
	public void visit( PageItem a_pageItem, Graphic a_graphic ) throws IdsException
	{
		Link link = a_graphic.getItemLink();
		if ( link != null )
			m_visitor.visit( a_pageItem, a_graphic, link );
	}
}
