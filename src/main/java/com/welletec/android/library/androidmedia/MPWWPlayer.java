package com.welletec.android.library.androidmedia;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.IMusicPool;

import java.io.IOException;

/**
 * A playback slot that plays one track through a MediaPlayer taken from the pool.
 * 
 * States:
 * 
 * FREE - not in use
 * ASSIGNED - claimed for a playback ID but no track is active
 * STARTED - a track has been prepared and may be playing
 * 
 */
public class MPWWPlayer implements  MediaPlayer.OnPreparedListener,
									MediaPlayer.OnCompletionListener,
									MediaPlayer.OnErrorListener
{
	static final int STATE_STOPPED = -1;
	static final int STATE_FREE = 0;
	static final int STATE_ASSIGNED = 1;
	static final int STATE_STARTED = 2;
	
	/**
	 * Volatile because the getters and setters read it unlocked, and the wrapper scans it for a
	 * FREE slot under its own allocation lock, not this slot's.
	 */
	volatile int m_State = STATE_FREE;
	
	boolean m_bEnableLog = true;
	
	int mPlaybackID;
	
	AssetFileDescriptor mAFD;
	
	volatile int mReleasePositionInTrack;
	volatile boolean mOutput;
	volatile boolean mLooping;
	volatile boolean mPlay;
	volatile boolean mPrepared;
	volatile float mVolume = 1.0f;
	
	volatile boolean mEnded;
	
	MediaPlayerPool mPlayerPool;

    /** Access under mPlayerLock. */
	MediaPlayer mMP;
	
	IMusicPool.MusicListener mListener;
	
	/** Guards access to mMP */
	Object mPlayerLock = new Object();
	
	void myLog(String msg)
	{
	}
	
    /**
     * The state becomes ASSIGNED before the lock is taken, so a concurrent slot scan already
     * treats this slot as taken.
     */
    void claim(MediaPlayerPool pool, int playbackID)
    {
    	m_State = STATE_ASSIGNED;

    	synchronized(this)
    	{
    		mPlayerPool = pool;
    		mPlaybackID = playbackID;
    	}
    }
	
    /** Takes a player from the pool, prepares it with the current track and starts it if playback was requested. */
    private void obtainPlayer(MediaPlayerPool pool)
    {
    	MediaPlayer mp = pool.obtainPlayer();
		
		if (mp != null)
		{
			synchronized (mPlayerLock)
			{
				mMP = mp;
				mMP.setOnPreparedListener(this);
				mMP.setOnCompletionListener(this);
				mMP.setOnErrorListener(this);
				
				try
				{
					// The offset and length let the track be one region inside a larger asset
					// file.
					mMP.setDataSource(mAFD.getFileDescriptor(), mAFD.getStartOffset(), mAFD.getLength());
					mMP.prepare();
					// This restores the position saved by releasePlayer when output was paused, so
					// playback resumes where it left off.
					if (mReleasePositionInTrack > 0)
					{
						mMP.seekTo(mReleasePositionInTrack);
					}
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
					release();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
					release();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					release();
				}
			}

			// start() takes mPlayerLock itself. A play request made while there was no player is
			// applied here. A track that failed to load has freed the slot, so it is not started.
			if (mPlay && m_State == STATE_STARTED)
			{
				start();
			}
		}
		else
		{
			myLog("Failed to obtain a media player from the pool.");
			// With no pool player free, the slot returns to FREE and its playback ID stops being
			// valid.
			release();
		}
    }
    
	public int getCurrentPosition()
	{
		// FREE and STOPPED slots report 0.
		if (m_State >= STATE_ASSIGNED)
		{
			synchronized (mPlayerLock)
			{
				// While output is paused mMP has gone back to the pool, so the last saved position
				// is returned instead.
				if (mOutput)
				{
					mReleasePositionInTrack=mMP.getCurrentPosition();
				}
			}
			return mReleasePositionInTrack;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * The slot returns to ASSIGNED and keeps its playback ID. The listener is posted to the render
	 * thread queue so it runs there rather than on the caller's thread.
	 */
	private void doCompletion()
	{
		if (m_State == STATE_STARTED)
		{	
			final IMusicPool.MusicListener listen = mListener;
			mAFD = null;
	
			mListener = null;
	
			m_State = STATE_ASSIGNED;

			if (listen != null)
			{
				final int pb = mPlaybackID;
				FatApp.gRenderThreadQueue.add(new Runnable()
				{
					@Override
					public void run ()
					{
						listen.playbackComplete(pb);
					}
				});
			}
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer player)
	{
		synchronized (this)	
		{
			if (m_State == STATE_STARTED)
			{
				synchronized (mPlayerLock)
				{
					// Callbacks from a player already returned to the pool are ignored.
					if (player == mMP)
					{
						myLog("Playback completed");
						if (mListener != null)
						{
							doCompletion();
						}
						else
						{
							release();
						}					
					}
				}
			}
		}
	}
	
	@Override
	public boolean onError (MediaPlayer player, int what, int extra)
	{
		synchronized(mPlayerLock)
		{
			if (player == mMP)
			{
				myLog("Error");
			}
			
			// Returning false lets MediaPlayer go on to call onCompletion after an error.
			return false;
		}
	}

	@Override
	public void onPrepared(MediaPlayer player)
	{
		synchronized (this)
		{
			synchronized (mPlayerLock)
			{
				if (player == mMP)
				{
					myLog("Player prepared");
					mPrepared = true;
					// Wakes any thread blocked in wait_for_prepare.
					notifyAll();
				}
			}
		}
	}
	
	void pause()
	{
		synchronized (mPlayerLock)
		{
			mMP.pause();
		}
	}
	
	void pauseOutput()
	{
		synchronized (this)
		{
			mOutput = false;
			
			if (m_State == STATE_STARTED)
			{
				// Saves the position and hands the player back so the pool can be withdrawn.
				releasePlayer();
			}
			
			// Wakes waiters too, since the wait loop ends once mOutput is false.
			notifyAll();
		}
	}

	/**
	 * This is an application level state change. It's implications only cause changes when the object state changes
	 */
	public void pausePlayer()
	{
		synchronized (this)
		{
			if (mPlay)
			{
				mPlay = false;
				// With output paused there is no player, so only mPlay is recorded; obtainPlayer
				// applies it later.
				if (mOutput && m_State == STATE_STARTED)
				{
					pause();
				}
			}
		}
	}
	
	public void prepare(AssetFileDescriptor afd, String track_name, MediaPlayerPool pool, IMusicPool.MusicListener listener)
	{
		synchronized (this)
		{
		mAFD = afd;
		
		// Volume 0 and no looping are the defaults until play() sets real values; start() copies
		// the stored values onto the player.
		setVolume(0.0f);
		setLooping(false);
		
		mListener = listener;
		
		mPrepared = false;
		mReleasePositionInTrack = 0;
		mPlay = false;

		m_State = STATE_STARTED;

		// With output paused no player is taken now; resumeOutput obtains one later.
		if (mOutput)
		{
			obtainPlayer(pool);
		}
		}
	}
	
	public void release()
	{
		synchronized (this)
		{
			if (m_State != STATE_FREE)
			{
				mPlaybackID = 0;
				mAFD = null;
				mListener = null;
		
				synchronized (mPlayerLock)
				{
					if (mMP != null)
					{
						doReleasePlayer();
					}
				}
		
				m_State = STATE_FREE;
			}
		}
	}
	
	/** Call under lock */
    private void doReleasePlayer()
	{
		mPlayerPool.returnPlayer(mMP);
		mMP = null;	
	}

	void releasePlayer()
	{
    	synchronized(mPlayerLock)
    	{
			// Muted first so that the stop and reset in the pool are silent.
			mMP.setVolume(0.0f, 0.0f);
			mReleasePositionInTrack = mMP.getCurrentPosition();
			doReleasePlayer();
    	}
	}
	
	void resumeOutput(MediaPlayerPool pool)
	{
		synchronized (this)
		{
			mOutput = true;
			
			if (m_State == STATE_STARTED)
			{
				obtainPlayer(pool);
			}
		}
	}

	/**
	 * This is an application level state change. It's implications only cause changes when the object state changes
	 */
	public void resumePlayer()
	{
		synchronized (this)
		{		
			if (!mPlay)
			{
				mPlay = true;
				if (mOutput && m_State == STATE_STARTED)
				{
					start();
				}
			}
		}
	}
	
	public void seekTo(int pos)
	{
		if (m_State >= STATE_ASSIGNED)
		{
			mReleasePositionInTrack = pos;
			synchronized (mPlayerLock)
			{
				if (mOutput)
				{
					mMP.seekTo(pos);
				}
			}
		}
	}
	
	public void setLooping(boolean looping)
	{
		if (m_State >= STATE_ASSIGNED)
		{
			mLooping = looping;
			synchronized (mPlayerLock)
			{
				if (mMP != null)
				{
					mMP.setLooping(looping);
				}
			}
		}
	}
	
	public void setVolume(float vol)
	{
		if (m_State >= STATE_ASSIGNED)
		{
			mVolume = vol;
			synchronized (mPlayerLock)
			{
				if (mMP != null)
				{
					mMP.setVolume(vol, vol);
				}
			}
		}
	}
	
	void start()
	{
		synchronized (mPlayerLock)
		{
			// A pool player keeps no settings from this slot, so the stored volume and looping are
			// reapplied each time.
			mMP.setVolume(mVolume, mVolume);
			mMP.setLooping(mLooping);
			mMP.start();
		}
	}
	
	public void stop()
	{
		synchronized (this)
		{
			if (mOutput && m_State == STATE_STARTED)
			{
				pause();
			}
			doCompletion();
		}
	}
	
	public void wait_for_prepare()
	{
		synchronized (this)
		{
			// The loop also ends when the slot is released or output is paused, not only when
			// preparation finishes.
			while (m_State >= STATE_ASSIGNED && mOutput && (mPrepared == false))
			{
				try
				{
					myLog("Waiting on prepare");
					wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		myLog("Wait is over");
	}
}
