/*
 * Connects the app's ad controller to the ironSource mediation SDK through four inner delegates:
 * interstitial, offerwall, rewarded video and banner. The public methods forward to the matching
 * delegate, which calls the static IronSource API. The SDK listener callbacks report back to the
 * shared IronSourceAdNetwork controller with cache state, show results, rewards and banner height.
 * Many callbacks post their work to Lifecycle.gHandler so that delegate fields and controller
 * reports are handled in order on the handler's thread. The banner delegate builds its ad view in
 * the activity's onCreate, so banner calls depend on that having run.
 */
package com.welletec.android.modules;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.lifecycle.DefaultLifecycleActor;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Implements AdNetwork; the three banner methods are package-private extras rather than overrides.
 */
public class IronSourceWrapper implements AdNetwork {
	
	/**
	 * Tracks one interstitial cycle: launchInterstitial sets mNeedsResponse and clears mAdShown,
	 * and requestInterstitial clears both. The close callback reports mAdShown, so a close with no
	 * earlier show-succeeded callback is reported as a failed show.
	 */
	class MyInterstitialDelegate
	{
		boolean mNeedsResponse;
		boolean mAdShown;

		/**
		 * Sets the ironSource interstitial cache flag on the controller: true on ready, false on a
		 * failed load and right after each show.
		 */
		private void updateAvailability(final boolean hasCache)
		{
			outer().mController.setAdNetworkHasCache(IronSourceAdNetwork.AD_NETWORK_IRONSOURCE, AdNetworkBase.kAD_TYPE_INTERSTITIAL, hasCache);

		}

