/*
 * Tracks a read position in mSource, which holds the original samples plus one silence-length pad
 * at each end, as originalLength assumes. advance moves through the original part. Once a
 * non-looping source reaches its end, it switches to the silence buffer. Looping sources wrap at
 * the original length.
 */
package com.welletec.android.library.androidmedia;

public class SPSBufferFrame
{
	volatile short mSource[];
	volatile short mSilence[];
	volatile boolean mLooping;
	volatile int mPositionInSource;
	volatile int mPositionInTrack;

	void advance(int amount)
	{
		if (amount >= distanceToEnd())
		{
			mSource = mSilence;
			mLooping = true;	// Because the subsequent call sees the silence as looping
			mPositionInSource = 0;
		}
		else
		{
			int newpos = mPositionInSource + amount;
			int orig = originalLength(mSource.length, mSilence);
			// With an extended length of 1100 and 50 silence samples, orig is 1000, so looping
			// from 990 by 20 gives 1010 % 1000 = 10.
			mPositionInSource = (newpos >= orig ? newpos % orig : newpos);
		}
	}

	void copy(SPSBufferFrame frame)
	{
		mSource = frame.mSource;
		mSilence = frame.mSilence;
		mLooping = frame.mLooping;
		mPositionInSource = frame.mPositionInSource;
		mPositionInTrack = frame.mPositionInTrack;
	}

	int distanceToEnd()
	{
		return	mLooping ? Integer.MAX_VALUE
				 : originalRemaining(mSource.length, mPositionInSource, mSilence);
	}

	int extendedPosition()
	{
		return positionInExtendedSource(mSource.length, mPositionInSource, mLooping, mSilence);
	}

	static int originalLength(		int extendedSrcLength,
									short silence[])
	{
		return extendedSrcLength - (2 * silence.length);
	}

	static int originalRemaining(	int extendedSrcLength,
									int positionInSource,
									short silence[])
	{
		return originalLength(extendedSrcLength, silence) - positionInSource;
	}

	static int positionInExtendedSource(	int sourceLength,
											int positionInSource,
											boolean looping,
											short[] silence)
	{
		int olen = originalLength(sourceLength, silence);

		// The leading silence pad is skipped, so position 0 maps to index silence.length.
		int x = positionInSource + silence.length;
		return looping ? x % olen : x;
	}
}
