// Stand-in for the Play Billing client's product details (the billing service can't be reached here).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Details of a product, read from its JSON. The stand-in client holds no products, so none are made. */
public class SkuDetails {
    private final JSONObject json;

    SkuDetails(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public String getPrice() {
        return json.optString("price");
    }
}
