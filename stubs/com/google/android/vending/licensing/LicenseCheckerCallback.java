// Stand-in for the Google Play licensing client, which no registry here serves: the callback
// that LicenseChecker answers through.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
