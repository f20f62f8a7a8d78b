/* Stand-in for the Play Billing client's ConsumeParams: the token of the purchase to consume. */
package com.android.billingclient.api;

/**
 * Unlike Play Billing, building never checks that a purchase token was set.
 */
public final class ConsumeParams {

    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** A new builder. */
    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {

        private String mPurchaseToken;

        private Builder() {
        }

        /** Sets the purchase token. */
        public Builder b(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        /** Builds the params. */
        public ConsumeParams a() {
            return new ConsumeParams(mPurchaseToken);
        }
    }

}
