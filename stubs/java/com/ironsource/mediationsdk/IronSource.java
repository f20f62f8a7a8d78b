/*
 * Stand-in for ironSource mediation's IronSource: interstitials, rewarded videos, the offerwall
 * and banners, served only from a stock that a test's own call fills (putInterstitial,
 * putRewardedVideo, putOfferwall, putBanner); with nothing in stock loads fail with no fill and
 * shows fail. Listener calls come on the main looper, as the SDK's do. Init, the lifecycle calls
 * and the settings (adapters debug, consent, metadata, user id, network state tracking) and the
 * listeners are recorded in static fields a test can read.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    public static final int ERROR_NO_FILL = 509;
    public static final int ERROR_PLACEMENT_CAPPED = 524;

    private static int sInterstitialStock;
    private static boolean sInterstitialLoaded;
    private static final ArrayDeque<Placement> sRewardedVideos = new ArrayDeque<>();
    private static final ArrayDeque<int[]> sOfferwalls = new ArrayDeque<>();
    private static final List<Integer> sPendingCredits = new ArrayList<>();
    private static int sTotalCredits;
    private static int sBannerStock;
    private static final Set<String> sCappedInterstitials = new HashSet<>();
    private static final Set<String> sCappedRewardedVideos = new HashSet<>();
    private static boolean sRewardedVideoAnnounced;
    private static boolean sOfferwallAnnounced;

    /** The app key given to init; null until init. */
    public static volatile String appKey;
    /** The ad units init started: all of them when init names none. */
    public static final List<AD_UNIT> adUnits = new ArrayList<>();
    public static volatile String userId;
    /** Null until set. */
    public static volatile Boolean consent;
    public static final Map<String, String> metaData = new HashMap<>();
    public static volatile boolean adaptersDebug;
    /** Null until set. */
    public static volatile Boolean trackNetworkState;
    public static volatile int pauseCount;
    public static volatile int resumeCount;
    public static volatile boolean paused;

    public static volatile InterstitialListener interstitialListener;
    public static volatile OfferwallListener offerwallListener;
    public static volatile RewardedVideoListener rewardedVideoListener;

    private IronSource() {}

    // Init, lifecycle and settings

    /** Init; with no ad units named, all of them. Availability known by now is then announced. */
    public static void init(Activity activity, String key, AD_UNIT... units) {
        synchronized (adUnits) {
            adUnits.clear();
            adUnits.addAll(Arrays.asList(units.length > 0 ? units : AD_UNIT.values()));
        }
        appKey = key;
        announceAvailability();
    }

    public static void onPause(Activity activity) {
        pauseCount++;
        paused = true;
    }

    public static void onResume(Activity activity) {
        resumeCount++;
        paused = false;
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void setConsent(boolean consentGiven) {
        consent = consentGiven;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setMetaData(String key, String value) {
        synchronized (metaData) {
            metaData.put(key, value);
        }
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }

    // Test hooks

    /** Puts one interstitial in stock; the next loadInterstitial takes it. */
    public static synchronized void putInterstitial() {
        sInterstitialStock++;
    }

    /** Puts one rewarded video in stock, shown and rewarded with this placement. */
    public static synchronized void putRewardedVideo(Placement placement) {
        sRewardedVideos.add(placement);
        announceAvailability();
    }

    /** Puts one offerwall in stock; showing it earns these credits, paid out by getOfferwallCredits. */
    public static synchronized void putOfferwall(int... credits) {
        sOfferwalls.add(credits.clone());
        announceAvailability();
    }

    /** Puts one banner in stock; the next loadBanner takes it. */
    public static synchronized void putBanner() {
        sBannerStock++;
    }

    /** Caps or uncaps a placement of INTERSTITIAL or REWARDED_VIDEO. */
    public static synchronized void setPlacementCapped(AD_UNIT unit, String placementName, boolean capped) {
        Set<String> set = unit == AD_UNIT.INTERSTITIAL ? sCappedInterstitials : sCappedRewardedVideos;
        if (capped)
            set.add(placementName);
        else
            set.remove(placementName);
    }

    /** Empties the stock, the loaded interstitial, pending credits and caps, without callbacks. */
    public static synchronized void reset() {
        sInterstitialStock = 0;
        sInterstitialLoaded = false;
        sRewardedVideos.clear();
        sOfferwalls.clear();
        sPendingCredits.clear();
        sTotalCredits = 0;
        sBannerStock = 0;
        sCappedInterstitials.clear();
        sCappedRewardedVideos.clear();
        sRewardedVideoAnnounced = false;
        sOfferwallAnnounced = false;
    }

    // Interstitial

    public static synchronized void loadInterstitial() {
        final InterstitialListener listener = interstitialListener;
        // Fill comes only from the stock a test sets with putInterstitial, not from ad networks as
        // in the SDK; with none in stock, the listener gets a no-fill failure.
        if (!sInterstitialLoaded && sInterstitialStock > 0) {
            sInterstitialStock--;
            sInterstitialLoaded = true;
        }
        if (listener == null)
            return;
        if (sInterstitialLoaded)
            post(listener::onInterstitialAdReady);
        else
            post(() -> listener.onInterstitialAdLoadFailed(
                    new IronSourceError(ERROR_NO_FILL, "Interstitial: No Fill")));
    }

    public static synchronized boolean isInterstitialReady() {
        return sInterstitialLoaded;
    }

    public static void showInterstitial() {
        showInterstitial(null);
    }

    public static synchronized void showInterstitial(String placementName) {
        final InterstitialListener listener = interstitialListener;
        final IronSourceError error = showError(sInterstitialLoaded, sCappedInterstitials, placementName);
        if (error == null)
            sInterstitialLoaded = false;
        if (listener == null)
            return;
        // Opened, show succeeded and closed all come in one main-looper post right after the show,
        // unlike the SDK, where closed comes only when the user closes the ad.
        post(() -> {
            if (error != null) {
                listener.onInterstitialAdShowFailed(error);
                return;
            }
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    public static synchronized boolean isInterstitialPlacementCapped(String placementName) {
        return sCappedInterstitials.contains(placementName);
    }

    // Rewarded video

    public static synchronized boolean isRewardedVideoAvailable() {
        return !sRewardedVideos.isEmpty();
    }

    public static void showRewardedVideo() {
        showRewardedVideo(null);
    }

    public static synchronized void showRewardedVideo(String placementName) {
        final RewardedVideoListener listener = rewardedVideoListener;
        final IronSourceError error = showError(!sRewardedVideos.isEmpty(), sCappedRewardedVideos, placementName);
        final Placement placement = error == null ? sRewardedVideos.poll() : null;
        if (listener == null)
            return;
        // Every rewarded-video callback, the reward included, comes in one post at once, whereas
        // in the SDK they follow the video's playback and the user closing it.
        post(() -> {
            if (error != null) {
                listener.onRewardedVideoAdShowFailed(error);
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(placement);
            listener.onRewardedVideoAdClosed();
        });
        announceAvailability();
    }

    public static synchronized boolean isRewardedVideoPlacementCapped(String placementName) {
        return sCappedRewardedVideos.contains(placementName);
    }

    // Offerwall

    public static synchronized void showOfferwall() {
        final OfferwallListener listener = offerwallListener;
        final int[] credits = sOfferwalls.poll();
        if (credits != null)
            for (int credit : credits)
                sPendingCredits.add(credit);
        if (listener == null)
            return;
        // The offerwall opens and closes at once with no screen shown, unlike the SDK, which shows
        // the offerwall until the user leaves it.
        post(() -> {
            if (credits == null) {
                listener.onOfferwallShowFailed(new IronSourceError(ERROR_NO_FILL, "Offerwall: No ads to show"));
                return;
            }
            listener.onOfferwallOpened();
            listener.onOfferwallClosed();
        });
        announceAvailability();
    }

    /** Pays out the credits earned on shown offerwalls, one callback each; none pending, no call. */
    public static synchronized void getOfferwallCredits() {
        final OfferwallListener listener = offerwallListener;
        if (listener == null || sPendingCredits.isEmpty())
            return;
        // The credits come from offerwalls a test stocked and this stub showed, not from a server
        // query as in the SDK.
        final List<Integer> credits = new ArrayList<>(sPendingCredits);
        sPendingCredits.clear();
        post(() -> {
            for (int i = 0; i < credits.size(); i++) {
                int credit = credits.get(i);
                int total;
                synchronized (IronSource.class) {
                    total = sTotalCredits + credit;
                }
                // The third argument, the SDK's total-credits flag, is always false here.
                if (listener.onOfferwallAdCredited(credit, total, false)) {
                    synchronized (IronSource.class) {
                        sTotalCredits = total;
                    }
                } else {
                    // Not taken: the rest stays pending for the next query.
                    synchronized (IronSource.class) {
                        sPendingCredits.addAll(0, credits.subList(i, credits.size()));
                    }
                    return;
                }
            }
        });
    }

    // Banner

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static synchronized void loadBanner(final IronSourceBannerLayout banner) {
        if (banner == null)
            return;
        // A banner fills only from the stock a test sets with putBanner; the SDK requests one from
        // ad networks.
        final boolean fill = !banner.isDestroyed() && sBannerStock > 0;
        if (fill)
            sBannerStock--;
        post(() -> {
            BannerListener listener = banner.getBannerListener();
            if (fill) {
                banner.showAd();
                if (listener != null)
                    listener.onBannerAdLoaded();
            } else if (listener != null) {
                listener.onBannerAdLoadFailed(new IronSourceError(ERROR_NO_FILL,
                        banner.isDestroyed() ? "Banner: layout is destroyed" : "Banner: No Fill"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null)
            banner.destroy();
    }

    // Inner workings

    /** Tells the listeners of a change in rewarded-video or offerwall availability, once init ran. */
    static synchronized void announceAvailability() {
        if (appKey == null)
            return;
        final RewardedVideoListener videoListener = rewardedVideoListener;
        final boolean videoAvailable = !sRewardedVideos.isEmpty();
        if (videoListener != null && videoAvailable != sRewardedVideoAnnounced) {
            sRewardedVideoAnnounced = videoAvailable;
            post(() -> videoListener.onRewardedVideoAvailabilityChanged(videoAvailable));
        }
        final OfferwallListener wallListener = offerwallListener;
        final boolean wallAvailable = !sOfferwalls.isEmpty();
        if (wallListener != null && wallAvailable != sOfferwallAnnounced) {
            sOfferwallAnnounced = wallAvailable;
            post(() -> wallListener.onOfferwallAvailable(wallAvailable));
        }
    }

    private static IronSourceError showError(boolean inStock, Set<String> capped, String placementName) {
        if (placementName != null && capped.contains(placementName))
            return new IronSourceError(ERROR_PLACEMENT_CAPPED, "Placement " + placementName + " is capped");
        if (!inStock)
            return new IronSourceError(ERROR_NO_FILL, "No ads to show");
        return null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
