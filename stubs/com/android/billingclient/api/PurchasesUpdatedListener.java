// Stand-in for the Play Billing client's purchases-updated callback (the billing service can't be reached here; this stand-in calls it with the unpaid result of each purchase flow).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
