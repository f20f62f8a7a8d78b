/*
 * Lends out a fixed number of streaming AudioTracks built from one TrackSpecification. A slot
 * moves from IDLE to ISSUED in obtainTrack and from ISSUED to RETURN in returnTrack. It goes back
 * to IDLE only after recovery has padded the last buffer with silence, stopped the track, and seen
 * the playback head at zero from a ResourceManager periodic task. Positions carries the write
 * count that the borrower and the recovery code share.
 */
package com.welletec.android.library.androidmedia;

import android.media.AudioTrack;

import com.welletec.android.library.audiostub.MonitoredResource;
import com.welletec.android.library.audiostub.ResourceHolder;
import com.welletec.android.library.audiostub.ResourceManager;
import com.welletec.android.library.audiostub.ResourceUser;

public class TrackPool extends MonitoredResource{
	
	private class TrackHolder extends ResourceHolder{

		public AudioTrack mTrack;
		Positions mPositions;
		
		@Override
		public boolean drop() {
			mTrack.release();
			mTrack = null;
			mPositions = null;
			mState.set(STATE_EMPTY);
			return true;
		}

		@Override
		public boolean grab() {
			try{
				mTrack = new AudioTrack(mSpec.mStreamType,mSpec.mSampleRateInHz,mSpec.mChannelConfig,mSpec.mAudioFormat,mSpec.mBufferSizeInBytes,AudioTrack.MODE_STREAM);
				// An uninitialised track is released at once, so a slot only becomes IDLE with a
				// usable track.
				if(mTrack.getState() != AudioTrack.STATE_INITIALIZED){
					mTrack.release();
					mTrack = null;
				}
			}catch(IllegalArgumentException e){
				e.printStackTrace();
			}
			if(mTrack != null){
				// Buffer length counts shorts, the unit of the short[] writes; for example, 8192
				// bytes gives 4096.
				mPositions = new Positions(mSpec.mBufferSizeInBytes/2);
				mState.set(STATE_IDLE);
				return true;
			}else{
				mState.set(STATE_EMPTY);
				return false;
			}
		}
		
		public void startRecovery(){
			mTrack.setStereoVolume(0, 0);
			mTrack.setPlaybackRate(22050);
			if(mTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED){
				mTrack.play();
			}
			// Pad the remainder of the current buffer with silence
			int boundary = mPositions.mBoundary;
			int delta = mPositions.mWrite;
			
			// The first subtraction turns boundary into the count still missing. With boundary
			// 4096, write 100 and a 1024-entry silence buffer, the writes are 1024, 1024, 1024 and
			// 924, ending exactly on the boundary.
			while(0 < (boundary -= delta)){
				if(boundary < mSilenceBuffer.length)
					delta = boundary;
				else
					delta = mSilenceBuffer.length;
				mTrack.write(mSilenceBuffer,0,delta);
				mPositions.written(delta);
			}
			
			mTrack.stop();
			
			// The track becomes idle again once its playback head has been seen at zero three times
			mManager.createPeriodicTask(new ResourceManager.TaskRunnable() {
				
				int mZeroCount = 0;
				
				@Override
				public void run(ResourceManager.TaskReference reference) {
					if(mTrack.getPlaybackHeadPosition() == 0){
						mZeroCount++;
						if(mZeroCount == 3){
							// Positions are reset before the track is IDLE, so no caller obtains it
							// with stale counts.
							mPositions.mWrite = 0;
							mPositions.mBoundary = 0;
							mState.set(STATE_IDLE);
							reference.end(null);
						}
					}
				}
			});
		}
		
	}
	
	public class Positions{
		int mBoundary = 0;
		int mWrite = 0;
		final int mBufferLength;
		
		Positions(int bufferLength){
			mBufferLength = bufferLength;
		}
		
		/**
		 * Advances the write count, then moves mBoundary up in whole buffer lengths until it is at
		 * or past it. With length 4096, writing 4100 from zero sets the boundary to 8192.
		 */
		int written(int amount){
			mWrite+=amount;
			while(mWrite-mBoundary > 0){
				mBoundary+=mBufferLength;
			}
			return mWrite;
		}
	}

	final private TrackSpecification mSpec;
	final private short[] mSilenceBuffer;
	
	public TrackPool(ResourceUser user,int poolSize,TrackSpecification spec,short[] silenceBuffer){
		super(user,poolSize);
		for(int i=0;i<poolSize;i++){
			mMonitor.mHolders[i] = new TrackHolder();
		}
		mSpec = spec;
		mSilenceBuffer = silenceBuffer;
	}
	
	/**
	 * positionsOut needs at least one element. Returns the first IDLE track, claimed atomically,
	 * or null when none is idle.
	 */
	public AudioTrack obtainTrack(Positions[] positionsOut){
		for(ResourceHolder holder : mMonitor.mHolders){
			if(holder.mState.compareAndSet(ResourceHolder.STATE_IDLE,ResourceHolder.STATE_ISSUED)){
				positionsOut[0] = ((TrackHolder)holder).mPositions;
				return ((TrackHolder)holder).mTrack;
			}
		}
		return null;
	}
	
	/**
	 * Only the holder of this exact track in state ISSUED starts recovery, so returning an unknown
	 * or already returned track does nothing.
	 */
	public void returnTrack(AudioTrack track){
		for(ResourceHolder holder : mMonitor.mHolders){
			if(((TrackHolder)holder).mTrack == track && holder.mState.compareAndSet(ResourceHolder.STATE_ISSUED, ResourceHolder.STATE_RETURN)){
				((TrackHolder)holder).startRecovery();
			}
		}
	}
}
