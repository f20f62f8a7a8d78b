/*
 * Wires the IronSource SDK into AdNetworkBase for the configured row named "ironsource". init
 * places an IronSourceWrapper at that row's index, registers the wrapper's three listeners,
 * applies debug and data-processing settings, starts the SDK and forwards activity pause and
 * resume to it, reporting started, then succeeded or failed, init states to native code. Banner
 * methods delegate to that wrapper, while the consent, reachability and status methods call
 * IronSource directly.
 */
package com.welletec.android.modules;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Keep;

import com.facebook.ads.AdSettings;
import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.lifecycle.DefaultLifecycleActor;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class IronSourceAdNetwork extends AdNetworkBase
{
	/**
	 * Static, so the index found by the latest init is shared by every instance and read by the
	 * banner methods.
	 */
	static public int AD_NETWORK_IRONSOURCE;

	@Override
	@Keep
	void init(String[][] adNetworkInfo, boolean testMode)
	{
		// Sized to the whole configuration so slot positions match native network indexes; every
		// slot except IronSource's stays null.
		mNetworkInterfaces = new AdNetwork[adNetworkInfo.length];

		// Holds -1 when no entry is named "ironsource"; in that case nothing below runs, no init
		// state is reported and banner requests do nothing.
		AD_NETWORK_IRONSOURCE = findNetworkParams(adNetworkInfo, "ironsource");
		if (AD_NETWORK_IRONSOURCE >= 0)
		{
			IronSourceWrapper wNetwork = new IronSourceWrapper(this, testMode);
			mNetworkInterfaces[AD_NETWORK_IRONSOURCE] = wNetwork;

			// Row layout: [0] network name, [1] app key, [2] user ID passed from native code.
			String[] iparams = adNetworkInfo[AD_NETWORK_IRONSOURCE];

			String appKey = iparams[1];

			String gaid = iparams[2];

			// On one manufacturer's devices the ID can come from secure settings instead:
			// limit_ad_tracking defaults to 2 when absent, and only a value of 0 replaces gaid
			// with advertising_id.
			if ("Amazon".equals(Build.MANUFACTURER))
			{
				ContentResolver cr = Lifecycle.gApplicationContext.getContentResolver();
				int limit = Settings.Secure.getInt(cr, "limit_ad_tracking", 2);

				if (limit == 0)
				{
					gaid = Settings.Secure.getString(cr, "advertising_id");
				}

			}

			try
			{
				initStateResponse(AD_NETWORK_IRONSOURCE, kInitState_STARTED, appKey);

				// The user ID is handed to the SDK only on that manufacturer's devices; elsewhere
				// gaid is not passed on.
				if ("Amazon".equals(Build.MANUFACTURER))
				{
					IronSource.setUserId(gaid);
				}

				IronSource.setRewardedVideoListener(wNetwork.mRewardedVideoDelegate.listener);
				IronSource.setOfferwallListener(wNetwork.mOfferWallDelegate.listener);
				IronSource.setInterstitialListener(wNetwork.mInterstitialDelegate.listener);


				// Runs after the three listeners are set and before IronSource.init starts the SDK.
				IronSource.setAdaptersDebug(testMode);

				// Set CPRA
				if (mHaveCCPAConsent == 1)
				{
					// Allow data sharing
					AdSettings.setDataProcessingOptions(new String[]{});

				}
				else
				{
					// Limit data sharing
					AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 0, 0);
				}

				// The allow-sharing branch above runs only if a GDPR consent request set
				// mHaveCCPAConsent to 1 before this init.
				IronSource.init(Lifecycle.gActivity, appKey);

				// Forward pause and resume to the SDK
				Lifecycle.gActors.addActor(new DefaultLifecycleActor()
				{
					@Override
					public void onPause()
					{
						super.onPause();
						IronSource.onPause(Lifecycle.gActivity);
					}

					@Override
					public void onResume()
					{
						super.onResume();
						IronSource.onResume(Lifecycle.gActivity);
					}
				});
				initStateResponse(AD_NETWORK_IRONSOURCE, kInitState_SUCCEEDED, "Succeeded");
			}
			catch (RuntimeException e)
			{
				// Any runtime exception from the SDK calls above becomes a failed state report
				// carrying its message instead of propagating to the native caller.
				initStateResponse(AD_NETWORK_IRONSOURCE, kInitState_FAILED, e.getLocalizedMessage());
			}
		}
	}

	// Native -> Java
	@Override
	void cacheBanner()
	{
		// Skips the request when init has not run, no ironsource row exists, or its slot is empty.
		if (mNetworkInterfaces != null && AD_NETWORK_IRONSOURCE >= 0 && mNetworkInterfaces[AD_NETWORK_IRONSOURCE] != null)
		{
			((IronSourceWrapper)mNetworkInterfaces[AD_NETWORK_IRONSOURCE]).cacheBanner();
		}
	}

	@Override
	void hideBanner()
	{
		if (mNetworkInterfaces != null && AD_NETWORK_IRONSOURCE >= 0 && mNetworkInterfaces[AD_NETWORK_IRONSOURCE] != null)
		{
			((IronSourceWrapper)mNetworkInterfaces[AD_NETWORK_IRONSOURCE]).hideBanner();
		}
	}

	@Override
	void setGDPRConsent(boolean consent)
	{
		IronSource.setConsent(consent);
	}

	@Override
	void setCCPAConsent(boolean consent)
	{
		// Consent maps inversely onto the do_not_sell meta data: true sends "false" and false
		// sends "true".
		if (consent)
		{
			IronSource.setMetaData("do_not_sell", "false");
		}
		else
		{
			IronSource.setMetaData("do_not_sell", "true");
		}
	}

	@Override
	void setListenToReachability(boolean listen)
	{
		// Passes the flag straight to the SDK's network state tracking.
		IronSource.shouldTrackNetworkState(Lifecycle.gApplicationContext, listen);
	}
	
	@Override
	void showBanner(boolean top)
	{
		if (mNetworkInterfaces != null && AD_NETWORK_IRONSOURCE >= 0 && mNetworkInterfaces[AD_NETWORK_IRONSOURCE] != null)
		{
			((IronSourceWrapper)mNetworkInterfaces[AD_NETWORK_IRONSOURCE]).showBanner(top);
		}
	}

	@Override
	void showNetworkStatus()
	{
		// Runs the SDK's integration check against the current activity.
		IntegrationHelper.validateIntegration(Lifecycle.gActivity);
	}
}