		final InterstitialListener listener = new InterstitialListener() {
			public void onInterstitialAdShowFailed(final IronSourceError error) {
				MyLog("AdFramework-ironSource:Interstitial:onInterstitialShowFailed:"+error);
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						// A failure is reported only while a launch is pending; once
						// requestInterstitial has cleared mNeedsResponse, it is only logged.
						if(mNeedsResponse)
							outer().mController.setAdNetworkResponded(false);
					}});
			}
			public void onInterstitialAdShowSucceeded() {
				MyLog("AdFramework-ironSource:Interstitial:onInterstitialShowSuccess");
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						mAdShown=true;
					}});
			}
			public void onInterstitialAdReady() {
//				We're going to test and retest to see if we actually are ready to show
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						// The first readiness check runs on the next handler turn. The second runs
						// only when logging is on, two seconds later, so the log shows whether
						// isInterstitialReady agrees with the ready callback.
						updateAvailability(true);
						MyLog(
							"AdFramework-ironSource:Interstitial:onInterstitialAdReadyA"+
							" IsReallyReady: "+((hasInterstitial())?" YES":" NO")
						);
					}});
				if (mOutputToLog)
					Lifecycle.gHandler.postDelayed(new Runnable(){
						@Override
						public void run() {
							MyLog(
								"AdFramework-ironSource:Interstitial:onInterstitialAdReadyB"+
								" IsReallyReady: "+((hasInterstitial())?" YES":" NO")
							);
						}}, 2000);
			}

			public void onInterstitialAdLoadFailed(IronSourceError error) {
				MyLog("AdFramework-ironSource:Interstitial:onInterstitialLoadFailed:"+error);
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						updateAvailability(false);
					}});
			}

			public void onInterstitialAdClosed() {
				MyLog("AdFramework-ironSource:Interstitial:onInterstitialClose");
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						outer().mController.setAdNetworkResponded(mAdShown);
					}});
				// request the next interstitial a second later
				Lifecycle.gHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						requestInterstitial();
					}}, 1000);
			}

			public void onInterstitialAdOpened() {
			}
			
			public void onInterstitialAdClicked() {
			}
		};
		
		boolean hasInterstitial()
		{
			return IronSource.isInterstitialReady();
		}

		void launchInterstitial(final String meta, final String theResponseName)
		{
			mNeedsResponse = true;
			mAdShown = false;
			
			// An empty response name uses the no-placement show; any other name is passed as the
			// placement name.
			if(theResponseName.length()>0)
				IronSource.showInterstitial(theResponseName);
			else
				IronSource.showInterstitial();
			//The shown ad is no longer cached
			updateAvailability(false);
		}
		void requestInterstitial()
		{
			// Show failures that arrive after this point are not taken as a launch result, because
			// mNeedsResponse is false.
			mNeedsResponse = false;
			mAdShown = false;
			MyLog("AdFramework-ironSource:requestInterstitial:Interstitial request");
			IronSource.loadInterstitial();
		}

		final IronSourceWrapper outer()
		{
			return IronSourceWrapper.this;
		}
	}

	class MyOfferWallDelegate
	{
		final OfferwallListener listener = new OfferwallListener(){
			public void onOfferwallAvailable(boolean available) {
			}
			public void onOfferwallOpened() {
			}
			public void onOfferwallShowFailed(IronSourceError error) {
				MyLog("AdFramework-ironSource:OfferWall:onOfferwallShowFail:"+error);
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						outer().mController.setAdNetworkResponded(false);
					}});
			}
			// Passes the three credit values straight to the controller on the SDK's calling
			// thread, not through the handler, and always returns true.
			public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
				outer().mController.setOfferWallRewardReceived(credits, totalCredits, totalCreditsFlag);
				return true;
			}
			public void onGetOfferwallCreditsFailed(IronSourceError error) {
				MyLog("AdFramework-ironSource:OfferWall:onGetOfferwallCreditsFail:"+error);
			}
			public void onOfferwallClosed() {
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						// Closing the offerwall is always reported as a successful response,
						// whether or not credits were granted.
						outer().mController.setAdNetworkResponded(true);
					}});
			}
		};

		void launchOfferWall()
		{
			IronSource.showOfferwall();
		}
		void checkVirtualCurrencyClient()
		{
		    // Any answer to this query comes back through the credited or credits-failed callbacks
		    // above.
		    IronSource.getOfferwallCredits();
		}

		final IronSourceWrapper outer()
		{
			return IronSourceWrapper.this;
		}
	}
	/**
	 * Pairs the close and reward callbacks, which may arrive in either order. mPlacement holds a
	 * reward that came before the close, and mWaitingForReward marks a close that is still waiting
	 * for its reward.
	 */
	class MyRewardedVideoDelegate
	{
		Placement mPlacement;
		boolean mWaitingForReward;

		final RewardedVideoListener listener = new RewardedVideoListener() {
			public void onRewardedVideoAvailabilityChanged(boolean available) {
				if(available)
				{
					Lifecycle.gHandler.post(new Runnable(){
						@Override
						public void run() {
							outer().mController.setAdNetworkHasCache(IronSourceAdNetwork.AD_NETWORK_IRONSOURCE, AdNetworkBase.kAD_TYPE_REWARDED_VIDEO, true);
						}});
				}
				else
				{
					Lifecycle.gHandler.post(new Runnable(){
						@Override
						public void run() {
							outer().mController.setAdNetworkHasCache(IronSourceAdNetwork.AD_NETWORK_IRONSOURCE, AdNetworkBase.kAD_TYPE_REWARDED_VIDEO, false);
						}});
				}
			}
			public void onRewardedVideoAdClosed() {
				MyLog("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdClosed");
				//If the reward callback hasn't arrived yet, wait for it; if it still doesn't come,
				//update the state without a reward at the end.
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						// A close is ignored while the controller reports idle.
						if(!outer().mController.isIdle())
						{
							// Close came first: the close waits up to two seconds. If the reward
							// arrives in that window, onRewardedVideoAdRewarded clears the flag
							// and the timer does nothing. Otherwise the timer reports success,
							// plus a 0.0 reward for non-premium currency; for premium currency it
							// reports no reward.
							if(mPlacement == null)
							{
								mWaitingForReward = true;
								Lifecycle.gHandler.postDelayed(new Runnable(){
									@Override
									public void run() {
										if(mWaitingForReward)
										{
											mWaitingForReward = false;
											outer().mController.setAdNetworkResponded(true);
											if(!outer().mController.isVideoCurrencyPremium())
												outer().mController.setVideoRewardReceived(0.0, mController.mVideoCurrencyName, null, false);
										}

									}}, 2000);
							}
							else if(mPlacement != null && !mWaitingForReward)
							{
								// Reward came first, so it is paid now. Non-premium currency gets
								// a fixed 1.0 under the controller's currency name, and premium
								// currency gets the placement's amount and name. Clearing
								// mPlacement keeps a later close from paying twice.
								outer().mController.setAdNetworkResponded(true);
								if(!outer().mController.isVideoCurrencyPremium())
									outer().mController.setVideoRewardReceived(1.0, mController.mVideoCurrencyName, null, false);
								else
									outer().mController.setVideoRewardReceived(mPlacement.getRewardAmount(), mPlacement.getRewardName(), null, false);
								mPlacement = null;
							}
						}
					}});
			}
			public void onRewardedVideoAdStarted() {
			}
			public void onRewardedVideoAdEnded() {
			}
			public void onRewardedVideoAdRewarded(final Placement placement) {
				MyLog("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdRewarded:"+placement);
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						// The placement is stored so that a later close can pay it. If a close is
						// already waiting, the reward is paid here with the same amounts, and both
						// the flag and the placement are cleared.
						mPlacement = placement;
						if(mWaitingForReward)
						{
							mWaitingForReward = false;
							outer().mController.setAdNetworkResponded(true);
							if(!outer().mController.isVideoCurrencyPremium())
								outer().mController.setVideoRewardReceived(1.0, mController.mVideoCurrencyName, null, false);
							else
								outer().mController.setVideoRewardReceived(mPlacement.getRewardAmount(), mPlacement.getRewardName(), null, false);
							mPlacement = null;
						}
					}});
			}
			public void onRewardedVideoAdShowFailed(IronSourceError error) {
				MyLog("AdFramework-ironSource:RewardedVideo:onRewardedVideoShowFail:"+error);
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						outer().mController.setAdNetworkResponded(false);
					}});
			}
			public void onRewardedVideoAdClicked(Placement placement) {
				MyLog("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdClicked:"+placement);
			}
			public void onRewardedVideoAdOpened() {
			}
		};

		void launchRewardedVideoWithCurrency(final String meta, final String currencyname, final String theResponseName)
		{
			String responseName = theResponseName;
			// An empty name becomes null, which selects the show call without a placement.
			if(responseName.length()<=0)
				responseName = null;

			// A two-second timer left from an earlier close acts only while this flag is set, so
			// clearing it here stops that timer from reporting. mPlacement is cleared only when a
			// show actually starts.
			mWaitingForReward = false;
			if(IronSource.isRewardedVideoAvailable())
			{
				mPlacement = null;
				if(responseName == null)
					IronSource.showRewardedVideo();
				else
					IronSource.showRewardedVideo(responseName);
				MyLog("AdFramework-ironSource:launchRewardedVideoWithCurrency:RewardedVideo auto");
			}
			else
			{
				// Posting means the controller sees the failure after this method has returned,
				// not in the middle of the launch call.
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						outer().mController.setAdNetworkResponded(false);
					}});
				MyLog("AdFramework-ironSource:launchRewardedVideoWithCurrency:Unavailable");
			}
		}

		void requestAvailability()
		{
			MyLog("AdFramework-ironSource:requestAvailability:RewardedVideo auto");
			// Only positive availability is pushed here; the false state comes only from the
			// availability-changed callback.
			if(IronSource.isRewardedVideoAvailable())
			{
				Lifecycle.gHandler.post(new Runnable(){
					@Override
					public void run() {
						outer().mController.setAdNetworkHasCache(IronSourceAdNetwork.AD_NETWORK_IRONSOURCE, AdNetworkBase.kAD_TYPE_REWARDED_VIDEO, true);
					}});
			}
		}

		final IronSourceWrapper outer()
		{
			return IronSourceWrapper.this;
		}
	}

	/**
	 * Banner state machine with mState OUT, LOADING or SHOWING and three flags. mWantsBannerShown
	 * records the caller's wish, mAdLoading marks a loadBanner call in flight, and mAvailableAd
	 * marks a loaded ad not yet presented. It also watches the host view's layout to measure the
	 * real ad size.
	 */
	class MyBannerDelegate implements View.OnLayoutChangeListener
	{
		boolean mWantsBannerShown;
		boolean mShowAtTop;
		boolean mAdLoading;
		boolean mAvailableAd;
		
		/**
		 * Largest banner-shaped width and height found by FindProperSize; onLayoutChange resets
		 * both to 0 before each pass.
		 */
		int mCalculatedHeight = 0;
		int mCalculatedWidth = 0;
		
		IronSourceBannerLayout mBannerAdView;
		private final int STATE_OUT = 0;
		private final int STATE_LOADING = 1;
		private final int STATE_SHOWING = 2;
	
		private int mState = STATE_OUT;

		/**
		 * Walks the view tree depth first, starting with v itself, and keeps the largest height
		 * and width of any drawing ViewGroup shaped like a banner, that is shorter than wide and
		 * under 500 pixels. For example, 1080x150 counts, while 1080x1920 is skipped but its
		 * children are still searched. Plain views are only logged.
		 */
		private void FindProperSize(ViewGroup v) {

			int height = v.getHeight();
			int width = v.getWidth();
			// note: a view that will not draw has no content, so we ignore those
			if (!v.willNotDraw() && height<width && height<500) {
				mCalculatedHeight = (mCalculatedHeight >= height) ? mCalculatedHeight : height;
				mCalculatedWidth = (mCalculatedWidth >= width) ? mCalculatedWidth : width;
			}

			int count = v.getChildCount();
			for (int i=0; i<count; i++) {
				View vi = v.getChildAt(i);
				if (vi instanceof ViewGroup) {
					FindProperSize((ViewGroup)vi);
				}
				else {
					MyLog("AdFramework-IronSource:Banner:Non Viewgroup Item:"+vi);
				}
			}
		}
		
		private void destroyBanner(final boolean forcable)
		{
			// Unless already OUT, or when forced, the current ad view is hidden, removed and
			// destroyed, and the controller is told height 0. A fresh view is then put back at
			// index 0, so the next load uses a new object. The state always ends OUT.
			if(mState != STATE_OUT || forcable)
			{
				ADFBannerAdView.hideBannerView();
				ADFBannerAdView.getBannerView().removeView(mBannerAdView);
				IronSource.destroyBanner(mBannerAdView);
				
				onBannerAdShowing(false, mShowAtTop, 0);
				mAdLoading = false;
				mAvailableAd = false;

			//Build a new object
				mBannerAdView = IronSourceBannerAdViewFactory.build(Lifecycle.gActivity);
				mBannerAdView.setBannerListener(mBannerAdListener);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				ADFBannerAdView.getBannerView().addView(mBannerAdView, 0, lp);
			}
			mState = STATE_OUT;
		}
		/**
		 * Runs after each load ends. It acts only if still LOADING: a loaded ad is shown if still
		 * wanted or else kept cached in OUT, and a failed load rebuilds the view.
		 */
		private void onAdLoadingStopped()
		{
			if(mState == STATE_LOADING) //Did things stopped in the middle?
			{
				mState = STATE_OUT; //assume we're out
				if(mAvailableAd)
				{
					if(mWantsBannerShown)
						presentBanner(); //We're on a good state, lets go to it
				}
				else
					destroyBanner(true); //Kill it all, and start from fresh
			}
		}
		
		/**
		 * Clearing mAvailableAd marks the loaded ad as used, so the next show or cache call starts
		 * a new load. The real height is reported later by onLayoutChange.
		 */
		private void presentBanner()
		{
			mState = STATE_SHOWING;
			ADFBannerAdView.setBannerPosition(mShowAtTop);
			ADFBannerAdView.showBannerView();
			mAvailableAd = false;
		}
		private void requestBanner()
		{
			// The state becomes LOADING even when a load is already in flight, so
			// onAdLoadingStopped handles that load's result. When an ad is already cached, it is
			// presented if wanted, without loading again.
			mState = STATE_LOADING;
			MyLog("AdFramework-IronSource:Banner:requestBanner");
			if(!mAdLoading)
			{
				MyLog("AdFramework-IronSource:Banner:requestBanner:not loading");
				if(!mAvailableAd)
				{
					mAdLoading = true;
					MyLog("AdFramework-IronSource:Banner:requestBanner:loadBanner");
					IronSource.loadBanner(mBannerAdView);
				}
				else
				{
					if(mWantsBannerShown)
						presentBanner();
				}
			}
		}

		final IronSourceWrapper outer()
		{
			return IronSourceWrapper.this;
		}

		MyBannerDelegate()
		{
			// The ad view lives from activity onCreate to onDestroy. The layout listener is
			// attached to the host view at once, when the delegate is built.
			Lifecycle.gActors.addActor(new DefaultLifecycleActor(){
				@Override
				public void onCreate(Bundle icicle) {
					Activity context = Lifecycle.gActivity;
					mBannerAdView = IronSourceBannerAdViewFactory.build(context);
					mBannerAdView.setBannerListener(mBannerAdListener);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					ADFBannerAdView.getBannerView().addView(mBannerAdView, 0, lp);
				}

				@Override
				public void onDestroy() {
					ADFBannerAdView.getBannerView().removeView(mBannerAdView);
					IronSource.destroyBanner(mBannerAdView);
					mAvailableAd = false;
					mBannerAdView = null;
				}
			});
			
			ADFBannerAdView.getBannerView().addOnLayoutChangeListener(this);
		}
		
		void showBanner(boolean top)
		{
			mWantsBannerShown = true;
			// When already SHOWING, only a change of side moves the banner. While LOADING, only
			// the wish is recorded, and onAdLoadingStopped presents the ad once it loads. From
			// OUT, a cached ad is shown at once, or else a load starts.
			if(mState==STATE_SHOWING && mShowAtTop != top)
			{
				ADFBannerAdView.setBannerPosition(top);
				mShowAtTop = top;
			}
			if(mState==STATE_OUT)
			{
				mShowAtTop = top;
				if(mAvailableAd)
					presentBanner();
				else
					requestBanner();
			}
		}
		void cacheBanner()
		{
			// Preloads only when nothing is loading, cached or showing. If mWantsBannerShown is
			// false, the finished load stays cached and is not shown.
			if(mAdLoading==false && mAvailableAd==false && mState!=STATE_SHOWING)
			{
				requestBanner();
			}
		}
		void hideBanner()
		{
			// Clearing the wish first means a load that finishes later is kept cached and not
			// shown.
			mWantsBannerShown = false;
			destroyBanner(false);
		}
		
		void onBannerAdShowing(boolean showing, boolean top, int height)
		{
			MyLog("AdFramework-IronSource:Banner:onBannerAdShowing:"+(showing?"Yes":"No")+" with height:"+height);
			outer().mController.bannerAdShowing(showing, top, height);
		}

	//Banner Delegate 
	
		final BannerListener mBannerAdListener = new BannerListener() {

			//ironSource Banner delegate
			public void onBannerAdClicked() {
				MyLog("AdFramework-IronSource:Banner:onBannerAdClicked");
				// Banner callbacks run on the SDK's calling thread, not through the handler.
				mController.bannerWasClicked();
			}

			public void onBannerAdLeftApplication() {
			}

			public void onBannerAdScreenPresented() {
			}

			public void onBannerAdScreenDismissed() {
			}

			public void onBannerAdLoadFailed(final IronSourceError error) {
				MyLog("AdFramework-IronSource:Banner:onBannerAdLoadFailed:"+error);
				// Flags and cache state are set before onAdLoadingStopped runs, so it acts on this
				// result.
				mAdLoading = false;
				mAvailableAd = false;
				outer().mController.setAdNetworkHasCache(IronSourceAdNetwork.AD_NETWORK_IRONSOURCE, AdNetworkBase.kAD_TYPE_BANNER, false);
				onAdLoadingStopped();
			}

			public void onBannerAdLoaded() {
				MyLog("AdFramework-IronSource:Banner:onBannerAdLoaded");
				mAdLoading = false;
				mAvailableAd = true;
				outer().mController.setAdNetworkHasCache(IronSourceAdNetwork.AD_NETWORK_IRONSOURCE, AdNetworkBase.kAD_TYPE_BANNER, true);
				onAdLoadingStopped();
			}
		};

		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

			// Measures only while SHOWING with a nonzero height. Say the host view does not draw
			// and the only drawing group inside is 1080x150: the host is resized to 1080x150 and
			// 150 is reported to the controller.
			int lheight = bottom-top;
			if (lheight > 0 && mState==STATE_SHOWING) //only do this if we're visible
			{
				mCalculatedWidth = mCalculatedHeight = 0;
				MyLog("AdFramework-IronSource:Banner:Reported Height:"+lheight);
				FindProperSize((ViewGroup)v);

				MyLog("AdFramework-IronSource:Banner:Recalculated Height:"+mCalculatedHeight);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mCalculatedWidth, mCalculatedHeight);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				v.setLayoutParams(lp);
				onBannerAdShowing(true, mShowAtTop, mCalculatedHeight);
			}
		}
		
	};
	
	/**
	 * Field initializers run before the constructor body, so mController is still null while these
	 * delegates are built. They only read it later, through outer() in callbacks.
	 */
	final MyRewardedVideoDelegate mRewardedVideoDelegate = new MyRewardedVideoDelegate();
	final MyInterstitialDelegate mInterstitialDelegate = new MyInterstitialDelegate();
	final MyOfferWallDelegate mOfferWallDelegate = new MyOfferWallDelegate();
	final MyBannerDelegate mBannerDelegate = new MyBannerDelegate();

	private final IronSourceAdNetwork mController;
	private final boolean mOutputToLog;
	
	IronSourceWrapper(IronSourceAdNetwork controller, boolean shouldLog)
	{
		mController = controller;
		mOutputToLog = shouldLog;
	}

	/**
	 * Logs under the "FatApp" tag only when logging was turned on at construction.
	 */
	void MyLog(String s)
	{
		if(mOutputToLog)
			Log.i("FatApp", s);
	}

	void cacheBanner()
	{
		mBannerDelegate.cacheBanner();
	}

	@Override
	public void cacheInterstitial() {
		mInterstitialDelegate.requestInterstitial();
	}

	@Override
	public void cacheOfferWall() {
		//No need to cache Offer Wall
	}

	@Override
	public void cacheRewardedVideo() {
		mRewardedVideoDelegate.requestAvailability();
	}

	/**
	 * Returns true unless the SDK reports the placement as capped. It does not check whether an ad
	 * is loaded; hasInterstitial does that.
	 */
	@Override
	public boolean canShowInterstitial(String placementId) {
		return (!IronSource.isInterstitialPlacementCapped(placementId));
	}

	@Override
	public boolean canShowRewardedVideo(String placementId) {
		return (!IronSource.isRewardedVideoPlacementCapped(placementId));
	}

	@Override
	public void checkVirtualCurrencyClient(String currencyName) {
		// The currency name is not used; this only starts the offerwall credit query.
		mOfferWallDelegate.checkVirtualCurrencyClient();
	}

	@Override
	public boolean hasInterstitial() {
		return mInterstitialDelegate.hasInterstitial();
	}

	void hideBanner() {
		mBannerDelegate.hideBanner();
	}

	@Override
	public void launchInterstitial(String meta, String responseName) {
		mInterstitialDelegate.launchInterstitial(meta, responseName);
	}

	@Override
	public void launchRewardedVideoWithCurrency(String meta, String currencyname, String responseName) {
		mRewardedVideoDelegate.launchRewardedVideoWithCurrency(meta, currencyname, responseName);
	}

	/**
	 * Billing results have no effect on this network.
	 */
	@Override
	public void otherBillingResolution(int resultCode) {
	}

	@Override
	public void playBillingResolution(int resultCode) {
	}

	void showBanner(boolean top) {
		mBannerDelegate.showBanner(top);
	}

	@Override
	public void showOfferWall(String s) {
		// The string argument is not passed on; the offerwall opens through the no-argument show
		// call.
		mOfferWallDelegate.launchOfferWall();
	}

}
