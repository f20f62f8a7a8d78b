package com.welletec.android.modules;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welletec.fatapptrunk.Lifecycle;

/**
 * Places the ad networks' banner over the game's content view: the banner container is a
 * FrameLayout in a LinearLayout that fills the screen and keeps it at the top or bottom edge. The
 * container stays hidden until a banner is shown.
 */
public class ADFBannerAdView {

	private static FrameLayout gBannerView;
	private static LinearLayout gBannerPlacement;
	private static boolean gShowAtTop;

	/**
	 * The container lives as long as the process, so listeners added to it survive a new
	 * activity.
	 */
	public static FrameLayout getBannerView() {
		if (gBannerView == null) {
			// Built on the application context, not an activity, so the same view can move between
			// activities' layouts.
			gBannerView = new FrameLayout(Lifecycle.gApplicationContext);
			gBannerView.setVisibility(View.GONE);
		}
		return gBannerView;
	}

	public static View encloseForBannerPlacement(Activity activity, View contentView) {
		FrameLayout root = new FrameLayout(activity);
		root.addView(contentView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		FrameLayout bannerView = getBannerView();
		// A view can have only one parent; without detaching it from the previous layout, addView
		// throws IllegalStateException.
		if (bannerView.getParent() != null) {
			((ViewGroup) bannerView.getParent()).removeView(bannerView);
		}
		// A new placement for each activity; setBannerPosition below reapplies the stored edge to
		// it.
		gBannerPlacement = new LinearLayout(activity);
		gBannerPlacement.setOrientation(LinearLayout.VERTICAL);
		gBannerPlacement.addView(bannerView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Added after contentView, so the banner draws over the game.
		root.addView(gBannerPlacement, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setBannerPosition(gShowAtTop);
		return root;
	}

	public static void setBannerPosition(boolean top) {
		// Stored even while no placement exists, so encloseForBannerPlacement applies it later.
		gShowAtTop = top;
		if (gBannerPlacement != null) {
			gBannerPlacement.setGravity(top ? Gravity.TOP : Gravity.BOTTOM);
		}
	}

	public static void showBannerView() {
		getBannerView().setVisibility(View.VISIBLE);
	}

	public static void hideBannerView() {
		getBannerView().setVisibility(View.GONE);
	}
}
