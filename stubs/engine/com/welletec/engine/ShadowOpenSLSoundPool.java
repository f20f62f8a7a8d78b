// Engine stand-in: records OpenSLSoundPool's natives and hands out and tracks its sound and track ids.
package com.welletec.engine;

import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.opensl.OpenSLSoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per pool: load gives sound ids 1, 2, ...; play of a loaded sound gives track ids 1, 2, ...
 * (0 for a sound that is not loaded). A track plays until it is stopped, its sound is unloaded or
 * the pool is released; hasStopped is true then, and for any id it never gave.
 */
@Implements(OpenSLSoundPool.class)
public class ShadowOpenSLSoundPool
{
    private int mNextSound = 1;
    private int mNextTrack = 1;
    private final Map<Integer, SoundDataProxy> mSounds = new HashMap<Integer, SoundDataProxy>();
    /** Track id to its sound id, while it plays (paused included). */
    private final Map<Integer, Integer> mTracks = new HashMap<Integer, Integer>();
    private final Set<Integer> mPaused = new HashSet<Integer>();

    public synchronized boolean isLoaded(int sound)
    {
        return mSounds.containsKey(sound);
    }

    public synchronized boolean isPaused(int track)
    {
        return mPaused.contains(track);
    }

    @Implementation
    protected void nativeInit(int maxPlayers, int maxBuffers, int maxSounds, int sampleRate)
    {
        Engine.record("OpenSLSoundPool.nativeInit", maxPlayers, maxBuffers, maxSounds, sampleRate);
    }

    @Implementation
    protected void nativeReady()
    {
        Engine.record("OpenSLSoundPool.nativeReady");
    }

    @Implementation
    protected void nativeNotReady()
    {
        Engine.record("OpenSLSoundPool.nativeNotReady");
    }

    @Implementation
    protected void endUpdate()
    {
        Engine.record("OpenSLSoundPool.endUpdate");
    }

    /** Forgets every sound and track. */
    @Implementation
    protected synchronized void nativeRelease()
    {
        Engine.record("OpenSLSoundPool.nativeRelease");
        mSounds.clear();
        mTracks.clear();
        mPaused.clear();
    }

    @Implementation
    protected synchronized int load(SoundDataProxy data)
    {
        Engine.record("OpenSLSoundPool.load", data);
        int sound = mNextSound++;
        mSounds.put(sound, data);
        return sound;
    }

    @Implementation
    protected synchronized int play(int sound, float volume, float rate, boolean looping)
    {
        Engine.record("OpenSLSoundPool.play", sound, volume, rate, looping);
        if (!mSounds.containsKey(sound))
        {
            return 0;
        }
        int track = mNextTrack++;
        mTracks.put(track, sound);
        return track;
    }

    @Implementation
    protected synchronized void pause(int track)
    {
        Engine.record("OpenSLSoundPool.pause", track);
        if (mTracks.containsKey(track))
        {
            mPaused.add(track);
        }
    }

    @Implementation
    protected synchronized void resume(int track)
    {
        Engine.record("OpenSLSoundPool.resume", track);
        mPaused.remove(track);
    }

    @Implementation
    protected synchronized void stop(int track)
    {
        Engine.record("OpenSLSoundPool.stop", track);
        mTracks.remove(track);
        mPaused.remove(track);
    }

    @Implementation
    protected void setLooping(int track, boolean looping)
    {
        Engine.record("OpenSLSoundPool.setLooping", track, looping);
    }

    @Implementation
    protected void setVolume(int track, float volume)
    {
        Engine.record("OpenSLSoundPool.setVolume", track, volume);
    }

    @Implementation
    protected void setPlaybackRate(int track, float rate)
    {
        Engine.record("OpenSLSoundPool.setPlaybackRate", track, rate);
    }

    @Implementation
    protected synchronized boolean hasStopped(int track)
    {
        Engine.record("OpenSLSoundPool.hasStopped", track);
        return !mTracks.containsKey(track);
    }

    /** Forgets the sound; its tracks stop. */
    @Implementation
    protected synchronized void unload(int sound)
    {
        Engine.record("OpenSLSoundPool.unload", sound);
        mSounds.remove(sound);
        mTracks.values().removeIf(s -> s == sound);
        mPaused.retainAll(mTracks.keySet());
    }
}
