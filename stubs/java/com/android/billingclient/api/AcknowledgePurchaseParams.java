/* Stand-in for the Play Billing client's AcknowledgePurchaseParams: the token of the purchase to acknowledge. */
package com.android.billingclient.api;

/**
 * Unlike Play Billing, building never checks that a purchase token was set.
 */
public final class AcknowledgePurchaseParams {

    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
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
        public AcknowledgePurchaseParams a() {
            return new AcknowledgePurchaseParams(mPurchaseToken);
        }
    }

}
