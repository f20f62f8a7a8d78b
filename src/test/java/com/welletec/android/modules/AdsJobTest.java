package com.welletec.android.modules;

import static com.welletec.android.modules.AdNetworkBase.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welletec.android.library.GameLaunch;
import com.welletec.android.library.MainActivity;
import com.welletec.engine.Engine;
import com.welletec.engine.ShadowAdNetworkBase;
import com.welletec.fatapptrunk.Lifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    /**
     * Init entry: network name, app key, then an id used as the user id in the Amazon case below.
     */
    static final String[] IRONSOURCE = {"ironsource", "KEY", "gaid-1"};
    static final List<String> NONE = asList();
    MainActivity activity;

    @Before
    public void setUp() {
        activity = GameLaunch.launch();
        IronSource.reset();
        ShadowAdNetworkBase.resetAnswers();
        Engine.clear();
    }

    /** A new network as the engine makes it, initialised with these entries in test mode. */
    static IronSourceAdNetwork init(String[]... networks) throws Exception {
        IronSourceAdNetwork net = new IronSourceAdNetwork();
        // Test mode is always true here, which turns IronSource adapter debugging on.
        handle(net, kRequestInit, networks, true);
        return net;
    }

    static void handle(AdNetworkBase net, int command, Object... data) throws Exception {
        // The varargs become the Object[] payload, as handleRequest takes it.
        Method m = AdNetworkBase.class.getDeclaredMethod("handleRequest", int.class, Object[].class);
        m.setAccessible(true);
        m.invoke(net, command, data);
        // Idles the main looper so responses produced after the call are recorded before the
        // caller reads them.
        GameLaunch.idle();
    }

    static List<String> request(AdNetworkBase net, int command, Object... data) throws Exception {
        handle(net, command, data);
        return heard();
    }

    static boolean canShow(AdNetworkBase net, int command, Object... data) throws Exception {
        Method m = AdNetworkBase.class.getDeclaredMethod("canShowAd", int.class, Object[].class);
        m.setAccessible(true);
        return (Boolean) m.invoke(net, command, data);
    }

    /** The engine's ad responses since the last call, as "response[params]"; its queries left out. */
    static List<String> heard() {
        List<String> out = new ArrayList<>();
        for (Object[] a : Engine.argsOf("AdNetworkBase.c")) {
            int cmd = (Integer) a[0];
            if (cmd < kResponseGetOfferWallCurrency || cmd > kResponseIsIdle) {
                // a[1] is the params array; deepToString also prints nested arrays.
                out.add(cmd + Arrays.deepToString((Object[]) a[1]));
            }
        }
        Engine.clear();
        return out;
    }

    /**
     * Advances simulated time by ms first, for responses sent after a delay.
     */
    static List<String> after(int ms) {
        GameLaunch.idleFor(Duration.ofMillis(ms));
        return heard();
    }

    @Test
    public void adsJob() throws Exception {
        // Without an ironsource entry the network stays uninitialised, and banner requests report
        // nothing.
        IronSourceAdNetwork none = init(new String[] {"other"});
        assertEquals(NONE, heard());
        handle(none, kRequestShowBanner, false);
        assertEquals(NONE, request(none, kRequestCacheBanner));
        assertEquals(NONE, request(none, kRequestHideBanner));
        IronSourceAdNetwork net = init(new String[] {"other"}, IRONSOURCE);
        // Response 0 reports init progress with the entry's index first (1 here, 0 in later
        // tests): the key, then success.
        assertEquals(asList("0[1, 1, KEY]", "0[1, 3, Succeeded]"), heard());
        assertEquals("KEY", IronSource.appKey);
        assertTrue(IronSource.adaptersDebug);
        assertNotNull(IronSource.interstitialListener);
        assertNotNull(IronSource.rewardedVideoListener);
        assertNotNull(IronSource.offerwallListener);
        GameLaunch.controller.pause();
        assertTrue(IronSource.paused);
        GameLaunch.controller.resume();
        assertFalse(IronSource.paused);
        request(net, kRequestSetGDPRConsent, true);
        // GDPR consent true is stored as 1 under SHARED_CONSENT_STATUS.
        assertEquals(1, activity.getSharedPreferences("com.welletec.android.trunk", Context.MODE_PRIVATE).getInt("SHARED_CONSENT_STATUS", -1));
        request(net, kRequestSetCCPAConsent, false);
        request(net, kRequestSetListenToReachability, true);
        assertEquals(true, IronSource.consent);
        // CCPA consent false shows up as do_not_sell "true".
        assertEquals("true", IronSource.metaData.get("do_not_sell"));
        assertEquals(true, IronSource.trackNetworkState);

        IronSource.putInterstitial();
        // Response 1 is availability as [id, ad type, available]; interstitial reports type 2,
        // rewarded video 1 and banner 3.
        assertEquals(asList("1[1, 2, true]"), request(net, kRequestCache, 1, kAD_TYPE_INTERSTITIAL));
        // Showing spends the cached interstitial: availability drops to false and response 2
        // reports the show result.
        assertEquals(asList("1[1, 2, false]", "2[true]"), request(net, kRequestShow, 1, kAD_TYPE_INTERSTITIAL, "meta", ""));
        assertEquals(asList("1[1, 2, false]"), after(1000));
        assertEquals(asList("2[false]"), request(net, kRequestShow, 1, kAD_TYPE_INTERSTITIAL, "meta", ""));

        IronSource.putRewardedVideo(new Placement("p", "gems", 5));
        assertEquals(asList("1[1, 1, true]"), after(0));
        // The show result, then reward response 4 with amount 1.0 in the requested currency gold,
        // then availability false.
        assertEquals(asList("2[true]", "4[1.0, gold, null, false]", "1[1, 1, false]"),
                request(net, kRequestShow, 1, kAD_TYPE_REWARDED_VIDEO, "meta", "gold", ""));
        assertEquals(asList("2[false]"), request(net, kRequestShow, 1, kAD_TYPE_REWARDED_VIDEO, "meta", "gold", "p"));

        IronSource.putOfferwall(7, 3);
        GameLaunch.idle();
        assertEquals(asList("2[true]"), request(net, kRequestShow, 1, kAD_TYPE_OFFER_WALL, "wall"));
        // Response 9 gives the offerwall credits of each grant, 7 then 3, with running totals 7
        // and 10.
        assertEquals(asList("9[7, 7, false]", "9[3, 10, false]"), request(net, kRequestCheckVirtualCurrencyClient, 1, "coins"));

        // The banner container sits in a placement view added to the content root right after the
        // game's content view.
        ViewGroup container = ADFBannerAdView.getBannerView();
        ViewGroup placement = (ViewGroup) container.getParent();
        ViewGroup root = (ViewGroup) placement.getParent();
        assertSame(Lifecycle.gContentView, root.getChildAt(0));
        assertSame(placement, root.getChildAt(1));
        IronSource.putBanner();
        handle(net, kRequestShowBanner, false);
        // A bottom show makes the banner available and reports 8[visible, at top, height 50]; the
        // container's bottom matches its placement's height.
        assertEquals(asList("1[1, 3, true]", "8[true, false, 50]"), after(100));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(placement.getHeight(), container.getBottom());
        assertEquals(asList("8[false, false, 0]"), request(net, kRequestHideBanner));
        assertEquals(View.GONE, container.getVisibility());

        IronSource.setPlacementCapped(IronSource.AD_UNIT.INTERSTITIAL, "p", true);
        assertFalse(canShow(net, kRequestCanShow, kAD_TYPE_INTERSTITIAL, "p"));
        request(net, kRequestShowNetworkStatus);
        assertEquals(1, IntegrationHelper.checks);
    }

    @Test
    public void bannerOutLoadingShowing() throws Exception {
        IronSourceAdNetwork net = init(IRONSOURCE);
        ViewGroup container = ADFBannerAdView.getBannerView();
        IronSourceBannerLayout first = (IronSourceBannerLayout) container.getChildAt(0);
        // Caching with no banner available fails, reports the banner hidden, and destroys and
        // replaces the failed layout.
        assertEquals(asList("0[0, 1, KEY]", "0[0, 3, Succeeded]", "1[0, 3, false]", "8[false, false, 0]"), request(net, kRequestCacheBanner));
        assertTrue(first.isDestroyed());
        assertNotSame(first, container.getChildAt(0));

        IronSource.putBanner();
        IronSource.putBanner();
        assertEquals(asList("1[0, 3, true]"), request(net, kRequestCacheBanner));
        // A cache request while a banner is already loaded reports nothing.
        assertEquals(NONE, request(net, kRequestCacheBanner));
        // Loading alone leaves the container hidden.
        assertEquals(View.GONE, container.getVisibility());
        handle(net, kRequestShowBanner, false);
        assertEquals(asList("8[true, false, 50]"), after(100));
        assertEquals(NONE, request(net, kRequestCacheBanner));
        handle(net, kRequestShowBanner, true);
        assertEquals(asList("8[true, true, 50]"), after(100));
        // Shown at the top, the container starts at 0.
        assertEquals(0, container.getTop());
        assertEquals(asList("8[false, true, 0]"), request(net, kRequestHideBanner));
        // A second hide reports nothing.
        assertEquals(NONE, request(net, kRequestHideBanner));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void rewardWaiting() throws Exception {
        IronSourceAdNetwork net = init(IRONSOURCE);
        RewardedVideoListener l = IronSource.rewardedVideoListener;
        Placement p = new Placement("p", "gems", 5);
        // With the premium answer on, the reward uses the placement's own amount and currency, 5
        // gems.
        ShadowAdNetworkBase.setVideoCurrencyPremium(true);
        IronSource.putRewardedVideo(p);
        after(0);
        assertEquals(asList("2[true]", "4[5.0, gems, null, false]", "1[0, 1, false]"),
                request(net, kRequestShow, 0, kAD_TYPE_REWARDED_VIDEO, "meta", "gold", ""));

        // A close without a reward sends nothing at once; the later reward callback reports the
        // show and reward, and nothing follows after 2000 ms.
        l.onRewardedVideoAdClosed();
        assertEquals(NONE, after(0));
        l.onRewardedVideoAdRewarded(p);
        assertEquals(asList("2[true]", "4[5.0, gems, null, false]"), after(0));
        assertEquals(NONE, after(2000));

        l.onRewardedVideoAdClosed();
        // Closed again with no reward callback: after 2000 ms only the show result true is sent.
        assertEquals(asList("2[true]"), after(2000));
        ShadowAdNetworkBase.setVideoCurrencyPremium(false);
        l.onRewardedVideoAdClosed();
        assertEquals(NONE, after(0));
        // With premium off, a close waits 2000 ms, then reports the show and a reward of 0.0 in
        // the requested currency gold.
        assertEquals(asList("2[true]", "4[0.0, gold, null, false]"), after(2000));

        // While the engine reports idle, a close sends nothing even after 2000 ms.
        ShadowAdNetworkBase.setIdle(true);
        l.onRewardedVideoAdClosed();
        assertEquals(NONE, after(2000));
    }

    @Test
    public void initOrderConsentShowFailuresAndCanShow() throws Exception {
        IronSourceAdNetwork net = new IronSourceAdNetwork();
        // Before init, rewarded and interstitial shows fail with 2[false], while an offerwall show
        // reports nothing.
        assertEquals(asList("2[false]"), request(net, kRequestShow, 0, kAD_TYPE_REWARDED_VIDEO, "m", "gold", ""));
        assertEquals(asList("2[false]"), request(net, kRequestShow, 0, kAD_TYPE_INTERSTITIAL, "m", ""));
        assertEquals(NONE, request(net, kRequestShow, 0, kAD_TYPE_OFFER_WALL, "wall"));
        assertFalse(canShow(net, kRequestCanShow, kAD_TYPE_BANNER, "p"));

        // Consent set before init; init with test mode false leaves adapter debugging off and data
        // processing options empty.
        handle(net, kRequestSetGDPRConsent, true);
        handle(net, kRequestInit, new String[][] {IRONSOURCE}, false);
        assertArrayEquals(new String[0], AdSettings.getDataProcessingOptions());
        assertFalse(IronSource.adaptersDebug);
        ContentResolver cr = activity.getContentResolver();
        Settings.Secure.putString(cr, "advertising_id", "device-id");
        String maker = Build.MANUFACTURER;
        // With Amazon as maker, the user id is the entry's gaid-1 until limit_ad_tracking is set,
        // then the device's advertising_id; the maker is restored afterwards.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        init(IRONSOURCE);
        assertEquals("gaid-1", IronSource.userId);
        Settings.Secure.putInt(cr, "limit_ad_tracking", 0);
        net = init(IRONSOURCE);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        assertEquals("device-id", IronSource.userId);
        assertArrayEquals(new String[] {"LDU"}, AdSettings.getDataProcessingOptions());
        // Discards the init responses.
        heard();

        IronSource.putInterstitial();
        IronSource.setPlacementCapped(IronSource.AD_UNIT.INTERSTITIAL, "a", true);
        IronSource.setPlacementCapped(IronSource.AD_UNIT.REWARDED_VIDEO, "b", true);
        assertEquals(asList("1[0, 2, true]"), request(net, kRequestCache, 0, kAD_TYPE_INTERSTITIAL));
        // Showing capped placement a still spends the cached interstitial (availability false) and
        // fails.
        assertEquals(asList("1[0, 2, false]", "2[false]"), request(net, kRequestShow, 0, kAD_TYPE_INTERSTITIAL, "m", "a"));
        assertEquals(asList("1[0, 2, true]"), request(net, kRequestCache, 0, kAD_TYPE_INTERSTITIAL));
        // A show failure alone sends nothing; the failed result comes when the ad is closed.
        IronSource.interstitialListener.onInterstitialAdShowFailed(new IronSourceError(1, "x"));
        assertEquals(NONE, after(0));
        IronSource.interstitialListener.onInterstitialAdClosed();
        assertEquals(asList("2[false]"), after(0));
        assertEquals(asList("2[false]"), request(net, kRequestShow, 0, kAD_TYPE_OFFER_WALL, "wall"));

        // Capping is per ad unit: b is capped only for rewarded video, a only for interstitial,
        // and offerwall ignores both.
        assertTrue(canShow(net, kRequestCanShow, kAD_TYPE_INTERSTITIAL, "b"));
        assertFalse(canShow(net, kRequestCanShow, kAD_TYPE_REWARDED_VIDEO, "b"));
        assertTrue(canShow(net, kRequestCanShow, kAD_TYPE_REWARDED_VIDEO, "a"));
        assertTrue(canShow(net, kRequestCanShow, kAD_TYPE_OFFER_WALL, "a"));
        // canShowAd answers false when given kRequestShow instead of kRequestCanShow.
        assertFalse(canShow(net, kRequestShow, kAD_TYPE_OFFER_WALL, "a"));
    }
}
