/*
 * Plays sounds through pooled AudioTracks behind the ISoundPool interface. load copies a sound's
 * mono samples into a free buffer slot with silence padding on both sides. play claims a free
 * SPSPlayer and hands it that buffer, and callers receive the player index plus one as the stream
 * id, with 0 meaning failure. All players share one TrackPool sized to the player count and
 * registered with the global audio manager; its ready and not-ready callbacks resume or pause
 * output on every player under mPlayerAllocationLock. A silence request is opened in the
 * constructor and closed in release, which also frees all players and removes the pool.
 */
package com.welletec.android.library.androidmedia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.AudioResource;
import com.welletec.android.library.audiostub.ISoundPool;
import com.welletec.android.library.audiostub.ResourceUser;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.audiostub.SoundPoolInitialiser;

import java.util.Arrays;

public class SoundPoolSubstitute implements ISoundPool, ResourceUser
{
	static final int g_StreamType = AudioManager.STREAM_MUSIC;
	static final int g_ChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
	static final int g_AudioFormat = AudioFormat.ENCODING_PCM_16BIT;
	static final int g_MinPlaybackRateInHz = 1;
	/**
	 * Twice the native output rate, e.g. 96000 Hz when the device outputs at 48000 Hz.
	 */
	static final int g_MaxPlaybackRateInHz = AudioTrack.getNativeOutputSampleRate(g_StreamType) * 2;
	static final int g_WriteSizeInShorts = 1024 * 8;
	
	/**
	 * Buffers are kept separately from tracks.
	 * The SPSBufferWriter obtains samples from data
	 * that remains at its place in this array.
	 */
	short[][] m_Buffers;
	/**
	 * Indexed in step with m_Buffers, one name per loaded slot.
	 */
	String[] m_BufferNames;
	SPSPlayer [] m_Players;
	/**
	 * Set to 0 on release, so the loops over players that use it do nothing afterwards.
	 */
	int m_PlayerCount;
	
	final TrackPool mTrackPool;
	short[] m_SilenceBuffer;
	
	final int mSampleRateInHz;
	final int mBufferSizeInBytes;
	final int mBufferSizeInShorts;
	
	/**
	 * Padding lengths in shorts: index 0 goes before the samples and index 1 after them.
	 */
	final int[] mBufferRequirement;
	
	final Object mPlayerAllocationLock = new Object();
	
	public SoundPoolSubstitute(SoundPoolInitialiser.Limits limits, SoundPoolInitialiser.Format format)
	{
		FatApp.gAudioManager.newSilenceRequest();
		
		// Silence padding before and after the samples. Dividing by 1 keeps both values at 8192.
		mBufferRequirement = new int[]{g_WriteSizeInShorts, g_WriteSizeInShorts / 1}; 
		
		// SPSBufferWriter writes mSilence.length shorts at a time, so this length of 8192 sets the
		// size of each write and the near-end threshold of the players.
		m_SilenceBuffer = new short[g_WriteSizeInShorts];
		Arrays.fill(m_SilenceBuffer, (short)0);
		
		m_PlayerCount = limits.mPlayerArrayCapacity;
		m_Players = new SPSPlayer[m_PlayerCount];
		for(int i=0; i<m_PlayerCount; i++)
			m_Players[i] = new SPSPlayer();
		
		mSampleRateInHz = format.mSampleRateInHz;
		
		// At least one write's worth of data: 8192 shorts times 2 bytes gives 16384 bytes, unless
		// the platform minimum is larger.
		mBufferSizeInBytes = Math.max(g_WriteSizeInShorts * 2, AudioTrack.getMinBufferSize(mSampleRateInHz, g_ChannelConfig, g_AudioFormat));
		mBufferSizeInShorts = mBufferSizeInBytes / 2;
		final TrackSpecification trackSpec = new TrackSpecification(g_StreamType, g_ChannelConfig, g_AudioFormat, mSampleRateInHz, mBufferSizeInBytes);
		
		// The pool holds one track per player.
		mTrackPool = new TrackPool(this, m_PlayerCount, trackSpec, m_SilenceBuffer);
		FatApp.gAudioManager.requestInsertion(mTrackPool);
		
		m_Buffers = new short[limits.mBufferArrayCapacity][];
		m_BufferNames = new String[limits.mBufferArrayCapacity];
	}

	@Override
	public void ResourceNotReady(AudioResource track)
	{
		// Holding the allocation lock keeps this loop from running while release clears m_Players.
		synchronized(mPlayerAllocationLock)
		{
			for(int i=0; i<m_PlayerCount; i++)
				if (m_Players[i] != null)
					m_Players[i].pauseOutput();
		}
	}
	
	@Override
	public void ResourceReady(AudioResource track)
	{
		synchronized(mPlayerAllocationLock)
		{	
			for(int i=0; i<m_PlayerCount; i++)
				if (m_Players[i] != null)
					m_Players[i].resumeOutput((TrackPool)track);
		}
	}

	int getPlayerCount()
	{
		return m_PlayerCount;
	}
	
