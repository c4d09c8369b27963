package com.renrera.framework.indesign.doc;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Document;
import com.adobe.ids.layout.PageItem;

import java.util.Collection;
import java.util.HashSet;

/**
 * Lock / Unlock all the PageItems in a document.
 *
 * This effectively means, get the objectSpecifiers of each of the locked PageItems.  Then when it comes to re-locking,
 * we have a list of items to re-lock.
 */
public class Unlocker
{

	private Document m_doc;
	/**
	 * A set, so a specifier recorded twice is kept once.
	 */
	private Collection<String> m_wereLockedSpecifiers = new HashSet<String>();

	public Unlocker( Document a_doc )
	{
		m_doc = a_doc;
	}

	public void unlock() throws IdsException
	{
		for ( PageItem pageItem : m_doc.getAllChildPageItems() )
		{
			if ( pageItem.getLocked() )
			{
				// The specifier is recorded before unlocking so that relock can find the item
				// again.
				m_wereLockedSpecifiers.add( pageItem.getObjectSpecifier() );
				pageItem.setLocked( false );
			}
		}
	}

	/**
	 * Items are matched by specifier because each fetch returns new PageItem instances. The set is
	 * cleared afterwards, so a second relock does nothing.
	 */
	public void relock() throws IdsException
	{
		for ( PageItem pageItem : m_doc.getAllChildPageItems() )
		{
			if ( m_wereLockedSpecifiers.contains( pageItem.getObjectSpecifier() ) )
				pageItem.setLocked( true );
		}
		m_wereLockedSpecifiers.clear();
	}

}
