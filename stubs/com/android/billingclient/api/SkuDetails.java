package com.android.billingclient.api;

/** Stand-in for the store's details of a product; the store here sends none. */
public final class SkuDetails {
    private final String sku;

    /**
     * Takes the sku itself; the library's parses product JSON.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
