/*
 * Drives the billing proxy handed to the engine at startup through its reflective
 * dispatch(function, object, flags) method, using a fake BillingClient with scripted products and
 * purchases. It records which billing callbacks the engine hears. setUp puts a public key into the
 * engine config, launches the game, captures the proxy once and resets the fake store to two
 * products. run clears the engine record, dispatches one command, idles, and formats the callbacks
 * as strings that the tests compare.
 */
package com.welletec.fatappframework.billing;

import static com.welletec.fatappframework.billing.BillingRulesTest.KEY;
import static com.welletec.fatappframework.billing.BillingRulesTest.OTHER;
import static com.welletec.fatappframework.billing.BillingRulesTest.purchase;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.welletec.android.library.GameLaunch;
import com.welletec.engine.Engine;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BillingJobTest {
    static final String[] IDS = {"coins", "noads", "ghost"};
    /**
     * Static, so the proxy captured at the first launch is reused by later tests.
     */
    static Object proxy;

    @Before
    public void setUp() throws Exception {
        Engine.putConfig(45654, BillingRulesTest.publicKey(KEY));
        GameLaunch.launch();
        if (proxy == null) {
            // Taken from the tenth argument of the first recorded bindNativeCode call.
            proxy = Engine.argsOf("FatApp.bindNativeCode").get(0)[9];
        }
        BillingClient.reset();
        BillingClient.addProduct(new SkuDetails("{\"productId\":\"coins\",\"title\":\"Coins (Flick Golf)\"}"));
        BillingClient.addProduct(new SkuDetails("{\"productId\":\"noads\",\"title\":\"No Ads (Flick Golf)\"}"));
    }

    private static void dispatch(int function, Object object, int flags) throws Exception {
        // The method is looked up by signature, and setAccessible lets the call through even if it
        // isn't accessible from this package.
        Method dispatch = proxy.getClass().getMethod("dispatch", int.class, Object.class, int.class);
        dispatch.setAccessible(true);
        dispatch.invoke(proxy, function, object, flags);
    }

    /** The engine's billing callbacks heard for one command, as "function object flag". */
    private static List<String> run(int function, Object object, int flags) throws Exception {
        Engine.clear();
        dispatch(function, object, flags);
        GameLaunch.idle();
        return heard();
    }

    private static List<String> heard() {
        List<String> out = new ArrayList<>();
        for (Object[] a : Engine.argsOf("BillingCommands.a")) {
            Object o = a[1];
            // Product arrays become "id:title" lists so results compare as plain strings. Titles
            // arrive without their parenthesized suffix, for example "Coins".
            if (o instanceof ProductData[]) {
                List<String> products = new ArrayList<>();
                for (ProductData pd : (ProductData[]) o) {
                    products.add(pd.mProduct + ":" + pd.mTitle);
                }
                o = products;
            }
            // Each entry reads as the first argument, the object, and the third argument.
            out.add(a[0] + " " + o + " " + a[2]);
        }
        return out;
    }

    @Test
    public void billingJob() throws Exception {
        Engine.clear();
        dispatch(0, null, 0);
        dispatch(1, IDS, 1);
        GameLaunch.idle();
        // The product list holds only the two products the fake store knows, so "ghost" is
        // missing.
        assertEquals(asList("2 null true", "0 [coins:Coins, noads:No Ads] false"), heard());

        assertEquals(asList("3 coins false", "8 coins false"), run(3, "coins", 0));
        assertEquals(asList("5 null false"), run(2, null, 0));

        BillingClient.setNextPurchase(purchase("noads", "t1", false, KEY));
        // A purchase signed with KEY reports 6 with true after the 3.
        assertEquals(asList("3 noads false", "6 noads true"), run(3, "noads", 0));
        assertEquals(asList("6 noads false", "5 null false"), run(2, null, 0));

        BillingClient.setNextPurchase(purchase("coins", "t2", false, KEY));
        assertEquals(asList("3 coins false", "3 coins false", "6 coins true"), run(3, "coins", 0));
        assertEquals(asList("6 noads false", "5 null false"), run(2, null, 0));

        GameLaunch.controller.pause();
        BillingClient.addPurchase(purchase("ghost", "t6", false, KEY));
        Engine.clear();
        GameLaunch.controller.resume();
        GameLaunch.idle();
        // A purchase added while paused is reported on resume, along with the noads purchase
        // already owned.
        assertEquals(asList("6 noads false", "6 ghost true"), heard());
    }

    @Test
    public void failedQueryUnverifiedPurchaseAndCancel() throws Exception {
        run(0, null, 0);
        run(1, IDS, 1);

        BillingClient.setNextPurchase(purchase("noads", "t3", false, OTHER));
        // A purchase signed with OTHER reports 7 instead of 6, and the next query reports no owned
        // products.
        assertEquals(asList("3 noads false", "7 noads false"), run(3, "noads", 0));
        assertEquals(asList("5 null false"), run(2, null, 0));

        BillingClient.reset();
        BillingClient.addPurchase(purchase("coins", "t4", false, KEY));
        BillingClient.addPurchase(purchase("noads", "t5", true, KEY));
        // After reset, dispatching 4 reports nothing, even with two purchases present.
        assertEquals(emptyList(), run(4, null, 0));
        assertEquals(asList("5 null false"), run(2, null, 0));

        BillingClient.failSkuDetailsQueries(BillingClient.BillingResponseCode.ERROR, "Store down");
        // A failing product query reports 1 along with the store's message.
        assertEquals(asList("1 Store down false"), run(1, IDS, 1));
    }
}
