// Stand-in for the Play Billing client's consume parameters (the billing service can't be reached here).
package com.android.billingclient.api;

/**
 * Keeps the token without a public getter, unlike Play Billing's getPurchaseToken().
 */
public class ConsumeParams {
    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set.");
            }
            return new ConsumeParams(purchaseToken);
        }
    }
}
