/*
 * Splits one int array into pool limits and audio format: indices 0 to 2 give the player, buffer
 * and sound capacities and index 3 gives the sample rate.
 */
package com.welletec.android.library.audiostub;

public class SoundPoolInitialiser {
    public static class Limits {
        public final int mPlayerArrayCapacity;
        public final int mBufferArrayCapacity;
        public final int mSoundArrayCapacity;
        Limits(int[] values) {
            mPlayerArrayCapacity = values[0];
            mBufferArrayCapacity = values[1];
            mSoundArrayCapacity = values[2];
        }
    }
    public static class Format {
        public final int mSampleRateInHz;
        Format(int[] values) {
            mSampleRateInHz = values[3];
        }
    }
    public final Limits mLimits;
    public final Format mFormat;
    /**
     * Both views read the same array, so it needs at least four entries or construction throws
     * ArrayIndexOutOfBoundsException.
     */
    public SoundPoolInitialiser(int[] values) {
        mLimits = new Limits(values);
        mFormat = new Format(values);
    }
}
