// Stand-in for the Play Billing client's acknowledgement callback (the billing service can't be reached here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
