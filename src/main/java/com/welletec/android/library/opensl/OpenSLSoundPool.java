/*
 * Sound pool whose operations are native apart from release and wait_for_load. The constructor
 * passes the initialiser's three capacities and sample rate to nativeInit, and release calls
 * nativeRelease. play takes a sound id and returns an int, while the playback controls take a
 * track id.
 */
package com.welletec.android.library.opensl;

import com.welletec.android.library.audiostub.ISoundPool;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.audiostub.SoundPoolInitialiser;

@SuppressWarnings("SpellCheckingInspection")
public class OpenSLSoundPool implements ISoundPool {
    /*package*/ native void nativeInit(int maxPlayers,
                                         int maxBuffers,
                                         int maxSounds,
                                         int sampleRate);
    /*package*/ native void nativeReady();
    /*package*/ native void nativeNotReady();
    /*package*/ native void endUpdate();
    /*package*/ native void nativeRelease();
    public OpenSLSoundPool(SoundPoolInitialiser.Limits limits,
                           SoundPoolInitialiser.Format format) {
        // Argument order matches nativeInit: players, buffers, sounds, then sample rate in Hz.
        nativeInit(limits.mPlayerArrayCapacity,
                limits.mBufferArrayCapacity,
                limits.mSoundArrayCapacity,
                format.mSampleRateInHz);
    }
    /**
     * Empty: returns at once, so callers never block here.
     */
    public void wait_for_load(int sound) {

    }
    @Override
    public native int load(SoundDataProxy data);
    @Override
    public native int play(int sound,
                    float volume,
                    float rate,
                    boolean looping);
    @Override
    public native void pause(int track);
    @Override
    public native void resume(int track);
    @Override
    public native void stop(int track);
    @Override
    public native void setLooping(int track,
                            boolean looping);
    @Override
    public native void setVolume(int track,
                           float volume);
    @Override
    public native void setPlaybackRate(int track,
                                 float rate);
    @Override
    public native boolean hasStopped(int track);
    @Override
    public native void unload(int sound);
    @Override
    public void release() {
        nativeRelease();
    }
}
