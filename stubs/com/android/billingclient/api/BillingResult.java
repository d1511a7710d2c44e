// Stand-in for the Play Billing client's result of a call (the billing service can't be reached here).
package com.android.billingclient.api;

/** A response code ({@link BillingClient.BillingResponseCode}) and a debug message. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
