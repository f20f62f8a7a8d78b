/*
 * Plays an ordered list of music files as stages through the shared music pool, holding one
 * current playback and, when a later stage exists, one prepared next playback. prepare loads every
 * file and queues the chosen stage. The current track loops only when no later stage follows;
 * otherwise looping is switched off so it ends, and the pool's completion callback swaps the
 * prepared track in and prepares the one after. A serial number on each Listener lets callbacks
 * from before the last reset be ignored.
 */
package com.welletec.android.library;

import androidx.annotation.Keep;

import com.welletec.android.library.audiostub.IMusicPool;
import com.welletec.android.library.audiostub.MusicDataProxy;

public class MusicQueuePlayer {

    static final int STOPPED = 0;
    static final int PLAYING = 1;
    static final int PAUSED = 2;

    int mState;

    /* volume */
    protected float mVolume;

    protected int mCurrentPlaybackID;
    protected int mNextPlaybackID;
    protected int[] mMusicIDs;

    private final IMusicPool mPool;

    int mStageCap;
    int mChosenStage;

    private int mListenerSRN;
    private Listener mListener;

    /** Allocates memory. Must be called before any other methods. Releases previous memory and allocations */
    @Keep
    public synchronized void prepare(String[] fileList, float initialVolume, int initialStage) {
        reset();
        mVolume = initialVolume;
        mStageCap = -1;
        mChosenStage = -1;
        if (fileList.length>0) {
            mStageCap = fileList.length-1;
            mChosenStage = initialStage;
            // An out-of-range stage falls back to the last one: with 3 files and initialStage 5
            // (or -1), mChosenStage becomes 2.
            if ((mChosenStage > mStageCap)||(mChosenStage<0)) mChosenStage = mStageCap;
            mMusicIDs = new int[fileList.length];
            for (int i=0; i<fileList.length; i++) {
                mMusicIDs[i] = mPool.load(new MusicDataProxy(fileList[i]));
            }
            prepareNextTrack();
            // State is STOPPED after reset, so swapAndPlay sets up the first track without
            // starting it, and play() starts it.
            swapAndPlay();
            if (chooseNextTrack()) {
                prepareNextTrack();
                // Turning looping off lets the current track end so playbackComplete can advance;
                // with 3 files from stage 0 the chain runs 0, then 1, then 2, and stage 2 keeps
                // looping.
                mPool.setLooping(mCurrentPlaybackID, false);
            }
        }
    }
    @Keep
    public synchronized void release() {
        reset();
    }

    /**
     * Playback IDs of 0 mean none. Creating a fresh Listener bumps mListenerSRN, so callbacks from
     * earlier listeners are dropped.
     */
    private void reset() {
        mListener = new Listener();
        if (mCurrentPlaybackID>0) mPool.release(mCurrentPlaybackID);
        if (mNextPlaybackID>0) mPool.release(mNextPlaybackID);
        if (mMusicIDs != null) {
            for (int i : mMusicIDs) mPool.unload(i);
        }
        mMusicIDs = null;
        mState = STOPPED;

        mCurrentPlaybackID = 0;
        mNextPlaybackID = 0;
    }

    protected void swapAndPlay() {
        mCurrentPlaybackID = mNextPlaybackID;
        mNextPlaybackID = 0;
        if (mCurrentPlaybackID != 0) {
            mPool.setVolume(mCurrentPlaybackID, mVolume);
            mPool.setLooping(mCurrentPlaybackID, true);
            // The track resumes only while the player is playing, so a track swapped in during a
            // pause waits for play().
            if (mState == PLAYING) mPool.resume(mCurrentPlaybackID);
        }
    }

    protected boolean chooseNextTrack() {
        if (mChosenStage + 1 <= mStageCap) {
            mChosenStage++;
            return true;
        }
        return false;
    }

    protected void prepareNextTrack() {
        mNextPlaybackID = mPool.prepare(mMusicIDs[mChosenStage], mListener);
    }
    @Keep
    public synchronized void play() {
        if (mState != PLAYING) {
            mPool.resume(mCurrentPlaybackID);
            mState = PLAYING;
        }
    }

    @Keep
    public synchronized void pause() {
        if (mState != PAUSED) {
            mPool.pause(mCurrentPlaybackID);
            mState = PAUSED;
        }
    }

    @Keep
    public synchronized void setVolume(float v) {
        // The volume is stored so that swapAndPlay applies it to each track swapped in later.
        mVolume = v;
        mPool.setVolume(mCurrentPlaybackID, v);
    }

    @Keep
    public void selectStage(int stageNumber) {  }

    @Keep
    public void setStageCap(int newLimit) {}


    /** constructor */
    public MusicQueuePlayer() {
        mPool = MusicInterface.gMusicPool;
    }

    class Listener implements IMusicPool.MusicListener {
        int mSRN;
        Listener() {
            mSRN = ++mListenerSRN;
        }
        @Override
        public void playbackComplete(int playbackID) {
            synchronized (MusicQueuePlayer.this) {
                // Callbacks from listeners created before the latest reset are ignored, and so are
                // completions of any playback other than the current one.
                if (mSRN == mListenerSRN) {
                    if (playbackID == mCurrentPlaybackID) {
                        mPool.release(playbackID);
                        swapAndPlay();
                        if (chooseNextTrack()) {
                            prepareNextTrack();
                            mPool.setLooping(mCurrentPlaybackID, false);
                        }
                    }
                }
            }
        }
    }
}
