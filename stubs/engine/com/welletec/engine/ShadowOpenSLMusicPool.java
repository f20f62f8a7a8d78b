// Engine stand-in: records OpenSLMusicPool's natives and hands out and tracks its data and player ids.
package com.welletec.engine;

import com.welletec.android.library.audiostub.IMusicPool;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.android.library.opensl.OpenSLMusicPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Per pool: load gives data ids 1, 2, ...; prepare of a loaded data id gives player ids 1, 2, ...
 * (0 for data that is not loaded). A player lives until released (or the pool is); its position
 * is 0 until seekTo sets it. Nothing completes by itself: a test calls the pool's
 * playbackComplete(listenerOf(player), player) as the engine would.
 */
@Implements(OpenSLMusicPool.class)
public class ShadowOpenSLMusicPool
{
    /** A prepared player. */
    static final class Player
    {
        final IMusicPool.MusicListener listener;
        boolean playing;
        int position;

        Player(IMusicPool.MusicListener listener)
        {
            this.listener = listener;
        }
    }

    private int mNextData = 1;
    private int mNextPlayer = 1;
    private final Map<Integer, MusicDataProxy> mData = new HashMap<Integer, MusicDataProxy>();
    private final Map<Integer, Player> mPlayers = new HashMap<Integer, Player>();

    public synchronized boolean isLoaded(int data)
    {
        return mData.containsKey(data);
    }

    /** Whether the player is playing (played or resumed, and not paused or stopped since). */
    public synchronized boolean isPlaying(int player)
    {
        Player p = mPlayers.get(player);
        return p != null && p.playing;
    }

    /** The listener given to prepare for this player, or null for an unknown player. */
    public synchronized IMusicPool.MusicListener listenerOf(int player)
    {
        Player p = mPlayers.get(player);
        return p == null ? null : p.listener;
    }

    @Implementation
    protected void nativeInit(int maxPlayers, int maxTracks, Object assets, boolean decode)
    {
        Engine.record("OpenSLMusicPool.nativeInit", maxPlayers, maxTracks, assets, decode);
    }

    /** Forgets all data and players. */
    @Implementation
    protected synchronized void nativeRelease()
    {
        Engine.record("OpenSLMusicPool.nativeRelease");
        mData.clear();
        mPlayers.clear();
    }

    @Implementation
    protected void prepareQueueInterface(Object qi)
    {
        Engine.record("OpenSLMusicPool.prepareQueueInterface", qi);
    }

    @Implementation
    protected synchronized int load(MusicDataProxy data)
    {
        Engine.record("OpenSLMusicPool.load", data);
        int id = mNextData++;
        mData.put(id, data);
        return id;
    }

    @Implementation
    protected synchronized void unload(int uid)
    {
        Engine.record("OpenSLMusicPool.unload", uid);
        mData.remove(uid);
    }

    @Implementation
    protected synchronized int prepare(int uid, IMusicPool.MusicListener listener)
    {
        Engine.record("OpenSLMusicPool.prepare", uid, listener);
        if (!mData.containsKey(uid))
        {
            return 0;
        }
        int player = mNextPlayer++;
        mPlayers.put(player, new Player(listener));
        return player;
    }

    @Implementation
    protected synchronized void play(int uid, float volume, boolean looping)
    {
        Engine.record("OpenSLMusicPool.play", uid, volume, looping);
        setPlaying(uid, true);
    }

    @Implementation
    protected synchronized void pause(int uid)
    {
        Engine.record("OpenSLMusicPool.pause", uid);
        setPlaying(uid, false);
    }

    @Implementation
    protected synchronized void resume(int uid)
    {
        Engine.record("OpenSLMusicPool.resume", uid);
        setPlaying(uid, true);
    }

    @Implementation
    protected synchronized void stop(int uid)
    {
        Engine.record("OpenSLMusicPool.stop", uid);
        setPlaying(uid, false);
    }

    @Implementation
    protected void setVolume(int uid, float volume)
    {
        Engine.record("OpenSLMusicPool.setVolume", uid, volume);
    }

    @Implementation
    protected void setLooping(int uid, boolean looping)
    {
        Engine.record("OpenSLMusicPool.setLooping", uid, looping);
    }

    @Implementation
    protected synchronized void seekTo(int uid, int to)
    {
        Engine.record("OpenSLMusicPool.seekTo", uid, to);
        Player p = mPlayers.get(uid);
        if (p != null)
        {
            p.position = to;
        }
    }

    @Implementation
    protected synchronized void release(int uid)
    {
        Engine.record("OpenSLMusicPool.release", uid);
        mPlayers.remove(uid);
    }

    /** The last seekTo position of the player, else 0. */
    @Implementation
    protected synchronized int getCurrentPosition(int uid)
    {
        Engine.record("OpenSLMusicPool.getCurrentPosition", uid);
        Player p = mPlayers.get(uid);
        return p == null ? 0 : p.position;
    }

    private void setPlaying(int uid, boolean playing)
    {
        Player p = mPlayers.get(uid);
        if (p != null)
        {
            p.playing = playing;
        }
    }
}
