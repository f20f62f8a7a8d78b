package com.welletec.android.library.androidmedia;

import android.media.AudioTrack;
import android.os.SystemClock;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.ResourceManager;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Feeds one source buffer into a pooled AudioTrack on its own thread. When no track is held, a
 * Simulation advances the position by wall-clock time, so playback still ends and calls back on
 * time.
 */
public class SPSBufferWriter extends SPSBufferFrame implements Runnable
{
	public interface PlaybackCompleteCallback
	{
		public void playbackComplete();
	}
	
	/**
	 * Told once the end has been played. It is not called when a release came before the end
	 * position was reached.
	 */
	final PlaybackCompleteCallback mCallback;
	
	Simulation mSimulation;
	
	volatile int mSampleRateInHz;
	volatile float mVolume = 1.f;
	
	TrackPool mTrackPool;
	
	AudioTrack mTrack;
	TrackPool.Positions mPositions;
	Thread mThread;
	
	volatile boolean mRelease;
	/**
	 * Playback head position read when the release began. It is used to rewind the reported frame
	 * to what was actually heard.
	 */
	private int mReleasePositionInTrack;
	volatile boolean mEnded;
	/**
	 * Track head position at which the source's last sample will have been played. It is compared
	 * with wrap-safe subtraction.
	 */
	volatile int mEndPosition;
	private ResourceManager.TaskReference mEndMonitorRef;
	
	/*mFrame is shared with the UI thread; mSwapFrame belongs to the audio thread.
	On each write the current state is copied into mSwapFrame, which is then swapped
	with mFrame.*/
	volatile AtomicReference<SPSBufferFrame> mFrame = new AtomicReference<SPSBufferFrame>(new SPSBufferFrame());
	SPSBufferFrame mSwapFrame = new SPSBufferFrame();
	
	
	public SPSBufferWriter(PlaybackCompleteCallback callback, TrackPool trackPool, int sampleRateInHz, short[] silenceBuffer)
	{
		mSampleRateInHz = sampleRateInHz;
		mSilence = silenceBuffer;
		mTrackPool = trackPool;
		mCallback = callback;
	}
    
	private void cancelEndMonitor()
	{
		if (mEndMonitorRef != null)
		{
			mEndMonitorRef.cancel();
			mEndMonitorRef = null;
		}
	}
	
	private void doReleaseSimulation()
	{
		cancelEndMonitor();
		mSimulation.pause();
		mSimulation = null;
	}
	
	/**
	 * The caller holds this lock. This runs only once the writer thread is gone, because it reads
	 * mFrame.
	 */
	private void doReleaseTrack()
	{
		cancelEndMonitor();
		mTrackPool.returnTrack(mTrack);
		mTrack = null;
		if (mFrame.get().mSource != null)
		{
			/*Provide a position frame which tells the user where playback got to
			when the track was released*/
			copy(mFrame.get());
			// Samples written but not yet played: the track's release position minus the write
			// position. A positive value moves the frame forward past them.
			int rewind = mReleasePositionInTrack - mPositionInTrack;
			if (rewind > 0)
				this.advance(rewind);
		}
		mPositions = null;
		
		mEndPosition = 0;
		// Cleared last so that a later start() or release sees a fully returned track.
		mRelease = false;
	}
	
	/**
	 * Stands in for a track when none could be obtained, by advancing the position in real time at
	 * mSampleRate.
	 */
	private class Simulation
	{
		long mUpTime;
		int mSampleRate;
		
		boolean mRunning;
		
		Simulation()
		{
			mEndMonitorRef = FatApp.gAudioManager.createPeriodicTask(new ResourceManager.TaskRunnable() {
				public void run(ResourceManager.TaskReference taskRef) {
					if (update(true))
					{
						taskRef.end(new Runnable() {
							public void run() {
								onReachingEnd();
							}
						});
					}
				}
			});
		}
		
		/*Advances the simulated position by the time elapsed since the last update.
		Returns true if the end was reached and returnWhenReachingEnd is set.*/
		private boolean update(boolean returnWhenReachingEnd)
		{
			long now = SystemClock.uptimeMillis();
			boolean hasReachedEnd = false;
			
			if (mRunning)
			{
				final long elapsed = now - mUpTime;
				// Converts elapsed milliseconds to samples. The long cast prevents overflow, e.g.
				// 44100 Hz over 250 ms gives 11025.
				int advance = (int)(((long)mSampleRate * elapsed) / 1000L);
				hasReachedEnd = returnWhenReachingEnd ? distanceToEnd() <= advance : false;
				
				advance(advance);
			}
			
			// Always reset, even when paused, so that time spent paused is never counted on
			// resume.
			mUpTime = now;
			return hasReachedEnd;
		}
		
		public synchronized void pause()
		{
			update(false);
			
			mRunning = false;
		}
		
		public synchronized void setPlaybackRate(int sampleRate)
		{
			update(false);
			
			mSampleRate = sampleRate;
		}
		
		public synchronized void start()
		{
			mUpTime = SystemClock.uptimeMillis();
			
			mRunning = true;
		}
	}
	
