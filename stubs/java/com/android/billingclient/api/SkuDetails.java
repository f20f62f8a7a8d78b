/*
 * Stand-in for the Play Billing client's SkuDetails: a product read from its JSON
 * ("productId", "type", "price", "title", "description").
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {

    private final String mSku;
    private final String mType;
    private final String mPrice;
    private final String mTitle;
    private final String mDescription;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject json = new JSONObject(jsonSkuDetails);
        mSku = json.getString("productId");
        // A missing type means in-app here; Play Billing's SkuDetails throws instead.
        mType = json.optString("type", BillingClient.SkuType.INAPP);
        mPrice = json.optString("price");
        mTitle = json.optString("title");
        mDescription = json.optString("description");
    }

    /** The description. */
    public String a() {
        return mDescription;
    }

    /** The formatted price. */
    public String c() {
        return mPrice;
    }

    /** The product id. */
    public String d() {
        return mSku;
    }

    /** The title. */
    public String e() {
        return mTitle;
    }

    String type() {
        return mType;
    }

}
