/*
 * Immutable AudioTrack constructor arguments. TrackPool uses them with stream mode for every track
 * it creates, and halves the byte size to get its buffer length.
 */
package com.welletec.android.library.androidmedia;

public class TrackSpecification {

	public final int mStreamType;
	public final int mChannelConfig;
	public final int mAudioFormat;
	public final int mSampleRateInHz;
	public final int mBufferSizeInBytes;
	
	public TrackSpecification(int streamType,int channelConfig,int audioFormat,int sampleRate,int bufferSizeInBytes){
		mStreamType = streamType;
		mChannelConfig = channelConfig;
		mAudioFormat = audioFormat;
		mSampleRateInHz = sampleRate;
		mBufferSizeInBytes = bufferSizeInBytes;
	}
	
}
