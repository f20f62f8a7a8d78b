/* Stand-in for the Play Billing client's SkuDetailsParams: the product ids and type of a details query. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {

    final List<String> skus;
    final String type;

    private SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    /** A new builder. */
    public static Builder c() {
        return new Builder();
    }

    public static final class Builder {

        private List<String> mSkus = new ArrayList<>();
        private String mType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skus) {
            mSkus = new ArrayList<>(skus);
            return this;
        }

        public Builder setType(String type) {
            mType = type;
            return this;
        }

        /** Builds the params. */
        public SkuDetailsParams a() {
            // Unset type passes here; the Billing library throws.
            return new SkuDetailsParams(mSkus, mType);
        }
    }

}
