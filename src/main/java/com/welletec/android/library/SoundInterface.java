/*
 * Manages sound effects for native code over a sound pool, using fixed arrays of players and
 * buffers sized from the limits given at construction. Buffer slots take 1-based indices and
 * players take 0-based ones. Native code loads data with bufferData, claims a player with
 * obtainUnusedPlayer, starts it on a buffer with play, then controls it by index. A started player
 * returns to FREE when stopped or when the pool reports that its playback has stopped.
 */
package com.welletec.android.library;

import android.util.Log;

import androidx.annotation.Keep;

import com.welletec.android.library.audiostub.ISoundPool;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.audiostub.SoundPoolInitialiser;

public class SoundInterface {

	class Buffer {
		int mBaseRate;
		int mNumFrames;        
		ISoundPool mPool;
		int mSoundID;

		Buffer(ISoundPool pool, int soundID, SoundDataProxy soundData) {
			mPool = pool;
			mSoundID = soundID;
			mNumFrames = soundData.mNumFrames;
			mBaseRate = soundData.mRate;
		}
		
		void release() {
			mPool.unload(mSoundID);
			mPool = null;
		}

		public void waitUntilLoaded() {
			mPool.wait_for_load(mSoundID);
		}
	}
	
	class Player {
		Buffer mBuffer;
		int mFrame;
		boolean mLooping;
		boolean mPlaying;
		int mPlaybackID;
		float mRate;
		float mVolume;

		/**
		 * Checks compare the states numerically. ENDED and FREE are both <= STATE_FREE, and only
		 * STARTED passes the >= STATE_STARTED tests that gate calls to the pool.
		 */
		static final int STATE_FREE = 0;
		static final int STATE_ASSIGNED = 1;
		static final int STATE_STARTED = 2;
		static final int STATE_ENDED = -1;
		
		volatile int mState = STATE_FREE;

		public boolean hasStopped() {
			return mPool.hasStopped(mPlaybackID);
		}
		
		public void recycle() {
			mPlaying = false;
			mState = STATE_ENDED;
		}

		public void setLooping(boolean looping) {
			mLooping = looping;
			// Before start the value is only stored; start then passes the stored looping, rate
			// and volume to the pool's play call.
			if (mState >= STATE_STARTED) {
				mPool.setLooping(mPlaybackID, looping);
			}
		}

		public void setRate(float rate) {
			mRate = rate;
			if (mState >= STATE_STARTED) {
				mPool.setPlaybackRate(mPlaybackID, rate);
			}
		}

		public void setVolume(float volume) {
			mVolume = volume;
			if (mState >= STATE_STARTED) {
				mPool.setVolume(mPlaybackID, volume);
			}
		}

		public void start(Buffer buffer) {
			mBuffer = buffer;
			mPlaybackID = mBuffer.mPool.play(mBuffer.mSoundID, mVolume, mRate, mLooping);
			mState = STATE_STARTED;
			mPlaying = true;
			mFrame = 0;
		}
	}
	
	Buffer[] m_Buffers;
	String[] m_BufferNames;
	ISoundPool mPool;
	
	Player[] m_Players;
	
	@Keep
	void bufferData(int index, SoundDataProxy soundData) {

		// Indices from native code are 1-based, so index 1 addresses slot 0; an index of 0 or one
		// past the array is ignored.
		index--;
		if (index < 0) return;
		if (index >= m_Buffers.length) return;
		
		// Null data unloads and clears the slot, and clearing an empty slot does nothing.
		if (soundData == null) {
			if (m_Buffers[index] == null) return;
			m_BufferNames[index] = null;
			m_Buffers[index].release();
			m_Buffers[index] = null;
		} else {
			m_BufferNames[index] = soundData.mName;
			m_Buffers[index] = new Buffer(mPool, mPool.load(soundData), soundData);
		}
	}

	SoundPoolInitialiser.Limits m_Limits;
	
	@Keep
	SoundInterface(int[] limits) {
		
		// create players
		SoundPoolInitialiser initialiser = new SoundPoolInitialiser(limits);
		m_Limits = initialiser.mLimits;
		m_Players = new Player[m_Limits.mPlayerArrayCapacity];
		int i = 0;
		while (i < m_Limits.mPlayerArrayCapacity) {
			m_Players[i] = new Player();
			i++;
		}
		
		// create buffers
		m_Buffers = new Buffer[initialiser.mLimits.mBufferArrayCapacity];
		m_BufferNames = new String[initialiser.mLimits.mBufferArrayCapacity];
		
		// construct sound pool
		mPool = FatApp.gAudioManager.allocateSoundPool(initialiser);
	}

	@Keep
	int[] getLimits() {
		// Native code reads the capacities by position: players, buffers, then sounds.
		int[] limits = new int[3];
		limits[0] = m_Limits.mPlayerArrayCapacity;
		limits[1] = m_Limits.mBufferArrayCapacity;
		limits[2] = m_Limits.mSoundArrayCapacity;
		return limits;
	}
	
