package com.renrera.framework.indesign.doc;

import com.adobe.ids.IdsException;
import com.adobe.ids.layout.Graphic;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.links.Link;

/**
 * A visitor for links that imported graphics.
 *
 * NOTE links to TextFrames would not be returned by this functionality, as it assumes that graphic links are in a
 * Graphic.
 */
public interface LinkVisitor
{
	/**
	 * The link passed here is never null, because graphics without one are skipped.
	 */
	void visit( PageItem a_pageItem, Graphic a_graphic, Link a_link ) throws IdsException;
}
