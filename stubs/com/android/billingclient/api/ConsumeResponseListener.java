package com.android.billingclient.api;

/** Stand-in for the billing client's listener for a consume's answer. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
