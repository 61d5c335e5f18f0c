package com.android.billingclient.api;

/** Stand-in for a store purchase; the store here sells nothing, so only a caller makes one. */
public final class Purchase {
    private final String purchaseToken;

    /**
     * The library's constructor reads the token from purchase JSON instead.
     */
    public Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
