/*
 * Plays a list of music files in order through the global pool's queue interface, moving one stage
 * forward each time the queue asks for the next track. prepare() resets the previous player, loads
 * every file, then prepares the queue at the chosen stage and applies the volume. play, pause and
 * setVolume forward to the queue, with mState skipping repeated play or pause calls. Each reset
 * creates a Listener with a new serial number, so callbacks reaching an older listener return 0
 * and leave the stage unchanged.
 */
package com.welletec.android.library.opensl;

import androidx.annotation.Keep;

import com.welletec.android.library.MusicInterface;
import com.welletec.android.library.audiostub.IMusicPool;
import com.welletec.android.library.audiostub.IMusicQueue;
import com.welletec.android.library.audiostub.MusicDataProxy;

public class BufferingMusicQueuePlayer {
	private IMusicQueue mQueue;
	int mState;
	static final int STOPPED = 0;
	static final int PLAYING = 1;
	static final int PAUSED = 2;
	/**
	 * Index of the last loaded file, or -1 when prepare got no files.
	 */
	int mStageCap;
	int mChosenStage;
	protected int[] mMusicIDs;
	protected float mVolume;
	private Listener mListener;
	/**
	 * Serial of the newest Listener; chooseNext compares against it to tell stale listeners apart.
	 */
	private int mListenerSRN;
	/**
	 * mQueue stays null unless the global pool is an OpenSLMusicPool. Otherwise every later
	 * call would fail.
	 */
	public BufferingMusicQueuePlayer() {
		IMusicPool pool = MusicInterface.gMusicPool;
		if (pool instanceof OpenSLMusicPool) {
			mQueue = pool.queueInterface();
		}
	}
	private void reset() {
		// The listener is replaced before releasing, so any callback on the old one is already
		// stale.
		mListener = new Listener();
		mQueue.releasePlayer();
		if (mMusicIDs != null) {
			for (int id : mMusicIDs) {
				mQueue.unload(id);
			}
		}
		mMusicIDs = null;
		mState = STOPPED;
	}
	@Keep
	public synchronized void pause() {
		if (mState != PAUSED) {
			mQueue.pause();
			mState = PAUSED;
		}
	}
	@Keep
	public synchronized void play() {
		if (mState != PLAYING) {
			mQueue.play();
			mState = PLAYING;
		}
	}
	@Keep
	public synchronized void prepare(String[] files,
			float volume, int initialChoice) {
		reset();
		mVolume = volume;
		mStageCap = -1;
		mChosenStage = -1;
		if (files.length > 0) {
			mStageCap = files.length - 1;
			mChosenStage = initialChoice;
			// Example: with 3 files, an initialChoice of 7 or -1 is clamped to 2, the last file.
			if (mChosenStage > mStageCap || mChosenStage < 0) {
				mChosenStage = mStageCap;
			}
			mMusicIDs = new int[files.length];
			for (int i = 0; i < files.length; ++i) {
				mMusicIDs[i] = mQueue.load(
						new MusicDataProxy(files[i]));
			}
			mQueue.prepare(mChosenStage, mListener);
			mQueue.setVolume(mVolume);
		}
	}
	@Keep
	public synchronized void release() {
		reset();
	}
	@Keep
	public synchronized void setVolume(float volume) {
		mVolume = volume;
		mQueue.setVolume(volume);
	}
	@Keep
	public void selectStage(int choice) {

	}
	@Keep
	public void setStageCap(int cap) {

	}
	class Listener implements IMusicQueue.QueueListener {
		int mSRN;
		Listener() {
			mSRN = ++mListenerSRN;
		}
		@Override
		public int chooseNext() {
			// Only the most recently created listener advances the stage.
			if (mSRN == mListenerSRN) {
				// Example: with a cap of 2, stage 1 becomes 2 and then stays 2 on every later
				// call.
				if (mChosenStage + 1 <= mStageCap) {
					++mChosenStage;
				}
				return mChosenStage;
			}
			return 0;
		}
	}
}
