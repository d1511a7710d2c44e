// Stand-in for the Play Billing client's product details (the billing service can't be reached here).
package com.android.billingclient.api;

/** A product as the stand-in client lists it: made from the query that asked for it. No price is known here. */
public class SkuDetails {
    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getPrice() {
        return "";
    }
}
