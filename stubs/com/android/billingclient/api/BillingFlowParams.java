package com.android.billingclient.api;

/** Stand-in for the billing client's flow parameters: a flow needs the sku details it sells. */
public final class BillingFlowParams {
    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetails == null) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            // Unlike the library's, these params keep none of the given sku details.
            return new BillingFlowParams();
        }
    }
}
