/*
 * Stand-in for ironSource mediation's shrunk settings entry `h0`: init, the lifecycle calls and
 * the settings, recorded in static fields a test can read. As called: c init, k onPause,
 * l onResume, m adapters debug (test mode), n consent, o/q/r the interstitial/offerwall/
 * rewarded-video listeners, p metadata, s user id, t track network state.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class h0 {

    /** The app key given to init; null until init. */
    public static volatile String appKey;
    /** The ad units init started: all of them when init names none. */
    public static final List<IronSource.AD_UNIT> adUnits = new ArrayList<>();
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

    private h0() {}

    /** Init; with no ad units named, all of them. Availability known by now is then announced. */
    public static void c(Activity activity, String key, IronSource.AD_UNIT... units) {
        synchronized (adUnits) {
            adUnits.clear();
            adUnits.addAll(Arrays.asList(units.length > 0 ? units : IronSource.AD_UNIT.values()));
        }
        appKey = key;
        IronSource.announceAvailability();
    }

    public static void k(Activity activity) {
        pauseCount++;
        paused = true;
    }

    public static void l(Activity activity) {
        resumeCount++;
        paused = false;
    }

    public static void m(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void n(boolean consentGiven) {
        consent = consentGiven;
    }

    public static void o(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void p(String key, String value) {
        synchronized (metaData) {
            metaData.put(key, value);
        }
    }

    public static void q(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void r(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void s(String id) {
        userId = id;
    }

    public static void t(Context context, boolean track) {
        trackNetworkState = track;
    }
}