	@Keep
	synchronized boolean hasStopped(int playerIndex) {
		
		// already free or ended?
		if (m_Players[playerIndex].mState <= Player.STATE_FREE) return true;
		
        // Only an assigned or started player reaches here, and its answer comes from the pool's
        // report for its playback ID.
        return refreshPlayerState(playerIndex);
	}
	
	void myOuterLog(String msg) {
		Log.i("SIt", msg);
	}

	@Keep
	synchronized int obtainUnusedPlayer() {

		int numPlayers = m_Limits.mPlayerArrayCapacity;

		int i = 0;
		while (i < numPlayers) {
			// Only started or ended players are rechecked. A player that is assigned but not yet
			// played is never reclaimed, so two claims made before play cannot hand out the same
			// index.
			if (m_Players[i].mState != Player.STATE_FREE && m_Players[i].mState != Player.STATE_ASSIGNED) {
				if (refreshPlayerState(i)) {
					// stopped - we can mark it
					m_Players[i].mState = Player.STATE_FREE;
				}
			}
			if (m_Players[i].mState == Player.STATE_FREE) {
				// free state - grab this player
				m_Players[i].mState = Player.STATE_ASSIGNED;
				return i;
			}
			i++;
		}

		myOuterLog("Failed to find unused player");

		// -1 means every player is assigned or still sounding.
		return -1;
	}
	
	@Keep
	synchronized void pause(int playerIndex) {

		// already stopped?
		if (m_Players[playerIndex].mState < Player.STATE_STARTED) return;

		mPool.pause(m_Players[playerIndex].mPlaybackID);
		// Pause and resume change only mPlaying; the state stays STARTED so the player can still
		// be controlled.
		m_Players[playerIndex].mPlaying = false;

	}
	
	@Keep
	synchronized boolean play(int playerIndex, int bufferIndex) {

		// do we have a buffer for this index?
		bufferIndex--;
		// A failed play puts the claimed player back to FREE, so it is not held by an index that
		// never started.
		if (bufferIndex < 0) {
			m_Players[playerIndex].mState = Player.STATE_FREE;
			return false;
		}
		if (bufferIndex >= m_Buffers.length) {
			m_Players[playerIndex].mState = Player.STATE_FREE;
			return false;
		}
		
		// does the buffer exist?
		Buffer buffer = m_Buffers[bufferIndex];
		if (buffer == null) {
			m_Players[playerIndex].mState = Player.STATE_FREE;
			return false;
		}

		m_Players[playerIndex].start(buffer);

		// recycle any other active player still holding the same playback ID
		int pbid = m_Players[playerIndex].mPlaybackID;
		int nPlayers = m_Limits.mPlayerArrayCapacity;
		int i = 0;
		while (i < nPlayers) {
			if (i != playerIndex) {
				if (m_Players[i].mState > Player.STATE_FREE) {
				if (m_Players[i].mPlaybackID == pbid) {
					// Recycling to ENDED makes the older index fail the STARTED checks, so its
					// pause, stop and setter calls no longer reach the new playback.
					m_Players[i].recycle();
				}
				}
			}
			i++;
		}

		return true;
	}
	
	boolean refreshPlayerState(int playerIndex) {
		return m_Players[playerIndex].hasStopped();
	}

	@Keep
	synchronized void release() {
		if (mPool != null) {
			mPool.release();
		}
		m_Players = null;
		m_Buffers = null;
		m_BufferNames = null;
	}

	@Keep
	synchronized void resume(int playerIndex) {
		
		// already stopped?
        if (m_Players[playerIndex].mState < Player.STATE_STARTED) return;

		mPool.resume(m_Players[playerIndex].mPlaybackID);
		m_Players[playerIndex].mPlaying = true;
	}
	
	@Keep
	synchronized void setLooping(int playerIndex, boolean looping) {
		m_Players[playerIndex].setLooping(looping);
	}
	
	@Keep
	synchronized void setRate(int playerIndex, float rate) {
		m_Players[playerIndex].setRate(rate);
	}

	@Keep
	synchronized void setVolume(int playerIndex, float volume) {
		m_Players[playerIndex].setVolume(volume);
	}

	@Keep
	synchronized void stop(int playerIndex) {

		// already stopped?
        if (m_Players[playerIndex].mState < Player.STATE_STARTED) return;

		mPool.stop(m_Players[playerIndex].mPlaybackID);
        // Stop frees the player at once instead of waiting for the pool to report it stopped.
        m_Players[playerIndex].mState = Player.STATE_FREE;

	}
	
	@Keep
	void waitOnBuffer(int bufferIndex) {
		bufferIndex--;

		if (bufferIndex < 0) return;
		if (bufferIndex >= m_Buffers.length) return;
		if (m_Buffers[bufferIndex] == null) return;
		// Waits on the pool's load of this buffer's sound; out-of-range or empty slots return
		// immediately.
		m_Buffers[bufferIndex].waitUntilLoaded();
		
	}
}
