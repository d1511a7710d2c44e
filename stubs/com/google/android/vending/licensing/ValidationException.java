// Stand-in for the Play licensing library (not served here): thrown when obfuscated data cannot be read back.
package com.google.android.vending.licensing;

public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
