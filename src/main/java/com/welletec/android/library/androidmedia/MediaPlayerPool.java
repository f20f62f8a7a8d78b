package com.welletec.android.library.androidmedia;

import android.media.MediaPlayer;

import com.welletec.android.library.audiostub.MonitoredResource;
import com.welletec.android.library.audiostub.ResourceHolder;
import com.welletec.android.library.audiostub.ResourceUser;

/**
 * An extension of MonitoredResource for controlling a set of media players as a single resource group.
 */
public class MediaPlayerPool extends MonitoredResource
{
	/**
	 * Holder states used here are STATE_EMPTY dropped, STATE_IDLE available, STATE_ISSUED handed out,
	 * STATE_RETURN returned and awaiting recovery, and __STATE_RETURN_RESET resetting.
	 */
	private class MediaPlayerHolder extends ResourceHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
    {
    	public static final int __STATE_RETURN_RESET = 65;

		public MediaPlayer mMP;
		
		@Override
        public boolean drop()
        {
			mMP.release();
			mMP = null;
			mState.set(STATE_EMPTY);
			return true;
        }
        
		@Override
		public boolean grab()
		{
			mMP = new MediaPlayer();
			mMP.setOnPreparedListener(this);
			mMP.setOnCompletionListener(this);
			mMP.setOnErrorListener(this);
			mState.set(STATE_IDLE);
			return true;
		}
		
		@Override
		public void onCompletion(MediaPlayer mp)
		{
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra)
		{
			return false;
		}

		@Override
		public void onPrepared(MediaPlayer mp)
		{
		}
		
        /** Reclaims a returned player: restores the pool's listeners, stops and resets it, then marks it available. */
        public void startRecovery()
        {
        	// Putting the pool's own listeners back keeps late callbacks from reaching the slot
        	// that last used this player.
        	mMP.setOnPreparedListener(this);
			mMP.setOnCompletionListener(this);
			mMP.setOnErrorListener(this);

			if (mMP.isPlaying())
			{
				mMP.stop();
			}
			
			mState.set(__STATE_RETURN_RESET);
			mMP.reset();
			mState.set(STATE_IDLE);
        }
    }

	/**
	 * Sets up a pool of MediaPlayer objects for distribution.
	 */
	public MediaPlayerPool(ResourceUser owner, int size)
	{
		super(owner, size);
		
		for (int i=0; i < size; ++i)
		{
			mMonitor.mHolders[i] = new MediaPlayerHolder();
		}
	}
	
	/**
	 * Requests a media player from the pool, or returns null if none is available.
	 */
	public MediaPlayer obtainPlayer()
	{
		ResourceHolder[] holders = mMonitor.mHolders;
		for (int i = 0, n = holders.length; i < n; ++i)
		{
			MediaPlayerHolder mph = (MediaPlayerHolder)holders[i];
			
			// The compare-and-set stops two threads from taking the same holder.
			if (mph.mState.compareAndSet(ResourceHolder.STATE_IDLE, ResourceHolder.STATE_ISSUED))
			{
				return mph.mMP;
			}
		}
		
		return null;
	}
	
	public void returnPlayer(MediaPlayer mp)
	{
		ResourceHolder[] holders = mMonitor.mHolders;
		for (int i = 0, n = holders.length; i < n; ++i)
		{
			MediaPlayerHolder mph = (MediaPlayerHolder)holders[i];
			
			// Only a holder that is handed out and owns this player is recovered. Any other player
			// is ignored.
			if (mph.mMP == mp && mph.mState.compareAndSet(ResourceHolder.STATE_ISSUED, ResourceHolder.STATE_RETURN))
			{
				mph.startRecovery();
			}
		}
	}
}
