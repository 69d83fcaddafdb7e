// Stand-in for the Google Play licensing client, which no registry here serves: there is no
// licence server answer to obfuscate, so it keeps nothing.
package com.google.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
