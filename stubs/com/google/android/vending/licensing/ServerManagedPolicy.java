// Stand-in for the Play licensing library (not served here): a policy that keeps no licence response at all.
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Holds nothing: no cached response, validity or retry state is stored, so nothing here can
 * ever grant access.
 */
public class ServerManagedPolicy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
