// Engine stand-in: records the natives of OpenSLMusicPool's inner QueueInterface and tracks its ids.
package com.welletec.engine;

import com.welletec.android.library.audiostub.IMusicQueue;
import com.welletec.android.library.audiostub.MusicDataProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Per queue: load gives data ids 1, 2, ...; prepare(startAt, ...) starts at the startAt-th loaded
 * data (0-based, in load order, as BufferingMusicQueuePlayer passes its stage) and gives a player
 * id 1, 2, ..., or 0 if there is no such data. nativeRelease (releasePlayer) drops the player, not
 * the data. Nothing moves on by itself: a test calls the queue's chooseNext(listener()) as the
 * engine would.
 */
@Implements(className = "com.welletec.android.library.opensl.OpenSLMusicPool$QueueInterface")
public class ShadowOpenSLMusicPoolQueueInterface
{
    private static final String NAME = "OpenSLMusicPool.QueueInterface.";

    private int mNextData = 1;
    private int mNextPlayer = 1;
    /** Loaded data ids in load order. */
    private final List<Integer> mData = new ArrayList<Integer>();
    private int mPlayer;
    private IMusicQueue.QueueListener mListener;
    private boolean mPlaying;

    /** The prepared player id, 0 if none. */
    public synchronized int player()
    {
        return mPlayer;
    }

    /** The listener given to the last prepare, or null. */
    public synchronized IMusicQueue.QueueListener listener()
    {
        return mListener;
    }

    public synchronized boolean isPlaying()
    {
        return mPlayer != 0 && mPlaying;
    }

    public synchronized boolean isLoaded(int uid)
    {
        return mData.contains(uid);
    }

    @Implementation
    protected synchronized int load(MusicDataProxy data)
    {
        Engine.record(NAME + "load", data);
        int id = mNextData++;
        mData.add(id);
        return id;
    }

    @Implementation
    protected synchronized void unload(int uid)
    {
        Engine.record(NAME + "unload", uid);
        mData.remove(Integer.valueOf(uid));
    }

    @Implementation
    protected synchronized int prepare(int startAt, IMusicQueue.QueueListener listener)
    {
        Engine.record(NAME + "prepare", startAt, listener);
        mListener = listener;
        mPlaying = false;
        mPlayer = (startAt >= 0 && startAt < mData.size()) ? mNextPlayer++ : 0;
        return mPlayer;
    }

    @Implementation
    protected synchronized void play()
    {
        Engine.record(NAME + "play");
        mPlaying = true;
    }

    @Implementation
    protected synchronized void pause()
    {
        Engine.record(NAME + "pause");
        mPlaying = false;
    }

    @Implementation
    protected void setVolume(float volume)
    {
        Engine.record(NAME + "setVolume", volume);
    }

    @Implementation
    protected synchronized void nativeRelease()
    {
        Engine.record(NAME + "nativeRelease");
        mPlayer = 0;
        mPlaying = false;
    }
}
