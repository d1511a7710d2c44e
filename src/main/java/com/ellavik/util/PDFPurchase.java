/*
 * Keeps a device-local record of bought time-limited passes in the default SharedPreferences, as a
 * string set of Gson-encoded PurchaseDetails under MY_PURCHASES. saveMyPurchasedItem converts a
 * billing Purchase, stamps an expiry from its SKU, adds it to that set and also hands it to
 * PDFStore. The reading methods decode the set and can filter it to entries whose expiry is still
 * ahead. syncPurchases, at most once per five days, replaces the local set with what PDFStore
 * returns for the user and records the sync time only when something came back.
 */
package com.ellavik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.ellavik.datastore.PDFStore;
import com.ellavik.model.PurchaseDetails;
import com.ellavik.pdf.XConsumer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PDFPurchase {
    /**
     * Validity lengths in milliseconds: 604800000 is 7 days, 2678400000 is 31 days and 31536000000
     * is 365 days.
     */
    private static final Map<String, Long> VALIDITY_BY_SKU = new HashMap<>();
    protected static final String MY_PURCHASES = "MY_PURCHASES";
    protected static final String MY_PURCHASES_LAST_SYNCED_AT = "MY_PURCHASES_LAST_SYNCED_AT";
    private static final String TAG = "PDFPurchase";

    static {
        VALIDITY_BY_SKU.put("one_week_unlimited", 604800000L);
        VALIDITY_BY_SKU.put("one_month_unlimited", 2678400000L);
        VALIDITY_BY_SKU.put("one_year_unlimited", 31536000000L);
    }

    private SharedPreferences sharedPref;
    private final Gson gson;

    public PDFPurchase(Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    /**
     * Get the purchase stored in {@link SharedPreferences}.
     */
    private Set<PurchaseDetails> getLocallyStoredPurchasedItems() {
        // Each stored string is one Gson-encoded PurchaseDetails; an absent key yields an empty
        // set.
        Set<String> storedPurchases = sharedPref.getStringSet(MY_PURCHASES, new HashSet<>());
        Set<PurchaseDetails> jsonStoredPurchase = new HashSet<>();
        for (String locallyStoredPurchase : storedPurchases) {
            jsonStoredPurchase.add(gson.fromJson(locallyStoredPurchase, PurchaseDetails.class));
        }
        return jsonStoredPurchase;
    }

    private PurchaseDetails mapPurchaseToPurchaseDetails(Purchase currentPurchase,
                                                         String firebaseProductId) {
        PurchaseDetails purchaseDetails = new PurchaseDetails();
        purchaseDetails.setOrderId(currentPurchase.getOrderId());
        purchaseDetails.setPurchaseToken(currentPurchase.getPurchaseToken());
        purchaseDetails.setPurchaseState(currentPurchase.getPurchaseState());
        purchaseDetails.setPurchaseTime(currentPurchase.getPurchaseTime());
        // Only the first SKU of the purchase is used, both as product id and for the validity
        // lookup.
        purchaseDetails.setProductId(currentPurchase.getSkus().get(0));
        purchaseDetails.setAcknowledged(currentPurchase.isAcknowledged());
        purchaseDetails.setFirebaseProductId(firebaseProductId);
        // That SKU must be a key of VALIDITY_BY_SKU, otherwise validity is null and unboxing it in
        // the addition throws NullPointerException. The expiry counts from this call, not from the
        // purchase time: a week pass saved now expires at now plus 604800000 ms.
        Long validity = VALIDITY_BY_SKU.get(currentPurchase.getSkus().get(0));
        purchaseDetails.setExpiresAt(System.currentTimeMillis() + validity);
        return purchaseDetails;
    }

    /**
     * Validate whether Purchase Subscription is still active.
     *
     * @param purchaseItem {@link PurchaseDetails}
     * @return true if it is active.
     */
    public boolean checkIfActiveAndValidPurchasedItem(PurchaseDetails purchaseItem) {
        if (purchaseItem == null) {
            return false;
        }
        // Strict comparison: an item whose expiry equals the current time is already inactive.
        return purchaseItem.getExpiresAt() > System.currentTimeMillis();
    }

    public Set<PurchaseDetails> getMyPurchasedItems(String userId) {
        Set<PurchaseDetails> storedPurchasedItems = getLocallyStoredPurchasedItems();
        return storedPurchasedItems;
    }

    public Set<PurchaseDetails> getMyValidAndActivePurchasedItems(String userId) {
        // Filtering runs against the current clock on each call, so the result can shrink between
        // calls.
        Set<PurchaseDetails> purchasedItems = getMyPurchasedItems(userId);
        Set<PurchaseDetails> validAndActivePurchasedItems = new HashSet<>();
        for (PurchaseDetails purchasedItem : purchasedItems) {
            if (!checkIfActiveAndValidPurchasedItem(purchasedItem)) {
                continue;
            }
            validAndActivePurchasedItems.add(purchasedItem);
        }
        return validAndActivePurchasedItems;
    }

    public void saveMyPurchasedItem(String userId,
                                    Purchase currentPurchase,
                                    String firebaseProductId) {
        Set<String> locallyStoredPurchases = sharedPref.getStringSet(MY_PURCHASES, new HashSet<>());
        PurchaseDetails purchaseDetails = mapPurchaseToPurchaseDetails(currentPurchase,
                firebaseProductId);
        // The set from getStringSet is copied into a new one because Android requires callers not
        // to modify that returned instance; writing a fresh set also makes putStringSet store the
        // change.
        Set<String> purchases = new HashSet<>();
        if (locallyStoredPurchases != null) {
            purchases.addAll(locallyStoredPurchases);
        }
        // Identical JSON strings collapse in the set, so saving the same details twice keeps one
        // entry.
        purchases.add(gson.toJson(purchaseDetails));
        SharedPreferences.Editor preferencesEditor = sharedPref.edit();
        preferencesEditor.putStringSet(MY_PURCHASES, purchases);
        // apply() writes asynchronously; the remote save below does not wait for it.
        preferencesEditor.apply();
        PDFStore.savePurchases(userId, purchaseDetails);
    }

    /**
     * Sync the stored purchases to local Purchases by getting data from server.
     *
     * @param userId Signed in user id.
     */
    public void syncPurchases(final String userId) {
        if (userId == null) {
            return;
        }
        // The -1 default means never synced, which always passes the check below. Example: a sync
        // 3 days ago is later than now minus 5 days, so the method returns; one 6 days ago lets it
        // run.
        long maxDays = 5;
        long purchasesLastSyncedAt = sharedPref.getLong(MY_PURCHASES_LAST_SYNCED_AT, -1L);
        //Do not sync when the last sync was less than five days.
        if (purchasesLastSyncedAt > System.currentTimeMillis() -
                TimeUnit.DAYS.toMillis(maxDays)) {
            return;
        }
        final Set<String> purchaseJsons = new HashSet<>();
        PDFStore.getPurchasesByUser(userId,
                new XConsumer<String, Set<PurchaseDetails>>() {
                    @Override
                    public void accept(String s, Set<PurchaseDetails> purchases) {
                        // A null or empty result keeps the local data and records no sync time, so
                        // the next call asks again.
                        if (purchases == null || purchases.isEmpty()) {
                            return;
                        }
                        for (PurchaseDetails purchase : purchases) {
                            purchaseJsons.add(gson.toJson(purchase));
                        }
                        SharedPreferences.Editor preferencesEditor = sharedPref.edit();
                        // The server's set replaces the local one rather than merging, so local
                        // entries missing on the server are dropped.
                        preferencesEditor.putStringSet(MY_PURCHASES, purchaseJsons);
                        preferencesEditor.putLong(MY_PURCHASES_LAST_SYNCED_AT,
                                System.currentTimeMillis());
                        preferencesEditor.apply();
                    }
                });
    }
}
