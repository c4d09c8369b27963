/*
 * Wraps an InDesign server object so that equality and hashing come from subclass-defined
 * comparisons of the wrapped object's state rather than its reference, letting wrappers of
 * distinct proxies for the same item compare equal in sets and maps. equals and hashCode turn any
 * IdsException from those comparisons into an InDesignException.
 */
package com.renrera.framework.indesign.container;

import com.adobe.ids.IdsException;
import com.adobe.ids.framework.SObject;
import com.renrera.framework.indesign.scaffolding.InDesignException;

/**
 * A container class.
 *
 * This is used to wrap another class, in order to provide the containers with object identities.
 */
public abstract class Container<T extends SObject>
{
	private T m_contained;

	protected Container( T a_contained )
	{
		m_contained = a_contained;
	}

	@Override
	public boolean equals( Object a_other )
	{
		if ( a_other == null )
		{
			return false;
		}
		else if ( !getClass().equals( a_other.getClass() ) )
		{
			return false;
		}
		else
		{
			Container contOther = (Container) a_other;
			SObject otherContained = contOther.m_contained;
			// Two wrappers of null are equal; containedEquals is only reached when both sides are
			// non-null and of the same runtime class.
			if ( m_contained == null ) return otherContained == null;
			else if ( otherContained == null ) return false;
			else if ( !m_contained.getClass().equals( otherContained.getClass() ) )
				return false;
			else
			{
				@SuppressWarnings( "unchecked" )
				T tOtherContained = (T) otherContained;
				try
				{
					return containedEquals( tOtherContained );
				}
				catch ( IdsException e )
				{
					throw new InDesignException( e );
				}
			}
		}
	}

	protected abstract boolean containedEquals( T a_other ) throws IdsException;

	@Override
	public int hashCode()
	{
		try
		{
			return containedHashCode();
		}
		catch ( IdsException e )
		{
		    throw new InDesignException( e );
		}
	}

	protected abstract int containedHashCode() throws IdsException;

	public T get()
	{
		return m_contained;
	}

}
