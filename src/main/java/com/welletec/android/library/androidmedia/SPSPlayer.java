/*
 * Wraps one SPSBufferWriter per playback stream and decides when that writer is started, paused or
 * released. claim builds a fresh writer and marks the player assigned, and play sets its source,
 * volume, rate and looping before marking it started. Two flags gate the writer: mOutput follows
 * the track pool's availability through pauseOutput and resumeOutput, and mPlay follows the user's
 * pause and resume. The writer is started only while mPlay and mOutput are set and the state is
 * started. Reaching the end of the sound or calling stop releases the writer's track and returns
 * the player to the free state.
 */
package com.welletec.android.library.androidmedia;

import android.media.AudioTrack;
import android.util.Log;

public class SPSPlayer implements SPSBufferWriter.PlaybackCompleteCallback
{
	SPSBufferWriter mWriter;
	
	static final int STATE_STOPPED = -1;
	static final int STATE_FREE = 0;
	static final int STATE_ASSIGNED = 1;
	static final int STATE_STARTED = 2;
	volatile int m_State = STATE_FREE;
	
	volatile boolean mOutput;
	volatile boolean mPlay;
	
	void claim(TrackPool trackPool, int sampleRate, short[] silenceBuffer)
	{
		mWriter = new SPSBufferWriter(this, trackPool, sampleRate, silenceBuffer);
		m_State = STATE_ASSIGNED;
	}
	
	void myLog(String what)
	{
		Log.i("SPSPlay", what);
	}
	
	private void obtainTrack(TrackPool trackPool)
	{
		// A one-element array serves as an out-parameter, so the pool can hand back both the track
		// and its position record.
		TrackPool.Positions[] gotPositions = { null };
		
		AudioTrack track = trackPool.obtainTrack(gotPositions);
		
		if (track == null)
			myLog("Failed to obtain a track for a player from the pool.");
		else
		{
			mWriter.mTrack = track;
			mWriter.mPositions = gotPositions[0];
		}
		
		// This runs even when no track was obtained; with mTrack null, the writer's start runs a
		// clock-driven Simulation that still advances the position and reports the end.
		if (mPlay)
			mWriter.start();
	}
	
	void pauseOutput()
	{
		synchronized(this)
		{
			mOutput = false;
			// Releasing returns the track to the pool and leaves the writer's frame at the
			// position reached; resumeOutput then obtains a new track and continues from there.
			if (m_State == STATE_STARTED)
				mWriter.releaseTrack();
		}
	}
	
	void pausePlayer()
	{
		synchronized(this)
		{
			if (mPlay)
			{
				mPlay = false;
				// Without output the track has already been released, so only the flag changes,
				// and a later obtainTrack will not start the writer while mPlay is false.
				if (mOutput && m_State == STATE_STARTED)
					mWriter.pause();
			}
		}
	}

	public void play(short[] buffer, String name, TrackPool trackPool, float volume, int playbackRateInHz, boolean looping)
	{
		synchronized(this)
		{
			// These are set before any track is obtained, so the writer's first write already
			// reads the new buffer.
			mWriter.mSource = buffer;
			mWriter.setVolume(volume); 
			mWriter.setPlaybackRate(playbackRateInHz);
			mWriter.mLooping = looping;
			mPlay = true;
			m_State = STATE_STARTED;

			if (mOutput)
				obtainTrack(trackPool);
			
		}
	}

	@Override
	public void playbackComplete()
	{
		synchronized(this)
		{
			// The writer's end monitor calls this on another thread, and the state check ignores
			// an end that arrives after stop has already freed the player.
			if (m_State == STATE_STARTED)
				release();
		}
	}
	
	void release()
	{
		// Every caller within this class holds the player lock here.
		if (m_State != STATE_FREE)
		{
			// A simulated sound is released too, or its end would later stop this player's next one.
			if (mWriter.mTrack != null || mWriter.mSimulation != null)
				mWriter.releaseTrack();
			
			// The writer is discarded, not reused: the setters check m_State before touching it,
			// and the next claim builds a new one.
			mWriter = null;
			m_State = STATE_FREE;
		}
	}
	
	void resumeOutput(TrackPool trackPool)
	{
		synchronized(this)
		{
			mOutput = true;
			if (m_State == STATE_STARTED)
				obtainTrack(trackPool);
		}
	}
	
	void resumePlayer()
	{
		synchronized(this)
		{
			if (! mPlay)
			{
				mPlay = true;
				
				if (mOutput)
					if (m_State == STATE_STARTED)
						mWriter.start();
			}
		}
	}

	public synchronized void setLooping(boolean looping)
	{
		// The setters hold this lock, so a concurrent release cannot clear mWriter between the
		// check and the call.
		if (m_State >= STATE_ASSIGNED)
			mWriter.mLooping = looping;
	}
	
	public synchronized void setPlaybackRate(int sampleRateInHz)
    {
		if (m_State >= STATE_ASSIGNED)
			mWriter.setPlaybackRate(sampleRateInHz);
    }
	
	public synchronized void setVolume(float vol)
	{
		if (m_State >= STATE_ASSIGNED)
			mWriter.setVolume(vol);
	}

	void stop()
	{
		synchronized(this)
		{
			if (m_State == STATE_STARTED)
				release();
		}
	}
}
