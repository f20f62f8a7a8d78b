/*
 * Callbacks ResourceManager sends a resource on activity or audio pause and resume, insertion,
 * removal and release.
 */
package com.welletec.android.library.audiostub;

public abstract class AudioResource {
	public abstract void onActivityPause();
	public abstract void onActivityResume();
	public abstract void onAudioPause();
	public abstract void onAudioResume();
	public abstract void onInsertion();
	public abstract void onRelease();
	public abstract void onRemoval();
	
}
