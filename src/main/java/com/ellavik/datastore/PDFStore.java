/*
 * Reads and writes purchase records in Firestore under user-purchases/<user id>/purchases, one
 * document per purchase. Both methods are asynchronous: a read hands its result to a callback, and
 * a write only logs its outcome.
 */
package com.ellavik.datastore;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.ellavik.model.PurchaseDetails;
import com.ellavik.pdf.XConsumer;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class PDFStore {
    private static final String PURCHASES = "purchases";
    private static final String USER_PURCHASES = "user-purchases";
    private static final String TAG = "PDFStore";

    /**
     * Loads every purchase document for the user and maps each to PurchaseDetails; the callback
     * runs once with a set, which is empty on failure or when the user has none.
     */
    public static void getPurchasesByUser(String userUUID,
                                          XConsumer<String, Set<PurchaseDetails>> purchases) {

        FirebaseFirestore.getInstance().collection(USER_PURCHASES)
                .document(userUUID)
                .collection(PURCHASES)
                .get()
                .addOnCompleteListener(task -> {
                    Set<PurchaseDetails> purchaseDetails = new HashSet<>();
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                            purchaseDetails.add(document.toObject(PurchaseDetails.class));
                        }
                    } else {
                        // The failure is recorded in Crashlytics rather than passed on, so the
                        // caller sees only the empty set.
                        FirebaseCrashlytics.getInstance().recordException(Objects.requireNonNull(task.getException()));
                    }
                    // The first argument is always the fixed string "na".
                    purchases.accept("na", purchaseDetails);
                });
    }

    /**
     * Uses the purchase token as the document id, so saving the same purchase again overwrites its
     * earlier record instead of adding a copy; callers get no success or failure signal.
     */
    public static void savePurchases(String userUUID, PurchaseDetails purchaseDetails) {
        FirebaseFirestore.getInstance().collection(USER_PURCHASES)
                .document(userUUID)
                .collection(PURCHASES)
                .document(purchaseDetails.getPurchaseToken())
                .set(purchaseDetails)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i(TAG, "DocumentSnapshot successfully written!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "Error writing document", e);
                    }
                });
    }
}
