/*
 * Bridges a native ad layer and Java ad network wrappers through the single native method c.
 * Native code calls handleRequest with a request code and an Object[] payload; it decodes the
 * payload and dispatches either to the AdNetwork at the given index in mNetworkInterfaces or to
 * the abstract init, banner, consent and reachability hooks a subclass implements. Results go back
 * by calling c with a response code, and a few getters read a value from the array c returns. init
 * must create mNetworkInterfaces first; until then cache, billing and most show requests are
 * dropped.
 */
package com.welletec.android.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.NativeLibraries;

import java.io.IOException;

abstract public class AdNetworkBase
{	
	/**
	 * Set from the show payload just before a rewarded video is launched, so it holds the currency
	 * name of the latest rewarded video request.
	 */
	public String mVideoCurrencyName;
	/**
	 * Indexed by the network number native code sends; a slot is null for a network with no
	 * wrapper, and the array itself stays null until a subclass's init creates it.
	 */
	AdNetwork[] mNetworkInterfaces;
	
	// Requests from Native to Java
	static final public int kRequestInit						= 0;
	static final public int kRequestCache						= 1;
	static final public int kRequestShow						= 2;
	static final public int kRequestCheckVirtualCurrencyClient	= 3;
	static final public int kRequestPlayBillingResolution		= 4;
	static final public int kRequestOtherBillingResolution		= 5;
	static final public int kRequestShowBanner					= 6;
	static final public int kRequestHideBanner					= 7;
	static final public int kRequestShowNetworkStatus			= 8;
	static final public int kRequestCanShow						= 9;
	static final public int kRequestCacheBanner					= 10;
	static final public int kRequestSetGDPRConsent				= 11;
	static final public int kRequestSetListenToReachability		= 12;
	static final public int kRequestSetCCPAConsent				= 13;
 
	// Responses from Java to Native
	static final public int kResponseInitStateChanged			= 0;
	static final public int kResponseAdNetworkHasCache			= 1;
	static final public int kResponseAdNetworkResponded			= 2;
	static final public int kResponseWaitForVideoReward			= 3;
	static final public int kResponseVideoRewardReceived		= 4;
	static final public int kResponseGetOfferWallCurrency		= 5;
	static final public int kResponseIsVideoCurrencyPremium		= 6;
	static final public int kResponseIsIdle						= 7;
	static final public int kResponseBannerAdShowing			= 8;
	static final public int kResponseOfferWallRewardReceived	= 9;
	static final public int kResponseBannerAdClicked			= 10;

	/**
	 * Ad type codes carried in request payloads; cache and show handle only the first three, and
	 * canShowAd treats every type other than rewarded video and interstitial as showable.
	 */
	static final public int kAD_TYPE_OFFER_WALL		= 0;
	static final public int kAD_TYPE_REWARDED_VIDEO	= 1;
	static final public int kAD_TYPE_INTERSTITIAL	= 2;
	static final public int kAD_TYPE_BANNER			= 3;

	/**
	 * Boxed because they travel inside the Object[] that initStateResponse hands to c.
	 */
	static final public Integer kInitState_NOT_CALLED = 0;
	static final public Integer kInitState_STARTED = 1;
	static final public Integer kInitState_FAILED = 2;
	static final public Integer kInitState_SUCCEEDED = 3;

	/**
	 * Stays -1 until a GDPR consent request sets it to 1 or 0; IronSourceAdNetwork.init allows
	 * data sharing only when it is 1, so any other value, including the unset -1, limits it.
	 */
	protected int mHaveCCPAConsent = -1;
	
	/**
	 * Compares the first element of each row with network and returns the first matching row
	 * index, or -1; for example rows {{"ironsource", key, id}} and "ironsource" give 0. Each row
	 * needs a non-null first element.
	 */
	protected int findNetworkParams(String[][] adNetworkInfo, String network)
	{
		for(int i = 0; i < adNetworkInfo.length; i++)
		{
			if(adNetworkInfo[i][0].equals(network)) return i;
		}
		return -1;
	}
	
	// native libs interface
	private native Object[] c(int inCmd, Object[] inParms);
	
	/**
	 * Boxes showing, top and height into one Object[] sent with the banner showing response.
	 */
	public void bannerAdShowing(boolean showing, boolean top, int height)
	{
		c(kResponseBannerAdShowing, new Object[]{showing, top, height});
	}
	
	public void bannerWasClicked()
	{
		c(kResponseBannerAdClicked, null);
	}

	/**
	 * Lets same-package wrappers send any response code without access to the private native
	 * method.
	 */
	void response(int inResponse, Object[] inParams)
	{
		c(inResponse, inParams);
	}
	