	@Override
	public boolean hasStopped(int streamId)
	{
		// streamId must be at most the player count. The 0 of a failed play is no stream, which
		// has stopped.
		return streamId < 1 || (m_Players[streamId - 1].m_State == SPSPlayer.STATE_FREE);
	}

	@Override
	public int load(SoundDataProxy proxy)
	{
		for(int i=0; i<m_Buffers.length; i++)
		{
			if (m_Buffers[i] == null)
			{
				// Layout is padding, samples, padding; e.g. 1000 samples give 8192 + 1000 + 8192 =
				// 17384 shorts, with the samples at indices 8192 to 9191.
				short[] samples = proxy.createBufferMono(0, proxy.mNumFrames);
				m_Buffers[i] = new short[mBufferRequirement[0] + samples.length + mBufferRequirement[1]];
				System.arraycopy(samples, 0, m_Buffers[i], mBufferRequirement[0], samples.length);
				m_BufferNames[i] = proxy.mName;
				// Returns a 0-based slot index, so the first load returns 0.
				return i;
			}
		}
		// Returning the array length means no slot is free. play() treats that value as an empty
		// slot and returns 0.
		return m_Buffers.length;
	}
	
	void myOuterLog(String what)
	{
		Log.i("SPSub", what);
	}

	int obtainUnusedPlayer()
	{		
		synchronized(mPlayerAllocationLock)
		{
			for(int i=0; i<m_PlayerCount; i++)
			{
				// The scan is locked, so two callers cannot claim the same free player.
				if (m_Players[i].m_State == SPSPlayer.STATE_FREE)
				{
					m_Players[i].claim(mTrackPool, mSampleRateInHz, m_SilenceBuffer);
					return i;
				}
			}
		}
		
		myOuterLog("Failed to find unused player");

		return -1;
	}

	@Override
	public void pause(int streamId)
	{
		if (streamId > 0)
			m_Players[streamId-1].pausePlayer();
	}

	@Override
	public int play(int buffer, float volume, float rate, boolean loop)
	{
		// A player is claimed before the buffer index is checked, so the failure path below must
		// put it back to free.
		int playerIndex = obtainUnusedPlayer();

        if (playerIndex >= 0)
        {
        	// An index at or past the array length, including the value load returns when full,
        	// gives no buffer.
        	short[] trackBuffer = buffer < m_Buffers.length ? m_Buffers[buffer] : null;
        	String bufferName = buffer < m_Buffers.length ? m_BufferNames[buffer] : null;
        	
        	if (trackBuffer == null)
		   		{
			   		m_Players[playerIndex].m_State = SPSPlayer.STATE_FREE;
			   		return 0;
		   		}
		
        	/*Clamp the playback rate to the supported range.*/
	        int playbackRateInHz = Math.max(g_MinPlaybackRateInHz, Math.min(g_MaxPlaybackRateInHz, (int)(rate * mSampleRateInHz)));
        	m_Players[playerIndex].play(trackBuffer, bufferName, mTrackPool, volume, playbackRateInHz, loop);
            // Adding one keeps 0 free to mean that no stream was started.
            return playerIndex + 1;
		}
        return 0;
	}
			
	@Override
	public void release()
	{
		synchronized(mPlayerAllocationLock)
		{
			for(int i=0; i<m_PlayerCount; i++)
				if (m_Players[i] != null)
					m_Players[i].release();
			m_PlayerCount = 0;
			m_Players = null;
		}
		
		// Closes the silence request opened in the constructor.
		FatApp.gAudioManager.deleteSilenceRequest();
		FatApp.gAudioManager.requestRemoval(mTrackPool);
		m_SilenceBuffer = null;
		
		m_Buffers = null;
	}

	@Override
	public void resume(int streamId)
	{
		if (streamId > 0)
			m_Players[streamId-1].resumePlayer();
	}

	@Override
	public void setLooping(int streamId, boolean loop)
	{
		if (streamId > 0)
			m_Players[streamId-1].setLooping(loop);
	}

	@Override
	public void setPlaybackRate(int streamId, float rate)
	{
		// The same clamp as in play; the integer result is stored back into the float and cast
		// again for the call.
		rate = Math.max(g_MinPlaybackRateInHz, Math.min(g_MaxPlaybackRateInHz, (int)(rate * mSampleRateInHz)));
		if (streamId > 0)
			m_Players[streamId-1].setPlaybackRate((int)rate);
	}

	@Override
	public void setVolume(int streamId, float volume)
	{
		if (streamId > 0)
			m_Players[streamId-1].setVolume(volume);
	}

	@Override
	public void stop(int streamId)
	{
		if (streamId > 0)
			m_Players[streamId-1].stop();
	}
	
	@Override
	public void unload(int id)
	{
		// Only the slot is cleared, so a player already given this array keeps playing it, and the
		// next load may reuse the slot.
		if (id >= 0 && id < m_Buffers.length && m_Buffers[id] != null)
			m_Buffers[id] = null;
	}

	/**
	 * load copies the samples before it returns, so there is nothing to wait for.
	 */
	@Override
	public void wait_for_load(int streamId)
	{
	}

}
