package com.welletec.fatappframework.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;

//=============================================================================
// Handle map. Allocate small positive integers that identify stored values.

public class HandleMap<E>
{
	//-------------------------------------------------------------------------
	
	public HandleMap()
	{
		super();
		mMap = new SparseArray<E>(64);
		mLast = 0;
	}
	
	//-------------------------------------------------------------------------
	
	public int assign_handle(E value)
	{
		// Find next unused index number. What this returns is always positive,
		// so you can use zero and other negative numbers to mean "not a handle".
		// A pre-increment is used because we want to avoid returning zero,
		// which is a useful consideration if "not a handle" is zero.
		
		while(true)
		{
			// indexOfKey() returns a non-negative index when the key is
			// already in use.
			
			mLast++;
			// When the counter overflows past the maximum int, it wraps to 1, so zero and
			// negatives are never handed out.
			if(mLast < 0)
				mLast = 1;
			// If the key is already in use, the loop keeps probing. It only ends once some handle
			// is free.
			if(mMap.indexOfKey(mLast) < 0)
				break;
		}
		
		mMap.put(mLast, value);
		return mLast;
	}
	
	//-------------------------------------------------------------------------
	
	public E get(int handle)
	{
		return mMap.get(handle);
	}
	
	//-------------------------------------------------------------------------
	
	public void release_handle(int handle)
	{
		// Releasing an unknown or already released handle does nothing. The number may be reused
		// after the counter wraps.
		mMap.delete(handle);
	}
	
	//-------------------------------------------------------------------------
	
	public Collection<E> values()
	{
		// Values come back in ascending handle order as a copy. Later changes to the map do not
		// alter the list.
		int size = mMap.size();
		Collection<E> result = new ArrayList<E>(size);
		for(int i = 0; i < size; i++)
		{
			result.add(mMap.valueAt(i));
		}
		
		return result;
	}
	
	//-------------------------------------------------------------------------

	protected SparseArray<E> mMap;
	protected int mLast;
}
