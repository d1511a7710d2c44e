// Stand-in for the older Market licensing library (not served here): receives the licence server's answer.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow();

    void dontAllow();

    void applicationError(ApplicationErrorCode errorCode);

    /** The stand-in server never reports an application error, so no codes are defined. */
    enum ApplicationErrorCode {
    }
}