	/**
	 * Relinks the fatappads native library before any native call is made; an IOException or
	 * missing package is only printed, so construction still completes.
	 */
	AdNetworkBase()
	{
		try{
			NativeLibraries.PerformReLink(Lifecycle.gApplicationContext, "fatappads");
		} catch(IOException e) {
			e.printStackTrace();
		} catch(PackageManager.NameNotFoundException nnfe) {
			nnfe.printStackTrace();
		}
	}
	
	// called from native code
	@Keep private void handleRequest(int inCommand, Object[] inData)
	{
		int adNetworkNum, adType;
		switch(inCommand)
		{
			case kRequestInit:
				// inData[0] arrives typed as Object[], so each row is cast and copied into a
				// String[][]; casting the outer array directly would fail unless its runtime type
				// were String[][]. inData[1] is the test device flag.
				Object[] passedParams = (Object[])inData[0];
				String[][] params = new String[passedParams.length][];
				for(int i = 0; i < passedParams.length; ++i)
				{
					params[i] = (String[])passedParams[i];
				}
				init(params, (Boolean)inData[1]);
			break;
			case kRequestCache:
				// Payload is {network index, ad type}; the banner type and unknown types are
				// ignored here.
				if(mNetworkInterfaces != null)
				{
					adNetworkNum = (Integer)inData[0];
					AdNetwork theNetwork = mNetworkInterfaces[adNetworkNum];
					
					adType = (Integer)inData[1];
					switch(adType)
					{
						case kAD_TYPE_OFFER_WALL:
							theNetwork.cacheOfferWall();
						break;
						case kAD_TYPE_REWARDED_VIDEO:
							theNetwork.cacheRewardedVideo();
						break;
						case kAD_TYPE_INTERSTITIAL:
							theNetwork.cacheInterstitial();
						break;
					}
				}
			break;
			case kRequestShow:
				adType = (Integer)inData[1];
				// With no networks, rewarded video and interstitial show requests are answered
				// with responded false so native code gets a reply; an offer wall request gets
				// none.
				if(mNetworkInterfaces == null)
				{
					switch(adType)
					{
						case kAD_TYPE_REWARDED_VIDEO:
							setAdNetworkResponded(false);
						break;
						case kAD_TYPE_INTERSTITIAL:
							setAdNetworkResponded(false);
						break;
					}
				} else {
					// Payload is {network index, ad type, then up to three strings}: the user ID
					// for an offer wall; meta, currency name and response name for a rewarded
					// video; the two placement strings for an interstitial.
					adNetworkNum = (Integer)inData[0];
					AdNetwork theNetwork = mNetworkInterfaces[adNetworkNum];
					
					switch(adType)
					{
	 					case kAD_TYPE_OFFER_WALL:
							theNetwork.showOfferWall((String)inData[2]);
	 					break;
	 					case kAD_TYPE_REWARDED_VIDEO:
	 	 					mVideoCurrencyName = (String)inData[3];
	 	 					theNetwork.launchRewardedVideoWithCurrency((String)inData[2], (String)inData[3], (String)inData[4]);
	 					break;
	 					case kAD_TYPE_INTERSTITIAL:
	 						// When no interstitial is ready nothing is launched and native code
	 						// gets responded false instead.
	 						if(theNetwork.hasInterstitial())
	 						{
	 							theNetwork.launchInterstitial((String)inData[2], (String)inData[3]);
	 						} else {
								setAdNetworkResponded(false);
	 						}
	 					break;
					}
				}
				
			break;
			case kRequestCheckVirtualCurrencyClient:
				if(mNetworkInterfaces != null)
				{
					// Payload is {network index, user ID}; an empty slot is skipped.
					AdNetwork theNetwork = mNetworkInterfaces[(Integer)inData[0]];
					if(theNetwork != null)
					{
						theNetwork.checkVirtualCurrencyClient((String)inData[1]);
					}
				}
			break;
			case kRequestPlayBillingResolution:
				if(mNetworkInterfaces != null)
				{
					// The billing resolution code is broadcast to every non-null network rather
					// than to one index.
					for(int i = 0; i < mNetworkInterfaces.length; ++i)
					{
						if(mNetworkInterfaces[i] != null)
						{
							mNetworkInterfaces[i].playBillingResolution((Integer)inData[0]);
						}
					}
				}
			break;
			case kRequestOtherBillingResolution:
				if(mNetworkInterfaces != null)
				{
					for(int i = 0; i < mNetworkInterfaces.length; ++i)
					{
						if(mNetworkInterfaces[i] != null)
						{
							mNetworkInterfaces[i].otherBillingResolution((Integer)inData[0]);
						}
					}
				}
			break;
			case kRequestShowBanner:
				showBanner((Boolean)inData[0]);
			break;
			case kRequestHideBanner:
				hideBanner();
			break;
			case kRequestShowNetworkStatus:
				showNetworkStatus();
			break;
			// Answered by canShowAd, so this path does nothing.
			case kRequestCanShow:
			break;
			case kRequestCacheBanner:
				cacheBanner();
			break;
			case kRequestSetGDPRConsent:
			{
				// Stores the consent as 1 or 0 under SHARED_CONSENT_STATUS in private preferences,
				// also copies it into mHaveCCPAConsent for a later init to read, then lets the
				// subclass apply it; apply writes asynchronously.
				Boolean haveConsent = (Boolean)inData[0];
				SharedPreferences pref = Lifecycle.gActivity.getSharedPreferences("com.welletec.android.trunk", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("SHARED_CONSENT_STATUS", haveConsent ? 1 : 0);
				editor.apply();
				mHaveCCPAConsent = haveConsent ? 1 : 0;

				setGDPRConsent(haveConsent);
			}
			break;
			case kRequestSetCCPAConsent:
				setCCPAConsent((Boolean)inData[0]);
			break;
			case kRequestSetListenToReachability:
				setListenToReachability((Boolean)inData[0]);
			break;
			
		}
	}
	
	// Returns true as soon as any network can show the requested ad type
	@Keep private boolean canShowAd(int inCommand, Object[] inData)
	{
		switch(inCommand)
		{
			case kRequestCanShow:
				// Payload is {ad type, placement}. Networks are checked in index order and null
				// slots skipped; for example with slots {null, X} and the interstitial type, the
				// result is X.canShowInterstitial(placement).
				int adType = (Integer)inData[0];
				String placement = (String)inData[1];
				if(mNetworkInterfaces != null)
				{
					for(int i = 0; i < mNetworkInterfaces.length; ++i)
					{
						if(mNetworkInterfaces[i] != null)
						{
							switch(adType)
							{
								case kAD_TYPE_REWARDED_VIDEO:
									if(mNetworkInterfaces[i].canShowRewardedVideo(placement))
									{
										return true;
									}
								break;
								case kAD_TYPE_INTERSTITIAL:
									if(mNetworkInterfaces[i].canShowInterstitial(placement))
									{
										return true;
									}
								break;
								// Any other ad type returns true as soon as one non-null network
								// exists.
								default:
									return true;
							}
						}
					}
				}
			break;
		}
		// Reached when no network exists, none can show the type, or inCommand is not
		// kRequestCanShow.
		return false;
	}
	
	// following functions are called directly from wrapper classes.
	void initStateResponse(Integer inAdNetworkInitialised, Integer inInitState, String inMessage)
	{
		// inAdNetworkInitialised carries the network index; IronSourceAdNetwork passes the app key
		// as inMessage when reporting the started state.
		c(kResponseInitStateChanged, new Object[]{inAdNetworkInitialised, inInitState, inMessage});
	}
	
	// Controlling Ads + fetching ad Data
	public void setVideoRewardReceived(Double inCurrencyQuantity, String inAmount, String inCurrencyName, Boolean inPremium)
	{
		c(kResponseVideoRewardReceived, new Object[]{inCurrencyQuantity, inAmount, inCurrencyName, inPremium});
	}

	public void setWaitForVideoReward(Boolean inSet, Boolean inPremium)
	{
		c(kResponseWaitForVideoReward, new Object[]{inSet, inPremium});
	}
	
	void setAdNetworkResponded(Boolean inResponded)
	{
		c(kResponseAdNetworkResponded, new Object[]{inResponded});
	}
	
	/**
	 * Lets a wrapper tell native code whether network inNetworkIndex now holds a cached ad of type
	 * inAdType.
	 */
	void setAdNetworkHasCache(Integer inNetworkIndex, Integer inAdType, Boolean inHasCache)
	{	
		c(kResponseAdNetworkHasCache, new Object[]{inNetworkIndex, inAdType, inHasCache});
	}
	
	public void setOfferWallRewardReceived(Integer inVC, Integer inVCIndex, boolean inCanAdd)
	{
		c(kResponseOfferWallRewardReceived, new Object[]{inVC, inVCIndex, inCanAdd});
	}
	
	public String getOfferWallCurrency()
	{
		// Asks native code for the value and reads it from the first element of the returned
		// array.
		Object[] result = c(kResponseGetOfferWallCurrency, null);
		return (String)(result[0]);
	}
	
	public boolean isVideoCurrencyPremium()
	{
		Object[] result = c(kResponseIsVideoCurrencyPremium, null);
		return (Boolean)(result[0]);
	}
	
	public boolean isIdle()
	{
		Object[] result = c(kResponseIsIdle, null);
		return (Boolean)(result[0]);
	}
	
	// interface that networks need to implement.
	abstract void init(String[][] initParams, boolean isTestDevice);
	/**
	 * Called from handleRequest with the payload's flag as top.
	 */
	abstract void showBanner(boolean top);
	abstract void hideBanner();
	abstract void showNetworkStatus();
	abstract void cacheBanner();
	abstract void setGDPRConsent(boolean consent);
	abstract void setCCPAConsent(boolean consent);
	abstract void setListenToReachability(boolean listen);
}
