/*
 * Holds a music pool's capacity limits, read from an array whose first entry is player capacity
 * and second is track capacity.
 */
package com.welletec.android.library.audiostub;

public class MusicPoolInitialiser {

	public static class Limits{
		public final int mPlayerArrayCapacity;
		public final int mTrackArrayCapacity;
		
		Limits(int [] limits){
			mPlayerArrayCapacity = limits[0];
			mTrackArrayCapacity = limits[1];
		}
	}
	
	public final Limits mLimits;
	
	public MusicPoolInitialiser(int[] limits) {
		mLimits = new Limits(limits);
	}

}
