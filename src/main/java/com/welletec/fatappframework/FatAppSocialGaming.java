/*
 * Bridges native game requests to Google Play Games achievements and leaderboards. Sign-in is left
 * to a SignInDelegate supplied from outside; when a connection is reported, onConnected builds the
 * two clients from the signed-in account and runs any show request queued while signed out. A show
 * request made without a client or without a signed-in account sets a queued flag and asks the
 * delegate to sign in, and onDisconnected or clearing the delegate drops both clients and the
 * queue. State changes are synchronized on the instance, and show and sign-in requests do nothing
 * while the delegate is null.
 */
package com.welletec.fatappframework;

import android.content.Intent;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.Lifecycle;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class FatAppSocialGaming {

	public interface SignInDelegate
	{
		public void beginUserInitiatedSignIn();
		public void beginUserInitiatedSignOut();
	}
	
	public interface ReadinessDelegate
	{
		public void onGameReady();
	}
	
	/**
	 * Request codes passed to startActivityForResult for the achievements and leaderboard screens.
	 */
	static private final int achievementRequestCode = 262154;
	static private final int leaderboardRequestCode = 262155;
	
	@Keep
	static final FatAppSocialGaming gInstance = new FatAppSocialGaming();
	
	// never set back to false once set to true
	private boolean mAvailable;
	private AchievementsClient mAchievementsClient;
	private LeaderboardsClient mLeaderboardClient;
	private ReadinessDelegate mReadinessDelegate;

	private SignInDelegate mSignInDelegate;
	
	/**
	 * Set when a show call had to wait for sign-in; onConnected consumes and clears them.
	 */
	private boolean mQueuedShowAchievements;
	private boolean mQueuedShowLeaderboard;
	/**
	 * Leaderboard id for the queued request; null means all leaderboards.
	 */
	private String mLeaderboardToShow;
	
    private void innerOnDisconnected()
    {
    	mAchievementsClient = null;
    	mLeaderboardClient = null;
		mQueuedShowAchievements = false;
		mQueuedShowLeaderboard = false;
		mLeaderboardToShow = null;
    }
    
    private void tryShowAchievements() {
		// The intent arrives asynchronously, and the delegate is checked again on success so
		// nothing is launched once the delegate has been cleared.
		Task<Intent> intentTask = mAchievementsClient.getAchievementsIntent();
        intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
            	if(mSignInDelegate != null) {
            		Lifecycle.gActivity.startActivityForResult(intent, achievementRequestCode);
            	}
            }
        });
    }
    
    private void tryShowLeaderboard(String leaderboardID) {
    	Task<Intent> intentTask;
    	if(leaderboardID == null) {
    		intentTask = mLeaderboardClient.getAllLeaderboardsIntent();
    	}
    	else {
    		intentTask = mLeaderboardClient.getLeaderboardIntent(leaderboardID);
    	}
    	intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
            	if(mSignInDelegate != null) {
            		Lifecycle.gActivity.startActivityForResult(intent, leaderboardRequestCode);
            	}
			}
    	});
    }
    
	/** if queryUserInteraction is true, notifies the readiness delegate;
	 * otherwise starts a user initiated sign-in.
	 */
	@Keep
	public synchronized void authenticateIfNotAuthenticated(boolean queryUserInteraction)
	{
		if(queryUserInteraction) {
			if(mReadinessDelegate != null) {
				mReadinessDelegate.onGameReady();
			}
		}
		else {
			if(mSignInDelegate != null) {
				mSignInDelegate.beginUserInitiatedSignIn();
			}
		}
	}
	
	/** returns true if FatAppSocialGaming can service requests.
	 * 
	 */
    @Keep
    public synchronized boolean isAvailable()
    {
    	return mAvailable;
    }
    
	@Keep
	public boolean isSignedIn()
	{
		// Checks the last signed-in account on every call, independently of whether the clients
		// exist.
		GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(Lifecycle.gActivity);
		return signedInAccount != null;
	}
    
    synchronized void onConnected(GoogleSignInAccount signedInAccount)
    {
		// A connection reported after the delegate was cleared is ignored, so no clients are
		// created.
		if(mSignInDelegate == null) return;
		
    	mAchievementsClient = Games.getAchievementsClient(Lifecycle.gActivity, signedInAccount);
        mLeaderboardClient = Games.getLeaderboardsClient(Lifecycle.gActivity, signedInAccount);
    	if(mQueuedShowAchievements) {
    		mQueuedShowAchievements = false;
    		tryShowAchievements();
    	}
    	if(mQueuedShowLeaderboard) {
    		// Copied and cleared before the call so the queued request runs once.
    		final String leaderboardID = mLeaderboardToShow;
    		mQueuedShowLeaderboard = false;
    		mLeaderboardToShow = null;
    		tryShowLeaderboard(leaderboardID);
    	}

    }
    
    synchronized void onDisconnected()
    {
    	innerOnDisconnected();
    }
    
	
    @Keep
    public synchronized void reportAchievement(String id,float percent)
    {
    	// Only completed achievements are sent: 99.5 does nothing, 100 unlocks; no partial
    	// progress is reported.
    	if((percent >= 100)
    	&& (mAchievementsClient != null)
    	&& (isSignedIn())) {
    		mAchievementsClient.unlock(id);
    	}
    }
    
    @Keep
    public synchronized void reportScore(long score,String leaderboardID)
    {
    	// Scores are dropped, not queued, unless a client exists and an account is signed in.
    	if((mLeaderboardClient != null)
    	&& (isSignedIn())) {
    		mLeaderboardClient.submitScore(leaderboardID, score);
    	}
    }
    
    synchronized void setAvailable()
    {
		mAvailable = true;
    }

	synchronized void setReadinessDelegate(ReadinessDelegate delegate)
	{
		mReadinessDelegate = delegate;
	}
    
    synchronized void setSignInDelegate(SignInDelegate delegate)
    {
    	mSignInDelegate = delegate;
    	// Clearing the delegate also drops the clients and any queued requests.
    	if(delegate == null) {
    		innerOnDisconnected();
    	}
    }
    
    @Keep
    public void showAccount()
    {
    }
    
    @Keep
    public synchronized void showAchievements()
    {
		if(mSignInDelegate == null) return;

    	// Either missing piece triggers a sign-in; repeated calls while waiting still leave a
    	// single queued achievements request.
    	if((mAchievementsClient == null)
    	|| (!isSignedIn())) {
    		mQueuedShowAchievements = true;
    		mSignInDelegate.beginUserInitiatedSignIn();
    		return;
    	}

		// go   	
		tryShowAchievements();

    }

    /** pass null to show all leaderboards, otherwise the ID of a
     * specific leaderboard to show.
     */
    @Keep
    public synchronized void showLeaderboard(String leaderboardID)
    {
		if(mSignInDelegate == null) return;

    	if((mLeaderboardClient == null)
    	|| (!isSignedIn())) {
    		// A later call while still waiting replaces the stored id, so only the most recent
    		// leaderboard request is shown.
    		mQueuedShowLeaderboard = true;
    		mLeaderboardToShow = leaderboardID;
    		mSignInDelegate.beginUserInitiatedSignIn();
    		return;
    	}
    	
    	tryShowLeaderboard(leaderboardID);
    }
    
    @Keep
    public synchronized void userInitiatedSignIn()
    {
    	if(mSignInDelegate != null) mSignInDelegate.beginUserInitiatedSignIn();
    }
    
    @Keep
    public synchronized void userInitiatedSignOut()
    {
    	if(mSignInDelegate != null) mSignInDelegate.beginUserInitiatedSignOut();
    }
    
    @Keep
    public String getAlias() {
       return null;
    }


}
