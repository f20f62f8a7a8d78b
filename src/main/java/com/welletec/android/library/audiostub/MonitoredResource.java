/*
 * Base for pooled audio resources tied to the app-wide ResourceManager. Activity pause and resume
 * go to the RetentionMonitor, audio pause and resume go to the Readiness that notifies the
 * ResourceUser, and release restores the manager's readiness count.
 */
package com.welletec.android.library.audiostub;

import com.welletec.android.library.FatApp;

public abstract class MonitoredResource extends AudioResource{
	
	protected final Readiness mReadiness;
	protected final ResourceManager mManager;
	protected final RetentionMonitor mMonitor;
	
	/**
	 * Building the Readiness counts this resource as unready; onRelease later undoes that count.
	 */
	protected MonitoredResource(ResourceUser user,int size){
		mManager = FatApp.gAudioManager;
		mReadiness = new Readiness(this,mManager,user);
		mMonitor = new RetentionMonitor(mManager,mReadiness,size);
	}
	
	@Override
	public void onInsertion() {
		
	}

	@Override
	public void onActivityPause() {
		mMonitor.onActivityPauseResume();
	}

	@Override
	public void onActivityResume() {
		mMonitor.onActivityPauseResume();
	}

	@Override
	public void onAudioPause() {
		mReadiness.clearResumed();
	}

	@Override
	public void onAudioResume() {
		mReadiness.setResumed();
	}

	@Override
	public void onRelease() {
		mReadiness.onRelease();
	}

	@Override
	public void onRemoval() {
		mMonitor.onRemoval();
	}
	
	
}
