/*
 * Wraps a Play Billing client bound to one activity, delays each request until that client is
 * connected, and reports purchase outcomes through one ItemConsumedListener. Purchase flows, SKU
 * detail lookups and purchase queries are each wrapped in a Runnable and handed to
 * startServiceConnectionIfNeeded. That method runs the Runnable at once if the client is ready, or
 * after a successful setup. Purchases that arrive in onPurchasesUpdated go to
 * handleConsumablePurchase, whose consume callback passes the purchase and result to the listener.
 * The listener field is shared by every flow, so the last call that set it decides who is told. A
 * static set lets each new manager end the connections of earlier ones.
 */
package com.ellavik.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles billing library callbacks and connection-related jobs.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Receives consume results and update outcomes; setItemConsumedListener,
     * queryAndHandlePurchase and startPurchaseFlow all overwrite it, so only the most recently set
     * listener is notified.
     */
    private ItemConsumedListener itemConsumedListener;
    private static final String TAG = "BillingManager";

    private final Activity baseActivity;
    /**
     * Shared by every instance so a new manager can end the connections opened by earlier ones;
     * after a constructor finishes it holds just that instance's client.
     */
    private static Set<BillingClient> billingClients = new HashSet<>();

    private BillingClient mBillingClient;

    /**
     * Product ids returned by getSkus; they are the same strings as the paid-plan SKU constants in
     * PurchasePlan.
     */
    private static final List<String> SKUS = Arrays.asList("one_week_unlimited", "one_month_unlimited", "one_year_unlimited");

    /**
     * Listener to the updates that happen when purchases list was updated or consumed.
     */
    public interface ItemConsumedListener {

        /**
         * Called when a purchase was consumed or a purchases update finished.
         *
         * @param purchase The purchase model, or null if there is none
         * @param result   The result of the operation
         */
        void onItemConsume(Purchase purchase, BillingResult result);

    }

    /**
     * Handler to billing updates
     */
    public BillingManager(Activity activity) {
        // Only one billing client may stay connected at a time
        for (BillingClient billingClient : billingClients) {
            billingClient.endConnection();
        }
        billingClients.clear();

        baseActivity = activity;
        // Registers this object as the purchases listener, so the outcome of every
        // launchBillingFlow call comes back through onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(baseActivity).setListener(this).enablePendingPurchases().build();
        billingClients.add(mBillingClient);
    }

    private void toast(String msg) {
        Toast.makeText(baseActivity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Ends only this instance's connection; the client stays in the static set until the next
     * constructor clears it.
     */
    public void destroy() {
        mBillingClient.endConnection();
    }

    public List<String> getSkus() {
        return SKUS;
    }

    /**
     * Consumes a completed purchase so the same product can be bought again; a pending purchase
     * gets a toast and is neither consumed nor reported to the listener.
     */
    void handleConsumablePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            toast("Your purchase is pending");
            return;
        }
        // Generating Consume Response listener
        final ConsumeResponseListener onConsumeListener = (@NonNull BillingResult billingResult, @NonNull String purchaseToken) -> {
            // Exceptions from the listener are caught and printed, so they do not propagate into
            // the billing library's callback.
            try {
                if (itemConsumedListener != null) {
                    itemConsumedListener.onItemConsume(purchase, billingResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        // The purchase token identifies which purchase the store should consume.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        mBillingClient.consumeAsync(consumeParams, onConsumeListener);

    }

    /**
     * Acknowledges instead of consuming; only purchases that are completed and not yet
     * acknowledged are sent, so repeating the call for the same purchase does nothing.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        if (purchase.isAcknowledged()) return;

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // Only a failure is shown, as a toast; success is silent and the listener
                        // is not called.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            toast("Purchase acknowledgement failed");
                        }
                    }
                });
    }

    /**
     * Purchase listener implementation every time
     *
     * @param billingResult BillingResult
     * @param purchases     List<Purchase>
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // An OK result with a list consumes each purchase; OK with a null list, a cancel or any
        // other code reports a null purchase with the result to the listener.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            if (purchases == null) {
                // Only this branch switches to the UI thread before notifying the listener.
                baseActivity.runOnUiThread(() -> {
                    itemConsumedListener.onItemConsume(null, billingResult);
                });
                return;
            }

            for (Purchase purchase : purchases) {
                // The listener hears about each purchase only after its consume finishes, once per
                // completed purchase.
                handleConsumablePurchase(purchase);
            }

        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            toast("Your purchase has been cancelled");
            // Cancelling both shows a toast and reports, so the caller is told even though no
            // purchase exists.
            itemConsumedListener.onItemConsume(null, billingResult);
        } else {
            itemConsumedListener.onItemConsume(null, billingResult);
            // Handle any other error codes.
        }
    }

    /**
     * Looks up the user's existing in-app purchases and sends them through the consume path, so
     * purchases that were completed but not yet consumed are finished here.
     */
    public void queryAndHandlePurchase(ItemConsumedListener hand) {
        this.itemConsumedListener = hand;
        Runnable queryRequest = () -> mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
            // The result code is not inspected here; an empty list ends the callback with no
            // listener call at all.
            if (purchases.isEmpty()) {
                return;
            }
            // Each purchase is first reported with the query result, then onPurchasesUpdated
            // consumes it, so the listener may receive the same purchase twice: once here and once
            // after consumption.
            for (Purchase purchase : purchases) {
                hand.onItemConsume(purchase, billingResult);
            }

            onPurchasesUpdated(billingResult, purchases);
        });
        // The listener is assigned before this call, so it is already in place when any callback
        // fires.
        startServiceConnectionIfNeeded(queryRequest);
    }

    /**
     * Calls the billing client functions to query sku details for the given item type.
     */

    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener) {

        // Creating a runnable from the request to run it once the service is connected
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                // Query the sku details async
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // The caller's listener is called only for an OK result with at least one
                        // SkuDetails; errors and empty results produce no callback.
                        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                            return;
                        }

                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                            return;
                        }

                        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                    }
                });
            }
        };

        startServiceConnectionIfNeeded(queryRequest);
    }

    public void setItemConsumedListener(ItemConsumedListener itemConsumedListener) {
        this.itemConsumedListener = itemConsumedListener;
    }

    /**
     * Start a purchase flow
     */
    public void startPurchaseFlow(final SkuDetails skuDetails, ItemConsumedListener listener) {
        // Set before the flow starts, so onPurchasesUpdated notifies this listener of the outcome.
        this.itemConsumedListener = listener;
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                // A null SkuDetails ends the request without launching a flow or calling the
                // listener.
                if (skuDetails == null) {
                    return;
                }
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                // This returns only the launch result; the purchase outcome arrives later through
                // onPurchasesUpdated.
                BillingResult billingResult = mBillingClient.launchBillingFlow(baseActivity, purchaseParams);

                // A launch failure is only logged; the listener is not told.
                if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                    Log.w(TAG, "ERROR in launchBillingFlow " + billingResult.getDebugMessage());
                }
            }
        };

        startServiceConnectionIfNeeded(purchaseFlowRequest);
    }

    /**
     * Runs the request inline when the client is ready; otherwise the request runs from
     * onBillingSetupFinished, and only if setup returns OK. A null Runnable just connects.
     */
    public void startServiceConnectionIfNeeded(final Runnable executeOnSuccess) {
        if (mBillingClient.isReady()) {

            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }

        } else {

            // Not connected yet: start a connection and run the request once it is set up.
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // Nothing is retried here; a later request checks isReady again and starts a
                    // new connection if needed.
                    Log.w(TAG, "onBillingServiceDisconnected()");
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        // If setup fails the queued request is dropped, and its caller gets no
                        // callback.
                        Log.w(TAG, "onBillingSetupFinished() error code: " + billingResult.getDebugMessage());
                    }
                }
            });
        }
    }

}
