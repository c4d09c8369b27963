package com.renrera.framework.indesign.container;

import com.adobe.ids.IdsException;
import com.adobe.ids.Unit;
import com.adobe.ids.interactiveelements.ButtonHelper;
import com.adobe.ids.interactiveelements.FormFieldHelper;
import com.adobe.ids.layout.GraphicLineHelper;
import com.adobe.ids.layout.GroupHelper;
import com.adobe.ids.layout.OvalHelper;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.layout.PolygonHelper;
import com.adobe.ids.layout.RectangleHelper;
import com.adobe.ids.text.TextFrameHelper;
import com.renrera.framework.indesign.util.UnitUtil;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import org.apache.commons.logging.Log;

/**
 * A container for a PageItem
 *
 * InDesign hands out new PageItem instances each time the items of a document are fetched, so object identity can't
 * be used for logic purposes.  Instead the current state of the PageItem is inspected: two PageItems whose geometric
 * bounds are identical are taken to be logically equivalent.
 */
public class PageItemContainer extends Container<PageItem>
{

	private static final Log log = LogUtil.getLog( ClassUtil.currentClassName() );

	protected PageItemContainer( PageItem a_contained )
	{
		super( a_contained );
	}

	/**
	 * Narrows the item to the first matching known type, so the order of checks decides the type.
	 */
	public static PageItemContainer create( PageItem a_pageItem )
	{
		PageItem result;
		if ( a_pageItem._is_a( ButtonHelper.id() ) )
			result = ButtonHelper.narrow( a_pageItem );
		else if ( a_pageItem._is_a( FormFieldHelper.id() ) )
			result = FormFieldHelper.narrow( a_pageItem );
		else if ( a_pageItem._is_a( GraphicLineHelper.id() ) )
			result = GraphicLineHelper.narrow( a_pageItem );
		else if ( a_pageItem._is_a( GroupHelper.id() ) )
			result = GroupHelper.narrow( a_pageItem );
		else if ( a_pageItem._is_a( TextFrameHelper.id() ) )
			// TextFrames get their own container, which also compares the frame's text.
			return new TextFrameContainer( TextFrameHelper.narrow( a_pageItem ) );
		else if ( a_pageItem._is_a( PolygonHelper.id() ) )
			result = PolygonHelper.narrow( a_pageItem );
		else if ( a_pageItem._is_a( RectangleHelper.id() ) )
			result = RectangleHelper.narrow( a_pageItem );
		else if ( a_pageItem._is_a( OvalHelper.id() ) )
			result = OvalHelper.narrow( a_pageItem );
		else
		{
			// Unknown types are still wrapped, and compared by bounds like any other item.
			log.warn( "PageItem of unknown type: " + a_pageItem );
			result = a_pageItem;
		}

		// Container.equals compares classes, so a PageItemContainer never equals a
		// TextFrameContainer, even with the same bounds.
		return new PageItemContainer( result );
	}

	/**
	 * Equality rests only on geometric bounds, so two distinct items at the same place are equal.
	 */
	@Override
	protected boolean containedEquals( PageItem a_otherContained ) throws IdsException
	{
		Unit[] myBounds = get().getGeometricBounds();
		Unit[] otherBounds = a_otherContained.getGeometricBounds();
		return UnitUtil.equals( myBounds, otherBounds );
	}

	/**
	 * Hashed from the same bounds as containedEquals, so equal containers hash equally.
	 */
	@Override
	public int containedHashCode() throws IdsException
	{
		return UnitUtil.hashCode( get().getGeometricBounds() );
	}

}
