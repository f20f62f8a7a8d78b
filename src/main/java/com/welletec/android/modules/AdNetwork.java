/*
 * Contract each ad network wrapper implements so AdNetworkBase can dispatch native requests by
 * network index: caching and showing offer walls, rewarded videos and interstitials, forwarding
 * billing results, and answering placement availability checks.
 */
package com.welletec.android.modules;

public interface AdNetwork
{
	// Offer Wall
	void	cacheOfferWall();
	void	showOfferWall(String inUserID);
	
	// Rewarded Video Ads
	void	cacheRewardedVideo();
	void	launchRewardedVideoWithCurrency(String inMeta, String inCurrencyName, String inResponseName);
	void	checkVirtualCurrencyClient(String inUserID);
	
	// Interstitial Ads
	void	cacheInterstitial();
	boolean hasInterstitial();
	void	launchInterstitial(String inInstallForOpenPlacement, String InForOpenPlacement);
	
	// IAP Billing
	void	playBillingResolution(int inResponseCode);
	void otherBillingResolution(int inResponseCode);
	
	boolean canShowRewardedVideo(String placement);
	boolean canShowInterstitial(String placement);
}
