/*
 * Holds a sound's name, stereo flag, frame count and rate along with two native handles; with a
 * private constructor, instances come from native code, and createBufferMono asks native code for
 * n mono samples starting at offset.
 */
package com.welletec.android.library.audiostub;

import androidx.annotation.Keep;

@Keep
public class SoundDataProxy {
    public String mName;
    public boolean mStereo;
    public int mNumFrames;
    public int mRate;
    private long mNativeData;
    private long mNativeMethodMono;
    private SoundDataProxy(String name, boolean stereo, int numFrames, int rate,
                           long nativeData, long nativeMethodMono) {
        this.mName = name;
        mStereo = stereo;
        mNumFrames = numFrames;
        mRate = rate;
        mNativeData = nativeData;
        mNativeMethodMono = nativeMethodMono;
    }
    public native short[] createBufferMono(int offset, int n);
}
