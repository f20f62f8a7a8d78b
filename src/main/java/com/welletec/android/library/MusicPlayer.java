/*
 * Wraps one music track loaded into the shared music pool and gives native code play, pause, stop,
 * seek, volume and looping. The wanted state lives in MusicState under mStateLock and is applied
 * to a live playback when one exists. A playback ID of 0 or less means no live playback. Listeners
 * carry serial numbers so that only the newest one can report completion, which stops the track
 * and calls back into native code with mNativeIdentity.
 */
package com.welletec.android.library;

import androidx.annotation.Keep;

import com.welletec.android.library.audiostub.IMusicPool;
import com.welletec.android.library.audiostub.MusicDataProxy;

public class MusicPlayer {

    /**
     * Keeps the wanted state even while no playback is live, so play can apply it again to a new
     * one; reset replaces the whole object.
     */
    class MusicState {
        static final int STOPPED= 0;
        static final int PLAYING = 1;
        static final int PAUSED = 2;
        int mState = STOPPED;
        private float mVolume = 1.0f;
        private boolean mLoops = false;
        int mPosition = 0;
    }

    class Listener implements IMusicPool.MusicListener {
        /**
         * Each Listener takes the next serial when it is created. The constructor's prepare makes
         * listener 1 and a play after stop makes listener 2, so a late completion from listener 1
         * is dropped.
         */
        int mSNR = ++mListenerSNR;

        @Override
        public void playbackComplete(int playbackID) {
            synchronized (mStateLock) {
                // only the most recently created listener may report completion
                if(mSNR == mListenerSNR && playbackID == mPlaybackID) {
                    mPlaybackID = 0;
                    mMusicState.mState = MusicState.STOPPED;
                    mMusicState.mPosition = 0;
                    // The playback is freed and the ID is 0, so the next play prepares a fresh
                    // playback from position 0.
                    mPool.release(playbackID);
                    onPlaybackComplete(mNativeIdentity);
                }
            }
        }
    }

    private final long mNativeIdentity;
    private final IMusicPool mPool;
    private Object mStateLock = new Object();
    private MusicState mMusicState = new MusicState();
    private int mMusicID = -1;
    /**
     * Every pool call below is guarded by this being above 0.
     */
    private int mPlaybackID;
    private int mListenerSNR;

    static final int PLAYERSTATE_RESET = 0;
    static final int PLAYERSTATE_PREPARED = 1;
    /**
     * PREPARED only after prepare got a positive playback ID; reset uses it to decide whether to
     * free anything.
     */
    protected int mPlayerState;

    @Keep
    public MusicPlayer(String path, long nativeIdentity) {
        // The pool is captured once, so MusicInterface must have allocated it before any player is
        // built.
        mPool = MusicInterface.gMusicPool;
        mNativeIdentity = nativeIdentity;
        synchronized (mStateLock) {
            MusicDataProxy musicData = new MusicDataProxy(path);
            mMusicID = mPool.load(musicData);
            prepare();
        }
    }

    @Keep
    public synchronized void pause() {
        synchronized (mStateLock) {
            if(mMusicState.mState == MusicState.PLAYING) {
                // The state becomes PAUSED even when the track was stopped or was already paused.
                if(mPlaybackID > 0) {
                    mPool.pause(mPlaybackID);
                }
            }
            mMusicState.mState = MusicState.PAUSED;
        }
    }

    @Keep
    public void play() {
        synchronized (mStateLock) {
            if(mMusicState.mState != MusicState.PLAYING) {
                if(mPlaybackID==0) {
                    // After stop or completion the playback ID is 0, so a fresh playback is
                    // prepared and the stored volume, looping and position are applied again.
                    mPlaybackID = mPool.prepare(mMusicID, new Listener());
                    if(mPlaybackID>0) {
                        mPool.setVolume(mPlaybackID,mMusicState.mVolume);
                        mPool.setLooping(mPlaybackID,mMusicState.mLoops);
                        mPool.seekTo(mPlaybackID,mMusicState.mPosition);
                    }
                }
                // If preparing failed, the ID is 0 and resume is skipped, but the state is still
                // recorded as PLAYING.
                if(mPlaybackID > 0) {
                    mPool.resume(mPlaybackID);
                }
            }
            mMusicState.mState = MusicState.PLAYING;
        }
    }

    protected void prepare() {
        // A negative music ID means loading failed or the track was unloaded, so nothing is
        // prepared.
        if(mMusicID<0) {
            return;
        }
        mPlaybackID = mPool.prepare(mMusicID, new Listener());
        if(mPlaybackID > 0) {
            mPlayerState = PLAYERSTATE_PREPARED;
        }
    }

    @Keep
    public void release() {
        synchronized (mStateLock) {
            reset();
        }
    }

    /**
     * Called under mStateLock from release(). It releases the playback before unloading the music,
     * then resets all stored state to the defaults.
     */
    protected void reset() {
        if(mPlayerState != PLAYERSTATE_RESET) {
            if(mPlaybackID>0) {
                mPool.release(mPlaybackID);
                mPlaybackID = 0;
            }
            if(mMusicID>=0) {
                mPool.unload(mMusicID);
                mMusicID = -1;
            }
            mPlayerState = PLAYERSTATE_RESET;
        }
        // The fresh state is STOPPED at volume 1, not looping, at position 0.
        mMusicState = new MusicState();
    }

    @Keep
    public void setLoops(final boolean loop) {
        synchronized (mStateLock) {
            mMusicState.mLoops = loop;
            if(mPlaybackID>0) {
                mPool.setLooping(mPlaybackID,mMusicState.mLoops);
            }
        }
    }

    @Keep
    public void setTime(final double positionInSec) {
        // Seconds become whole milliseconds, with the cast cutting off the fraction; 2.25 s
        // becomes 2250 ms.
        final int positionInMillisec = (int)(positionInSec * 1000.0);
        synchronized (mStateLock) {
            mMusicState.mPosition = positionInMillisec;
            if(mPlaybackID>0) {
                mPool.seekTo(mPlaybackID,mMusicState.mPosition);
            }
        }
    }

    @Keep
    public double getTime() {
        synchronized (mStateLock) {
            if(mPlaybackID>0) {
                // With no live playback the stored position is returned, for example 0 after stop.
                mMusicState.mPosition = mPool.getCurrentPosition(mPlaybackID);
            }
            // Milliseconds go back to seconds; 2250 gives 2.25.
            return mMusicState.mPosition/1000.0f;
        }
    }

    @Keep
    public void setVolume(float volume) {
        synchronized (mStateLock) {
            mMusicState.mVolume = volume;
            if(mPlaybackID>0) {
                mPool.setVolume(mPlaybackID, mMusicState.mVolume);
            }
        }
    }

    @Keep
    public void stop() {
        synchronized (mStateLock) {
            if(mMusicState.mState!= MusicState.STOPPED) {
                if(mPlaybackID>0) {
                    // The pool releases the playback, and a later play prepares a new one from
                    // the stored position, 0 unless setTime changes it.
                    mPool.release(mPlaybackID);
                }
                mPlaybackID = 0;
            }
            mMusicState.mState = MusicState.STOPPED;
            mMusicState.mPosition = 0;
        }
    }

    /**
     * Receives the native identity given at construction, so native code can tell which player
     * finished.
     */
    private native void onPlaybackComplete(final long nativeIdentity);
}
