package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing client's listener for queried purchases. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
