// Stand-in for the older Market licensing library (not served here): the licence server always refuses.
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

/**
 * Every checkAccess is answered with dontAllow, posted to the main thread as a server answer
 * would arrive. No key, policy or setting changes that. onDestroy drops answers not yet delivered.
 */
public class LicenseChecker {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        Objects.requireNonNull(callback, "callback");
        mainHandler.post(callback::dontAllow);
    }

    public synchronized void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
