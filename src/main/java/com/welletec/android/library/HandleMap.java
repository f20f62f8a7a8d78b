/*
 * Maps items to positive int handles stored in a SparseArray, for lookup and release by handle.
 */
package com.welletec.android.library;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;

public class HandleMap<E>
{
	protected SparseArray<E> mMap;
	protected int mLast;
	
	public HandleMap()
	{
		mMap = new SparseArray<E>(64);
		mLast = 0;
	}
	 
	/**
	 * Handles start at 1 and increase by one, skipping any still in use. When the counter passes
	 * Integer.MAX_VALUE, it wraps to a negative value and is reset to 1, so 0 and negative handles
	 * are never returned.
	 */
	public int assign_handle( E item )
	{
		do
		{
			++mLast;
			if( mLast < 0 )
			{
				mLast = 1;
			}
		} while( mMap.indexOfKey(mLast) >= 0 );
		mMap.put( mLast, item );
		return mLast;
	}
		
	public E get( int handle ) 
	{
		// Returns null for a handle that was never assigned or has been released.
		return mMap.get( handle );		
	}
		
	public void release_handle( int handle )
	{
		mMap.delete( handle );
	}
		
	public Collection<E> values()
	{
		// Returns a new list in ascending handle order; later changes to the map do not affect it.
		int count = mMap.size();
		ArrayList<E> result = new ArrayList<E>( count );
		for( int i=0; i<count; ++i )
		{
			result.add( mMap.valueAt( i ) );
		}
		return result;
	}
}
