/*
 * Stand-in for the Play Billing client's Purchase: a purchase read from its original JSON
 * ("productId", "purchaseToken", "purchaseState", "acknowledged") with the signature over that JSON.
 * As on Play, a JSON "purchaseState" of 4 means pending; any other value, or none, means purchased.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** The answer to BillingClient.e(String): a result and, on OK, the owned purchases. */
    public static final class PurchasesResult {

        private final BillingResult mBillingResult;
        private final List<Purchase> mPurchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            mBillingResult = billingResult;
            mPurchases = purchases;
        }

        /** The result of the query. */
        public BillingResult a() {
            return mBillingResult;
        }

        /** The purchases, null unless the query succeeded. */
        public List<Purchase> b() {
            return mPurchases;
        }
    }

    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final String mPurchaseToken;
    private final int mPurchaseState;
    /** Set by BillingClient when the purchase is acknowledged. */
    boolean acknowledged;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        mSku = json.getString("productId");
        mPurchaseToken = json.getString("purchaseToken");
        mPurchaseState = json.optInt("purchaseState", 0) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
        acknowledged = json.optBoolean("acknowledged", false);
    }

    /** The original JSON, the data the signature signs. */
    public String a() {
        return mOriginalJson;
    }

    /** The purchase state, one of PurchaseState. */
    public int b() {
        return mPurchaseState;
    }

    /** The purchase token. */
    public String c() {
        return mPurchaseToken;
    }

    /** The signature (Base64) over the original JSON. */
    public String d() {
        return mSignature;
    }

    /** The product id. */
    public String e() {
        return mSku;
    }

    /** Whether the purchase has been acknowledged. */
    public boolean f() {
        return acknowledged;
    }

}
