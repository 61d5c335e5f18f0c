package com.android.billingclient.api;

/** Stand-in for the billing client's consume parameters: the token of the purchase to consume. */
public final class ConsumeParams {
    private final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            // A missing token passes here, unlike the library, which throws on build.
            return new ConsumeParams(purchaseToken);
        }
    }
}
