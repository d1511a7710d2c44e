// Stand-in for the older Market licensing library (not served here): the same AES obfuscation as the newer stand-in.
package com.android.vending.licensing;

/**
 * Only the constructor is called by the project; obfuscation itself is the newer stand-in's
 * (AES keyed by salt, package and device id, checked on read).
 */
public class AESObfuscator extends com.google.android.vending.licensing.AESObfuscator {

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
        super(salt, packageName, deviceId);
    }
}
