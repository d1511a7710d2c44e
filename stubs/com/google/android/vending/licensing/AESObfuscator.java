// Stand-in for the Play licensing library (not served here): AES obfuscation keyed by salt, package and device id.
package com.google.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts strings with AES-GCM under a key derived (PBKDF2) from the salt, the package name and
 * the device id. The key string given to obfuscate is bound to the result as associated data, so
 * reading back with another key, on another device, or from damaged or foreign data throws
 * ValidationException. Output is Base64 of the random IV followed by the ciphertext.
 */
public class AESObfuscator {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String KEY_DERIVATION = "PBKDF2WithHmacSHA1";
    private static final String KEY_CONTEXT = "aes-obfuscator|";
    private static final int ITERATIONS = 1024;
    private static final int KEY_BITS = 256;
    private static final int IV_BYTES = 12;
    private static final int TAG_BITS = 128;

    private final SecretKey secret;
    private final SecureRandom random = new SecureRandom();

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
        try {
            char[] password = (packageName + "|" + deviceId).toCharArray();
            PBEKeySpec spec = new PBEKeySpec(password, salt, ITERATIONS, KEY_BITS);
            byte[] keyBytes = SecretKeyFactory.getInstance(KEY_DERIVATION).generateSecret(spec).getEncoded();
            spec.clearPassword();
            secret = new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot derive the obfuscation key", e);
        }
    }

    /** Returns null for null input. */
    public String obfuscate(String original, String key) {
        if (original == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_BYTES];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secret, new GCMParameterSpec(TAG_BITS, iv));
            cipher.updateAAD(associatedData(key));
            byte[] sealed = cipher.doFinal(original.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_BYTES + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_BYTES);
            System.arraycopy(sealed, 0, out, IV_BYTES, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot obfuscate", e);
        }
    }

    /** Returns null for null input; throws ValidationException for anything it did not write with this key. */
    public String unobfuscate(String obfuscated, String key) throws ValidationException {
        if (obfuscated == null) {
            return null;
        }
        byte[] in;
        try {
            in = Base64.decode(obfuscated, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new ValidationException("Not Base64: " + e.getMessage(), e);
        }
        if (in.length < IV_BYTES + TAG_BITS / 8) {
            throw new ValidationException("Obfuscated data too short");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secret, new GCMParameterSpec(TAG_BITS, in, 0, IV_BYTES));
            cipher.updateAAD(associatedData(key));
            byte[] plain = cipher.doFinal(in, IV_BYTES, in.length - IV_BYTES);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new ValidationException("Invalid obfuscated data or key: " + e.getMessage(), e);
        }
    }

    private static byte[] associatedData(String key) {
        return (KEY_CONTEXT + key).getBytes(StandardCharsets.UTF_8);
    }
}
