/*
 * Keeps a single pooled 8-bit mono track at 11025 Hz fed with zeros while the resource manager
 * reports the pool ready. The constructor builds a one-track pool and asks the manager to insert
 * it. ResourceReady takes that track and starts a SilenceWorker thread that writes the zero buffer
 * in a loop. ResourceNotReady asks the worker to exit and waits for it to finish. release asks the
 * manager to remove the pool.
 */
package com.welletec.android.library.androidmedia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.welletec.android.library.audiostub.AudioResource;
import com.welletec.android.library.audiostub.ResourceManager;
import com.welletec.android.library.audiostub.ResourceUser;

import java.util.Arrays;

public class SilenceTrack implements ResourceUser
{
	static final int g_StreamType = AudioManager.STREAM_MUSIC;
	static final int g_ChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
	static final int g_AudioFormat = AudioFormat.ENCODING_PCM_8BIT;
	static final int g_SampleRateInHz = 11025;
	/**
	 * Whichever is larger of 4096 bytes and the platform minimum for this format.
	 */
	static final int g_BufferSizeInBytes = Math.max(1024 * 4, AudioTrack.getMinBufferSize(g_SampleRateInHz, g_ChannelConfig, g_AudioFormat));
	/**
	 * The zero buffer is half the byte size in shorts, e.g. 4096 bytes give 2048 shorts.
	 */
	static final int g_BufferSizeInShorts = g_BufferSizeInBytes / 2;
	static final int g_WriteSizeInShorts = 1024 * 2;
	
	SilenceWorker mWorker;
	final TrackPool mTrackPool;
	final ResourceManager mManager;
	final short[] mSilenceBuffer;
	
	AudioTrack mTrack;
	
	public SilenceTrack(ResourceManager manager)
	{
		TrackSpecification trackSpec = new TrackSpecification(g_StreamType, g_ChannelConfig, g_AudioFormat, g_SampleRateInHz, g_BufferSizeInBytes); 
		
		mSilenceBuffer = new short[g_BufferSizeInShorts];
		Arrays.fill(mSilenceBuffer, (short)0);

		mManager = manager;
		// The pool holds one track, and this object receives its ready and not-ready callbacks.
		mTrackPool = new TrackPool(this, 1, trackSpec, mSilenceBuffer);
		manager.requestInsertion(mTrackPool);
	}
	
	@Override
	public void ResourceNotReady(AudioResource track)
	{
		if (mWorker != null)
		{
			mWorker.exit();
			mWorker = null;
		}
	}

	@Override
	public void ResourceReady(AudioResource track)
	{
		TrackPool.Positions[] gotPositions = { null };
		AudioTrack gotTrack = mTrackPool.obtainTrack(gotPositions);
	
		// If the pool has no track to give, no worker is created and nothing is written.
		if (gotTrack != null)
			mWorker = new SilenceWorker(gotTrack, gotPositions[0]);
	}
	
	public void release()
	{
		mManager.requestRemoval(mTrackPool);
	}

	private class SilenceWorker implements Runnable
	{
		final AudioTrack mTrack;
		final Thread mThread;
		final TrackPool.Positions mPositions;
		
		volatile boolean mExitRequest;
		
		public SilenceWorker(AudioTrack track, TrackPool.Positions positions)
		{
			mTrack = track;
			mPositions = positions;
			mThread = new Thread(this);
			mThread.start();
			track.play();
		}
		
		public void exit()
		{
			mExitRequest = true;
			
			try
			{
				// join blocks the caller until the worker's loop ends, so a track given back on
				// exit is already back in the pool when ResourceNotReady returns.
				mThread.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		@Override
		public void run()
		{
			while (! write() && ! mExitRequest); //Just keep writing
			
			// The loop ends on a stalled write or on an exit request, and only the exit-request
			// path returns the track and clears the flag.
			if (mExitRequest)
			{
				mTrackPool.returnTrack(mTrack);
				mExitRequest = false;
			}
		}
		
		/*Returns true if the write stalled.*/
		public boolean write()
		{
			final short[] buffer = mSilenceBuffer;
			
			int result = mTrack.write(buffer, 0, buffer.length);
			mPositions.written(result);
			
			// A short write counts as a stall, e.g. 1500 shorts accepted out of 2048.
			return result < buffer.length;
		}
	}
	
}
