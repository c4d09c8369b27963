/*
 * Callback invoked by DocumentUtil.visitGraphics once per graphic, with its owning page item.
 */
package com.renrera.framework.indesign.doc;

import com.adobe.ids.IdsException;
import com.adobe.ids.layout.Graphic;
import com.adobe.ids.layout.PageItem;

public interface GraphicVisitor
{
	void visit( PageItem a_pageItem, Graphic a_graphic ) throws IdsException;
}
