package com.welletec.fatappframework.util;

import com.welletec.fatappframework.FatAppProcess;

// An abstract base class for a set of config values (strings) with a
// true/false in front to say if they are used.

public abstract class GroupedStringConfig
{
	/**
	 * Only mEnabled is compared by sameAs. Subclasses add their own string comparisons.
	 */
	public final boolean mEnabled;
	
	//-------------------------------------------------------------------------
	
	protected GroupedStringConfig(boolean enabled)
	{
		mEnabled = enabled;
	}
	
	//-------------------------------------------------------------------------
	
	// True if they're both null or are equal.
	
	protected static boolean equivalentNeitherEmpty(String a, String b)
	{
		// Two nulls count as equal, and a null never equals a non-null string.
		if(a == null)
			return b == null;
		
		if(b == null)
			return false;
		
		return a.equals(b);
	}
	
	//-------------------------------------------------------------------------
	
	protected static String getNativeConfigStringUnlessEmpty(int key)
	{
		FatAppProcess proc = FatAppProcess.getInstance();
		String result = proc.getNativeConfigString(key);
		// An empty native string becomes null, so callers and equivalentNeitherEmpty treat "not
		// set" as null.
		return result.equals("") ? null : result;
	}
	
	//-------------------------------------------------------------------------
	
	protected boolean sameAs(GroupedStringConfig b)
	{
		if(mEnabled != b.mEnabled)
			return false;
		
		return true;
	}
	
	//-------------------------------------------------------------------------
}
