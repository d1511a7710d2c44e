// Stand-in for the Play Billing client (the billing service can't be reached here): connects, lists the products asked for, sells nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A billing client that connects at once, lists each product asked for (with no price), holds no
 * purchases, and sells nothing: launchBillingFlow answers BILLING_UNAVAILABLE, to its caller and to the
 * purchases listener. Every asynchronous answer is posted to the main thread.
 */
public class BillingClient {

    /**
     * For tests only: the purchases this client holds (in-app purchases). Production code never adds
     * to it, so the client holds nothing outside tests. queryPurchasesAsync(INAPP) lists them,
     * consumeAsync removes the one with the given token, acknowledgePurchase accepts a held token.
     */
    public static final List<Purchase> HELD_PURCHASES_FOR_TESTS =
            Collections.synchronizedList(new ArrayList<>());

    /** Response codes of a {@link BillingResult}. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product types. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private enum State { DISCONNECTED, CONNECTED, CLOSED }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Told the result of each purchase flow, as a store tells it.
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile State state = State.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == State.CONNECTED;
    }

    /** Connects: onBillingSetupFinished(OK) is posted to the main thread, unless the client was ended. */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> {
            if (state == State.CLOSED) {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED,
                        "The billing client was ended; build a new one."));
                return;
            }
            state = State.CONNECTED;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        state = State.CLOSED;
    }

    /** Answers OK with one product of the queried type for each id queried; no price is known here. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result;
        final List<SkuDetails> products = new ArrayList<>();
        if (!isReady()) {
            result = disconnected();
        } else {
            result = new BillingResult(BillingResponseCode.OK, "");
            for (String sku : params.skusList) {
                products.add(new SkuDetails(sku, params.type));
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, products));
    }

    /** Answers with the held purchases for in-app products (none outside tests), none for other types. */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        final BillingResult result;
        if (!isReady()) {
            result = disconnected();
        } else {
            result = new BillingResult(BillingResponseCode.OK, "");
            if (SkuType.INAPP.equals(skuType)) {
                synchronized (HELD_PURCHASES_FOR_TESTS) {
                    purchases.addAll(HELD_PURCHASES_FOR_TESTS);
                }
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /**
     * Nothing can be bought here: answers BILLING_UNAVAILABLE, and posts that result, with no purchases,
     * to the purchases listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        final BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Billing is unavailable: no store can be reached.");
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    /** OK (and the purchase is no longer held) for a held purchase token, ITEM_NOT_OWNED otherwise. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.purchaseToken;
        final BillingResult result;
        if (!isReady()) {
            result = disconnected();
        } else if (removeHeld(token)) {
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase holds this token.");
        }
        mainHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    /** OK for a held purchase token, ITEM_NOT_OWNED otherwise. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result;
        if (!isReady()) {
            result = disconnected();
        } else if (isHeld(params.purchaseToken)) {
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase holds this token.");
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not connected.");
    }

    private static boolean isHeld(String token) {
        if (token == null) {
            return false;
        }
        synchronized (HELD_PURCHASES_FOR_TESTS) {
            for (Purchase purchase : HELD_PURCHASES_FOR_TESTS) {
                if (token.equals(purchase.getPurchaseToken())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean removeHeld(String token) {
        if (token == null) {
            return false;
        }
        synchronized (HELD_PURCHASES_FOR_TESTS) {
            Iterator<Purchase> it = HELD_PURCHASES_FOR_TESTS.iterator();
            while (it.hasNext()) {
                if (token.equals(it.next().getPurchaseToken())) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }
}
