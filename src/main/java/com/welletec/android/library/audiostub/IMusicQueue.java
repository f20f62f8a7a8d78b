package com.welletec.android.library.audiostub;

/**
 * Single-player queue; after each item the listener picks either continuation or a switch to
 * another prepared load.
 */
public interface IMusicQueue {

	interface QueueListener {
		/**
		 * 
		 * @return 0 to continue playing, return a load ID to switch to another
		 *         player of a prepared sound
		 */
		int chooseNext();

	}
	
	int prepare(int loadId, QueueListener listener);

	void play();

	void pause();

	void releasePlayer();

	void unload(int loadId);

	int load(MusicDataProxy data);

	void setVolume(float v);

	void wait_for_load(int loadId);
}
