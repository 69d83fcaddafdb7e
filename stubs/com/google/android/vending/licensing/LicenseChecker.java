// Stand-in for the Google Play licensing client, which no registry here serves. The licence
// server can't be had, so every check is refused as not licensed.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    private static final int NOT_LICENSED = 0x231;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }

    public void onDestroy() {
    }
}
