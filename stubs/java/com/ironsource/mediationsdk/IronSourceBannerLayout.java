/* Stand-in for ironSource mediation's IronSourceBannerLayout: the FrameLayout a banner is loaded into; a loaded banner shows as a child view of the banner's size. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {

    private final ISBannerSize mSize;
    private BannerListener mBannerListener;
    private boolean mDestroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        mSize = size;
    }

    public ISBannerSize getSize() {
        return mSize;
    }

    public void setBannerListener(BannerListener listener) {
        mBannerListener = listener;
    }

    public BannerListener getBannerListener() {
        return mBannerListener;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /** Puts the loaded ad in: a drawing view group of the banner's size, as the ad's web view is. */
    void showAd() {
        removeAllViews();
        FrameLayout ad = new FrameLayout(getContext());
        ad.setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        addView(ad, new LayoutParams(Math.round(mSize.getWidth() * density),
                Math.round(mSize.getHeight() * density), Gravity.CENTER));
    }

    void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
