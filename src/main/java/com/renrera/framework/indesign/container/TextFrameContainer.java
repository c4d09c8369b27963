package com.renrera.framework.indesign.container;

import com.adobe.ids.IdsException;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.text.TextFrame;
import com.renrera.framework.indesign.util.TextFrameUtil;

import java.util.Arrays;

/**
 * A container for a TextFrame
 */
public class TextFrameContainer extends PageItemContainer
{

	/**
	 * Built through PageItemContainer.create, which picks this class for text frames.
	 */
	protected TextFrameContainer( TextFrame a_contained )
	{
		super( a_contained );
	}

	@Override
	public TextFrame get()
	{
		// Note the covariant return type.
		return (TextFrame) super.get();
	}

	/**
	 * Equal only when the bounds match and every child text matches, in the same order.
	 */
	@Override
	public boolean containedEquals( PageItem a_other ) throws IdsException
	{
		if ( !super.containedEquals( a_other ) ) return false;
		else
		{
			// The cast holds because Container.equals passes only a contained object of the same
			// class.
			TextFrame tfOther = (TextFrame) a_other;
			return Arrays.equals( TextFrameUtil.getAllChildTextsAsStrings( get() ), TextFrameUtil.getAllChildTextsAsStrings( tfOther ) );
		}
	}

	@Override
	public int containedHashCode() throws IdsException
	{
		// Combine the bounds hash with the text hash using the prime 31.
		return super.containedHashCode() * 31 + Arrays.hashCode( TextFrameUtil.getAllChildTextsAsStrings( get() ) );
	}

}
