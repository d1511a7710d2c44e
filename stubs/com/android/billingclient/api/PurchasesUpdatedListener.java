// Stand-in for the Play Billing client's purchases-updated callback (the billing service can't be reached here; this stand-in never calls it, as it sells nothing).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
