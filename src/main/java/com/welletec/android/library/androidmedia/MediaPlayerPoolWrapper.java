/*
 * Maps integer playback IDs onto a fixed array of MPWWPlayer slots, and integer track references
 * onto a table of open asset descriptors. load fills a free track entry. prepare claims a free
 * slot under the allocation lock and hands it the track. Each per-ID call checks the ID range and
 * forwards to that slot. The ResourceUser callbacks switch output off or on in every slot at once,
 * and release frees all slots, removes the shared MediaPlayerPool from the audio manager and
 * closes every descriptor.
 */
package com.welletec.android.library.androidmedia;

import android.content.res.AssetFileDescriptor;
import android.util.Log;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.AudioResource;
import com.welletec.android.library.audiostub.IMusicPool;
import com.welletec.android.library.audiostub.IMusicQueue;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.android.library.audiostub.MusicPoolInitialiser;
import com.welletec.android.library.audiostub.ResourceUser;

/**
 * Music pool backed by a fixed set of MPWWPlayer slots sharing a pool of MediaPlayer objects.
 * Playback IDs are slot indices plus one; 0 means no playback.
 */
public class MediaPlayerPoolWrapper implements IMusicPool, ResourceUser
{
	/**
	 * Serialises slot claiming with the bulk output switches and with release, so a scan for a
	 * FREE slot and its claim are not interleaved with them.
	 */
	final Object mPlayerAllocationLock = new Object();
	
	/** Player slots, indexed by playback ID minus one */
	MPWWPlayer[] m_Players;

	/**
	 * Set to 0 by release, which makes every later per-ID range check fail.
	 */
	int m_PlayerCount;
	
	/**
	 * Indexed by track reference; a null entry is empty and can be reused by load.
	 */
	AssetFileDescriptor[] mTracks;
	String[] mTrackNames;

	final MediaPlayerPool mPlayerPool;
	
	public MediaPlayerPoolWrapper(MusicPoolInitialiser.Limits limits)
	{
		m_Players = new MPWWPlayer[m_PlayerCount = limits.mPlayerArrayCapacity];
		
		for (int i = 0; i < m_PlayerCount; ++i)
		{
			m_Players[i] = new MPWWPlayer();
		}

		// The pool gets one MediaPlayer per slot, so every slot can hold a player at the same
		// time.
		mPlayerPool = new MediaPlayerPool(this, m_PlayerCount);			
		FatApp.gAudioManager.requestInsertion(mPlayerPool);
			
		mTracks = new AssetFileDescriptor[limits.mTrackArrayCapacity];
		mTrackNames = new String[limits.mTrackArrayCapacity];
	}
	
	@Override
	public void ResourceNotReady(AudioResource resource)
	{
		synchronized (mPlayerAllocationLock)
		{
			for (int i = 0; i < m_PlayerCount; ++i)
			{
				if (m_Players[i] != null)
				{
					m_Players[i].pauseOutput();
				}
			}
		}
	}
	
	@Override
	public void ResourceReady(AudioResource resource)
	{
		synchronized (mPlayerAllocationLock)
		{
			for (int i = 0; i < m_PlayerCount; ++i)
			{
				if (m_Players[i] != null)
				{
					// The resource that became ready is the pool that slots with a started track
					// draw a new player from.
					m_Players[i].resumeOutput((MediaPlayerPool)resource);
				}
			}
		}
	}	
	
	@Override
	public int getCurrentPosition(int id)
	{
		// IDs are one-based: with 4 slots, IDs 1 to 4 map to m_Players[0] to m_Players[3], and 0
		// or 5 gives position 0.
		if (id > 0 && id <= m_PlayerCount)
		{	
			return m_Players[id - 1].getCurrentPosition();
		}
		else
		{
			return 0;
		}
	}
	
	@Override
	public String getSchemeName()
	{
		return "MediaPlayerPool";
	}
	
	@Override
	public IMusicQueue queueInterface()
	{
		return null;
	}
	
	@Override
	public int load(MusicDataProxy mdp)
	{
		AssetFileDescriptor afd = mdp.openFd();
		if (afd != null)
		{
			for (int i = 0; i < mTracks.length; ++i)
			{
				if (mTracks[i] == null)
				{
					mTracks[i] = afd;
					mTrackNames[i] = mdp.mFilename;
					
					// The track reference is the index of the first empty entry.
					return i;
				}
			}
			
			// The table is full, so no entry keeps the descriptor and it is closed here.
			MusicDataProxy.closeFd(afd);
		}
		
		// mTracks.length is the failure value; prepare and unload reject it because it is out of
		// range.
		return mTracks.length;
	}
	
