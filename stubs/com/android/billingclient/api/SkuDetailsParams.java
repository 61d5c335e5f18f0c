package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing client's sku query: the skus and their type. */
public final class SkuDetailsParams {
    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * Both setters here drop their argument; the library's builder keeps them.
         */
        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
