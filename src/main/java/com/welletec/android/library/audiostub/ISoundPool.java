package com.welletec.android.library.audiostub;

/**
 * Sounds are loaded once by id; each play returns an instance number used by the per-instance
 * calls.
 */
public interface ISoundPool {

	/**
	 * 
	 * @param loadID Local reference of the sound to use
	 * @return number of instance
	 */
	int play(int loadID,float volume,float rate,boolean loop);
	
	void setVolume(int instanceNo,float volume);

	void stop(int instanceNo);
	void setLooping(int instanceNo,boolean looping);
	int load(SoundDataProxy sound);
	void unload(int loadId);
	boolean hasStopped(int instanceNo);
	void release();
	void pause(int instanceNo);
	void resume(int instanceNo);
	void wait_for_load(int loadId);
	void setPlaybackRate(int instanceNo,float rate);
}
