/*
 * Unlike the Play Billing Library, which reaches Google Play and calls back later, this stub calls
 * back at once. Setup and launchBillingFlow report BILLING_UNAVAILABLE without showing anything,
 * and consumeAsync always reports OK.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the store's billing client: there is no store here, so it answers unpaid. Setup
 * reports billing unavailable, no sku details arrive, queried purchases are an empty list, and a
 * consume answers for the purchase it is given. Callbacks run at once on the calling thread.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private static final BillingResult UNAVAILABLE = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(UNAVAILABLE);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(UNAVAILABLE, new ArrayList<SkuDetails>());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return UNAVAILABLE;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.getPurchaseToken());
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(UNAVAILABLE, new ArrayList<Purchase>());
    }
}
