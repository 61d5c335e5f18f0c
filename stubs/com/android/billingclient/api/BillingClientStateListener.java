package com.android.billingclient.api;

/** Stand-in for the billing client's listener for the connection's state. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
