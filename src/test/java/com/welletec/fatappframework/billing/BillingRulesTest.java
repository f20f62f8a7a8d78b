/*
 * Tests three things: purchase signature checks, the way BillingManager cleans up product titles,
 * and how BillingManager settles a batch of owned purchases against the test BillingClient. Two
 * RSA key pairs are made once per class and sign hand-built purchase JSON. Private methods are
 * reached by reflection. The last test drives the manager through createClient, requestData and
 * onPurchasesUpdated, draining the Robolectric main looper between steps. It then checks both the
 * purchases the client still holds and the callbacks the manager raised.
 */
package com.welletec.fatappframework.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.welletec.engine.Engine;
import com.welletec.fatappframework.billing.util.Security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    /**
     * Two independent pairs, so OTHER's public key must reject anything KEY signed.
     */
    static final KeyPair KEY = rsa(), OTHER = rsa();

    static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (Exception e) {
            // Key generation throws checked exceptions, which a static field initializer cannot
            // pass on, so they become an AssertionError that fails class setup.
            throw new AssertionError(e);
        }
    }

    /**
     * An RSA public key encodes as X.509 SubjectPublicKeyInfo, and its Base64 text is the key form
     * Security.verifyPurchase is given below.
     */
    static String publicKey(KeyPair key) {
        return Base64.getEncoder().encodeToString(key.getPublic().getEncoded());
    }

    static String sign(String data, KeyPair key) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(key.getPrivate());
        s.update(data.getBytes());
        return Base64.getEncoder().encodeToString(s.sign());
    }

    static Purchase purchase(String sku, String token, boolean acknowledged, KeyPair key) throws Exception {
        // The signature covers this exact string, so Purchase must receive it unchanged for
        // verification to pass.
        String json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"acknowledged\":" + acknowledged + "}";
        return new Purchase(json, sign(json, key));
    }

    @Test
    public void signatureMustVerifyAgainstTheKey() throws Exception {
        String data = "{\"productId\":\"coins\",\"purchaseToken\":\"t\"}";
        String signature = sign(data, KEY);
        assertTrue(Security.verifyPurchase(publicKey(KEY), data, signature));
        // Changing one word of the signed data, or checking with another pair's public key, must
        // each make verification fail.
        assertFalse(Security.verifyPurchase(publicKey(KEY), data.replace("coins", "gems"), signature));
        assertFalse(Security.verifyPurchase(publicKey(OTHER), data, signature));
    }

    @Test
    public void appendedAppNameIsStrippedFromTitles() throws Exception {
        Method strip = BillingManager.class.getDeclaredMethod("stripAppendedProjectName", String.class);
        strip.setAccessible(true);
        BillingManager manager = new BillingManager(null, null);
        // A trailing parenthesised name is cut with or without the space before it; a title that
        // is only the parentheses is kept, as is a parenthesis not at the end.
        assertEquals("Gold Pack", strip.invoke(manager, "Gold Pack (My Game)"));
        assertEquals("Gold", strip.invoke(manager, "Gold(My Game)"));
        assertEquals("(My Game)", strip.invoke(manager, "(My Game)"));
        assertEquals("Gold (x) Pack", strip.invoke(manager, "Gold (x) Pack"));
    }

    @Test
    public void oneConsumeAndOneAcknowledgementInFlight() throws Exception {
        List<String> heard = new ArrayList<>();
        // The proxy implements every IBillingCallback method by logging its name and arguments,
        // for example onPurchaseSuccess[c1, true].
        IBillingCallback callback = (IBillingCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IBillingCallback.class}, (p, m, a) -> {
                    heard.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                });
        Engine.putConfig(45654, publicKey(KEY));
        BillingClient.reset();
        BillingManager manager = new BillingManager(callback, "user");
        Method create = BillingManager.class.getDeclaredMethod("createClient");
        create.setAccessible(true);
        create.invoke(manager);
        idle();
        // With this count the test expects the first two SKUs, c1 and c2, to be consumed and n1
        // and n2 to stay owned.
        manager.requestData(Arrays.asList("c1", "c2", "n1", "n2"), 2);
        idle();
        List<Purchase> owned = new ArrayList<>();
        for (String sku : new String[] {"c1", "c2", "n1", "n2"}) {
            owned.add(purchase(sku, "t-" + sku, false, KEY));
            BillingClient.addPurchase(owned.get(owned.size() - 1));
        }
        // Drops callbacks raised during setup so only those caused by the update are compared.
        heard.clear();
        Purchase.PurchasesResult all = BillingClient.newBuilder(null).a().e(BillingClient.SkuType.INAPP);
        manager.onPurchasesUpdated(all.a(), all.b());
        // Before the looper runs, only one consume has taken effect (4 purchases become 3) and
        // only one of n1 and n2 has f() set, so a second consume or acknowledgement waits for the
        // first.
        assertEquals(3, owned().size());
        assertEquals(1, (owned.get(2).f() ? 1 : 0) + (owned.get(3).f() ? 1 : 0));
        idle();
        assertEquals(Arrays.asList(owned.get(2), owned.get(3)), owned());
        assertTrue(owned.get(2).f() && owned.get(3).f());
        // Callbacks come from separate completions, so sorting makes the check independent of
        // their order.
        Collections.sort(heard);
        assertEquals(Arrays.asList("onPurchaseInProgress[c1]", "onPurchaseInProgress[c2]",
                "onPurchaseSuccess[c1, true]", "onPurchaseSuccess[c2, true]",
                "onPurchaseSuccess[n1, true]", "onPurchaseSuccess[n2, true]"), heard);
    }

    /**
     * Queries the client afresh each time, so the result reflects consumes made since the last
     * call.
     */
    private static List<Purchase> owned() {
        return BillingClient.newBuilder(null).a().e(BillingClient.SkuType.INAPP).b();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
