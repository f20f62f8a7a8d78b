package com.welletec.android.library.audiostub;

/**
 * Tracks two flags, ready and resumed; the user hears ResourceReady only when both become true and
 * ResourceNotReady when either drops.
 */
public class Readiness {
	
	final AudioResource mResource;
	final ResourceManager mManager;
	final ResourceUser mUser;
	boolean mReady;
	boolean mResumed;
	
	public Readiness(AudioResource resource,ResourceManager manager,ResourceUser user){
		mResource = resource;
		mManager = manager;
		mUser = user;
		// Each new resource starts as not ready and counts against manager readiness until
		// setReady or onRelease.
		manager.decrementReadiness();
	}

	/**
	 * No longer ready
	 */
	public void clearReady(){
		if(mReady){
			mReady = false;
			mManager.decrementReadiness();
			if(mResumed){
				mUser.ResourceNotReady(mResource);
			}
		}
	}

	/**
	 * No longer resumed (game has been paused)
	 */
	public void clearResumed(){
		if(mResumed){
			mResumed = false;
			if(mReady){
				mUser.ResourceNotReady(mResource);
			}
		}
	}
	
	/**
	 * It has been squared away. System won't give it back until next Update.
	 */
	public void onCleanedUp(){
		mManager.audioResourceFinished(mResource);
	}
	
	public void onRelease(){
		mManager.incrementReadiness();
	}

	/**
	 * Ready for use
	 */
	public void setReady(){
		if(!mReady){
			mReady = true;
			mManager.incrementReadiness();
			if(mResumed){
				mUser.ResourceReady(mResource);
			}
		}
	}
	
	/**
	 * Resumed (game is not paused)
	 */
	public void setResumed(){
		if(!mResumed){
			mResumed = true;
			if(mReady){
				mUser.ResourceReady(mResource);
			}
		}
	}
}
