/*
 * Checks the platform services the game calls on the launched activity: opening links, the market
 * and apps, language, time zone, HTTP proxy, gallery permission, the post-initialisation callback
 * and online status. Only the first test launches, since started activities and registered
 * receivers belong to the test that launched. The second test only changes resource qualifiers and
 * reads the language code.
 */
package com.welletec.android.library;

import static com.welletec.android.library.GameLaunch.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.net.*;
import com.welletec.engine.Engine;
import com.welletec.fatappframework.LauncherActivity;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Only one test launches: started activities and receivers stay with the test that launched. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

    private static Object[] onlineStatus(Context context) {
        // The connectivity broadcast makes the game report its status; the last call's arguments
        // are whether a network is active and whether it is validated.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return Engine.last("Gateway.inputOnlineStatus");
    }

    private static Object[] proxy(String port) throws Exception {
        System.setProperty("http.proxyHost", "10.0.0.2");
        System.setProperty("http.proxyPort", port);
        // The proxy comes from the http.proxyHost and http.proxyPort properties, and a port that
        // is not a number gives a null port.
        return (Object[]) EngineServicesTest.call(FatApp.class, "getHTTPProxy");
    }

    @Test
    public void platformServices() throws Exception {
        MainActivity activity = GameLaunch.launch();
        ShadowActivity started = shadowOf(activity);
        NativeGateway.openURL("https://example.com/");
        // Opening is posted to the main looper, so nothing has started until idle() runs.
        assertNull(started.getNextStartedActivity());
        idle();
        Intent chooser = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The link is wrapped in a chooser, with the view intent as its extra.
        assertEquals("https://example.com/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        NativeGateway.openMarket("market://details?id=x");
        idle();
        Intent market = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=x", market.getAction() + " " + market.getDataString());
        // While activity checking is on, starting an intent that nothing resolves throws, so this
        // openMarket must not let that exception out of idle().
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app handles the link
        NativeGateway.openMarket("market://details?id=x");
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        NativeGateway.openApp(activity.getPackageName());
        NativeGateway.openApp("com.example.absent");
        idle();
        // Opening this app starts its LauncherActivity; opening an absent package starts nothing.
        assertEquals(LauncherActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        assertNull(started.getNextStartedActivity());
        assertTrue(NativeGateway.isAppInstalled(activity.getPackageName()));
        assertFalse(NativeGateway.isAppInstalled("com.example.absent"));

        // NativeGateway gives the bare language while FatApp also adds the region.
        assertEquals("en en_US", NativeGateway.getCurrentLanguage() + " " + FatApp.getCurrentLanguage());
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals("Asia/Tokyo", FatApp.getNativeTimeZone());
        assertArrayEquals(new Object[] { "10.0.0.2", 3128 }, proxy("3128"));
        assertArrayEquals(new Object[] { "10.0.0.2", null }, proxy("none"));
        // The gallery permission reads 0 until WRITE_EXTERNAL_STORAGE is granted, then 1.
        assertEquals(0, FatApp.checkGalleryPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(1, FatApp.checkGalleryPermission());
        NativeGateway.postInitialisationOnMainThread(true);
        idle();
        assertArrayEquals(new Object[] { true }, Engine.last("Gateway.mainThreadOnInitialisation"));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        network.setNetworkCapabilities(manager.getActiveNetwork(), validated);
        assertArrayEquals(new Object[] { true, true }, onlineStatus(activity));
        // Without the validated capability the network counts as active but not validated.
        network.setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertArrayEquals(new Object[] { true, false }, onlineStatus(activity));
        network.setActiveNetworkInfo(null);
        assertArrayEquals(new Object[] { false, false }, onlineStatus(activity));
    }

    @Test
    public void languageMapsPortugueseAndChinese() {
        // Each pair is a resource qualifier and the language code expected for it; the qualifier
        // is the failure message.
        for (String[] c : new String[][] { { "pt-rBR", "pt" }, { "pt-rPT", "pt-PT" }, { "zh-rSG", "zh-Hans" },
                { "zh-rTW", "zh-Hant" }, { "b+zh+Hans+TW", "zh-Hans" } }) {
            RuntimeEnvironment.setQualifiers(c[0]);
            assertEquals(c[0], c[1], FatApp.getCurrentLanguage());
        }
    }
}
