package com.welletec.android.modules;

import android.app.Activity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * Makes the banner layout through the ad SDK; IronSourceWrapper builds a fresh one on create and
 * after each destroyed banner.
 */
public class IronSourceBannerAdViewFactory
{
	public static IronSourceBannerLayout build(Activity activity)
	{
		// Standard banner size; each call makes a new layout tied to the given activity.
		return IronSource.createBanner(activity, ISBannerSize.BANNER);
	}
}
