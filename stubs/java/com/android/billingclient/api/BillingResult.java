/* Stand-in for the Play Billing client's BillingResult: a response code and its debug message. */
package com.android.billingclient.api;

public final class BillingResult {

    private final int mResponseCode;
    private final String mDebugMessage;

    BillingResult(int responseCode, String debugMessage) {
        mResponseCode = responseCode;
        mDebugMessage = debugMessage;
    }

    /** The debug message. */
    public String a() {
        return mDebugMessage;
    }

    /** The response code, one of BillingClient.BillingResponseCode. */
    public int b() {
        return mResponseCode;
    }

}
