package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing client's listener for purchases the store reports. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