	void myOuterLog(String msg)
	{
		Log.i("PWPool", msg);
	}
	
	int obtainUnusedPlayer()
	{
		// The allocation lock makes the check and the claim one step, so two callers never claim
		// the same slot.
		synchronized (mPlayerAllocationLock)
		{
			for (int i = 0; i < m_PlayerCount; ++i)
			{
				if (m_Players[i].m_State == MPWWPlayer.STATE_FREE)
				{
					// Slot i gets playback ID i + 1, so ID 0 never names a slot.
					m_Players[i].claim(mPlayerPool, i + 1);
					return i;
				}
			}
		}
		
		myOuterLog("Failed to find unused player");
		return -1;
	}
	
	@Override
	public void pause(int id)
	{
		if (id > 0 && id <= m_PlayerCount)
		{	
			m_Players[id - 1].pausePlayer();
		}
	}
	
	@Override
	public void play(int id, float vol, boolean loop)
	{
		if (id > 0 && id <= m_PlayerCount)
		{	
			MPWWPlayer player = m_Players[id - 1];
			// Volume and looping are stored on the slot first, so start(), called from
			// resumePlayer when output is on, applies them.
			player.setVolume(vol);
			player.setLooping(loop);
			player.resumePlayer();
		}
	}

	@Override
	public int prepare(int trackRef, IMusicPool.MusicListener oncomplete)
	{
		if (trackRef >= 0 && trackRef < mTracks.length)
		{
			// This is a slot index, or -1 when every slot is in use, not yet a playback ID.
			int id = obtainUnusedPlayer();
			if (id >= 0)
			{
				AssetFileDescriptor afd = mTracks[trackRef];
				
				if (afd != null)
				{
					// The slot mutes itself and turns looping off here; play sets the real volume
					// and looping later.
					m_Players[id].prepare(afd, mTrackNames[trackRef], mPlayerPool, oncomplete);
					return id + 1;
				}
				// With no track loaded the claimed slot is freed again, since no caller gets its ID.
				m_Players[id].release();
			}
		}
		
		return 0;
	}
	
	@Override
	public void release()
	{
		synchronized (mPlayerAllocationLock)
		{
			for (MPWWPlayer player : m_Players)
			{
				player.release();
			}
			// Later per-ID calls then fail their range check instead of indexing the nulled array.
			m_PlayerCount = 0;
			m_Players = null;
		}
		
		// Every slot has already returned its player to the pool before the pool is removed.
		FatApp.gAudioManager.requestRemoval(mPlayerPool);
		
		for (AssetFileDescriptor t : mTracks)
		{
			if (t != null)
			{
				MusicDataProxy.closeFd(t);
			}
		}
		
		mTracks = null;
		mTrackNames = null;
	}

	@Override
	public void release(int id)
	{
		if (id > 0 && id <= m_PlayerCount)
		{	
			m_Players[id - 1].release();
		}
	}

	@Override
	public void resume(int id)
	{
		if (id > 0 && id <= m_PlayerCount)
		{	
			m_Players[id - 1].resumePlayer();
		}
	}
	
	@Override
	public void seekTo(int id, int pos)
	{
		if (id > 0 && id <= m_PlayerCount)
		{	
			m_Players[id - 1].seekTo(pos);
		}
	}
	
	@Override
	public void setLooping(int id, boolean looping)
	{
		if (id > 0 && id <= m_PlayerCount)
		{	
			m_Players[id - 1].setLooping(looping);
		}
	}
	
	@Override
	public void setVolume(int id, float vol)
	{
		if (id > 0 && id <= m_PlayerCount)
		{	
			m_Players[id - 1].setVolume(vol);
		}
	}
	
	@Override
	public void stop(int id)
	{
		if (id > 0 && id <= m_PlayerCount)
		{	
			m_Players[id - 1].stop();
		}
	}

	@Override
	public void unload(int ref)
	{
		if (ref >= 0 && ref < mTracks.length)
		{
			AssetFileDescriptor afd = mTracks[ref];
			if (afd != null)
			{
				MusicDataProxy.closeFd(afd);
				// Clearing the entry lets load hand out this reference again.
				mTracks[ref] = null;
			}
		}
	}

	@Override
	public void wait_for_load(int ref)
	{
	}

	@Override
	public void wait_for_prepare(int id)
	{
		// Blocks on the slot until its player is prepared, output is switched off, or the slot is
		// freed.
		if (id > 0 && id <= m_PlayerCount)
		{
			m_Players[id - 1].wait_for_prepare();
		}
	}
}
