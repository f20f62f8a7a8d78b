/* Stand-in for the Play Billing client's BillingFlowParams: the product a purchase flow is for. */
package com.android.billingclient.api;

public final class BillingFlowParams {

    final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** A new builder. */
    public static Builder e() {
        return new Builder();
    }

    public static final class Builder {

        private SkuDetails mSkuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mSkuDetails = skuDetails;
            return this;
        }

        /** Builds the params. */
        public BillingFlowParams a() {
            return new BillingFlowParams(mSkuDetails);
        }
    }

}
