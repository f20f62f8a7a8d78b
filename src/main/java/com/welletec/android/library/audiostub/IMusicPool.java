/*
 * Contract for a music player pool. Loading data gives a load ID, and preparing from that ID with
 * a completion listener gives a player handle. The handle is then used to play, pause, seek and
 * release the player.
 */
package com.welletec.android.library.audiostub;

public interface IMusicPool {

	interface MusicListener{void playbackComplete(int instanceNo);}
	
	void play(int hPlayer,float volume,boolean loop);
	
	void setVolume(int hPlayer,float volume);

	void stop(int hPlayer);
	void pause(int hPlayer);
	void resume(int hPlayer);
	void seekTo(int hPlayer,int msec);
	void setLooping(int hPlayer,boolean looping);
	int load(MusicDataProxy data);
	
	int prepare(int loadId, MusicListener listener);

	void unload(int loadId);
	
	void release(int hPlayer);
	
	IMusicQueue queueInterface();

	int getCurrentPosition(int hPlayer);

	void release();
	
	String getSchemeName();
	
	void wait_for_load(int loadId);
	
	void wait_for_prepare(int hPlayer);
}
