/*
 * Stand-in for the Play Billing client's BillingClient. It connects at once and answers from a
 * store that only a test's own calls fill (the static hooks below): with nothing put in, no
 * product is known, no purchase is owned and every purchase flow ends with USER_CANCELED.
 * Listeners are called back on the main thread, through a Handler on the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    public interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // The store, shared by every client as Play's is by every app instance.
    private static final Map<String, SkuDetails> sProducts = new LinkedHashMap<>();
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<>();
    private static final Map<String, Purchase> sNextPurchases = new LinkedHashMap<>();
    private static BillingResult sSkuDetailsFailure;
    private static BillingResult sPurchasesFailure;

    /** Test hook: makes a product known to sku details queries. */
    public static void addProduct(SkuDetails product) {
        sProducts.put(product.d(), product);
    }

    /** Test hook: makes a purchase owned, so purchase queries answer it until it is consumed. */
    public static void addPurchase(Purchase purchase) {
        sOwned.put(purchase.c(), purchase);
    }

    /** Test hook: the next purchase flow for the purchase's product succeeds with it. */
    public static void setNextPurchase(Purchase purchase) {
        sNextPurchases.put(purchase.e(), purchase);
    }

    /** Test hook: sku details queries answer this code and message until reset. */
    public static void failSkuDetailsQueries(int responseCode, String debugMessage) {
        sSkuDetailsFailure = new BillingResult(responseCode, debugMessage);
    }

    /** Test hook: purchase queries answer this code and message until reset. */
    public static void failPurchasesQueries(int responseCode, String debugMessage) {
        sPurchasesFailure = new BillingResult(responseCode, debugMessage);
    }

    /** Test hook: empties the store and clears the failures. */
    public static void reset() {
        sProducts.clear();
        sOwned.clear();
        sNextPurchases.clear();
        sSkuDetailsFailure = null;
        sPurchasesFailure = null;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored here, while Play Billing keeps it for binding its service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {

        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        /** Enables pending purchases; nothing here depends on it. */
        public Builder b() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /** Builds the client. */
        public BillingClient a() {
            // Builds without checks; Play Billing throws unless a context, a listener and pending
            // purchases are set.
            return new BillingClient(mListener);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Always reports OK, and onBillingServiceDisconnected is never called, unlike Play
        // Billing, where setup can fail and the service can drop.
        mHandler.post(() -> listener.onBillingSetupFinished(ok()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result;
        final List<SkuDetails> found;
        if (sSkuDetailsFailure != null) {
            result = sSkuDetailsFailure;
            found = null;
        } else {
            result = ok();
            found = new ArrayList<>();
            for (String sku : params.skus) {
                SkuDetails product = sProducts.get(sku);
                if (product != null && product.type().equals(params.type)) {
                    found.add(product);
                }
            }
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(result, found));
    }

    /** Queries the owned purchases of a type (SkuType). */
    public Purchase.PurchasesResult e(String skuType) {
        if (sPurchasesFailure != null) {
            return new Purchase.PurchasesResult(sPurchasesFailure, null);
        }
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : sOwned.values()) {
            if (typeOf(purchase).equals(skuType)) {
                purchases.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(ok(), purchases);
    }

    /** A purchase has its product's type; one of an unknown product is in-app. */
    private static String typeOf(Purchase purchase) {
        SkuDetails product = sProducts.get(purchase.e());
        return product != null ? product.type() : SkuType.INAPP;
    }

    /**
     * Starts the flow; the purchases-updated listener hears how it ended: the purchase set with
     * setNextPurchase (now owned), ITEM_ALREADY_OWNED if the product is owned, else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.d();
        BillingResult result;
        List<Purchase> purchases = null;
        if (isOwned(sku)) {
            result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
        } else if (sNextPurchases.containsKey(sku)) {
            Purchase purchase = sNextPurchases.remove(sku);
            addPurchase(purchase);
            result = ok();
            purchases = Collections.singletonList(purchase);
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled.");
        }
        final BillingResult outcome = result;
        final List<Purchase> outcomePurchases = purchases;
        mHandler.post(() -> mListener.onPurchasesUpdated(outcome, outcomePurchases));
        return ok();
    }

    private static boolean isOwned(String sku) {
        for (Purchase purchase : sOwned.values()) {
            if (purchase.e().equals(sku)) {
                return true;
            }
        }
        return false;
    }

    /** Removes the owned purchase with the token; ITEM_NOT_OWNED if there is none. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.purchaseToken;
        final BillingResult result = sOwned.remove(token) != null
                ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
        mHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    /** Marks the owned purchase with the token acknowledged; ITEM_NOT_OWNED if there is none. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = sOwned.get(params.purchaseToken);
        final BillingResult result;
        if (purchase != null) {
            // Changes the owned object itself, so earlier query answers see it too; Play Billing's
            // Purchase objects keep their JSON and never change.
            purchase.acknowledged = true;
            result = ok();
        } else {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
        }
        mHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

}