	private void onReachingEnd()
	{
		boolean doCallback;
		synchronized (this)
		{
			// The callback fires unless a release stopped the track before mEndPosition. The
			// difference is taken rather than compared directly, so it holds when positions wrap.
			doCallback = !mRelease || mReleasePositionInTrack - mEndPosition >= 0;
		}
		
		if (doCallback)
			mCallback.playbackComplete();
	}
	
	/*Runs in audio thread only. Return true if a stall, false if not. Stall means that
	further writes will not be able to proceed, so there is nothing more that can be
	done, until more data comes into the fifo buffer from above.*/
	private boolean write()
	{
		final SPSBufferFrame swap = mSwapFrame;
		
		swap.copy(this);
		
		boolean nearEnd = false;
		final int offset;
		
		if (swap.mSource != swap.mSilence)
		{
			final int distanceToEnd = swap.distanceToEnd();
			offset = swap.extendedPosition();
			
			// The end falls within this write, so its head position can be fixed as the write
			// count plus the remaining distance.
			if (distanceToEnd <= swap.mSilence.length)
			{
				nearEnd = true;
				mEndPosition = mPositions.mWrite + distanceToEnd;
			}
		}
		else
		{
			offset = 0;
		}
		
		// The silence buffer's length sets the write size. When the source is silence, the write
		// starts at offset 0.
		int result = mTrack.write(swap.mSource, offset, swap.mSilence.length);
		
		/*The frame swap is not synchronized, so it is only done while not releasing,
		leaving mFrame in a stable state for the release to read.*/
		if (! mRelease)
		{
			mSwapFrame = mFrame.getAndSet(mSwapFrame);
			
			if (nearEnd)
			{
				cancelEndMonitor();
				mEndMonitorRef = FatApp.gAudioManager.createPeriodicTask(new ResourceManager.TaskRunnable()
				{
					public void run(ResourceManager.TaskReference taskRef)
					{
						final int position = mTrack.getPlaybackHeadPosition();
						
						if (position - mEndPosition > 0)
						{
							taskRef.end(new Runnable()
							{
								public void run()
								{
									onReachingEnd();
								}
							});
						}
					}
				});
			}
		}
		
		/*I move beyond the current packet, if I'm going to be given another one,
		by the amount I wrote.*/
		final int overflow = swap.mSilence.length - result;
		advance(result);
		mPositionInTrack = mPositions.written(result);
		// A short write means the track buffer is full, so the loop must stop until the track
		// drains.
		return overflow > 0;
	}
	
	private void writeUntilStalled()
	{
		while (! write() && ! mRelease);
	}
	
	void pause()
	{
		synchronized (this)
		{
			if (mSimulation != null)
				mSimulation.pause();
			else
				mTrack.pause();
		}
	}
	
	void releaseTrack()
	{
		synchronized(this)
		{
			if (! mRelease)
			{
				if (mSimulation != null)
					doReleaseSimulation();
				else
				{
					/*Silence the track and restore its playback rate before
					handing it back.*/
					mTrack.setStereoVolume(0, 0);
					mTrack.setPlaybackRate(mSampleRateInHz);
					mReleasePositionInTrack = mTrack.getPlaybackHeadPosition();
					mRelease = true;
					
					// With no writer thread running, the track is returned here. Otherwise run()
					// returns it after its loop ends.
					if (mThread == null)
						doReleaseTrack();
				}
			}
		}
	}
	
	@Override
	public void run()
	{
		writeUntilStalled();
		
		// The end monitor outlives a stall, since the track still plays what was written; the
		// release cancels it.
		synchronized (this)
		{
			if (mRelease)
				doReleaseTrack();
			mThread = null;
		}
	}
	
	public void setPlaybackRate(int sampleRateInHz)
	{
		// The field is stored outside the lock, so a later start() picks up the new rate even
		// while releasing.
		mSampleRateInHz = sampleRateInHz;
		
		synchronized (this)
		{
			if (! mRelease)
			{
				if (mSimulation != null)
					mSimulation.setPlaybackRate(mSampleRateInHz);
				else if (mTrack != null)
					mTrack.setPlaybackRate(mSampleRateInHz);
			}
		}
	}
	
	public void setVolume(float vol)
	{
		mVolume = vol;
		
		synchronized(this)
		{
			if (mTrack != null && ! mRelease)
				mTrack.setStereoVolume(mVolume, mVolume);
		}
	}
	
	void start()
	{
		synchronized (this)
		{
			// With no track, the simulation is reused or created, keeping the position it had
			// reached.
			if (mTrack == null)
			{
				if (mSimulation == null)
					mSimulation = new Simulation();
				
				mSimulation.setPlaybackRate(mSampleRateInHz);
			}
			else
			{
				mTrack.setStereoVolume(mVolume, mVolume);
				mTrack.setPlaybackRate(mSampleRateInHz);
				mTrack.play();
				mThread = new Thread(this);
			}
		}
		
		// This runs outside the lock. mThread is assigned under the lock only on the track path.
		if (mSimulation != null)
			mSimulation.start();
		else
			mThread.start();
	}
	
}
