// Stand-in for the Google Play licensing client, which no registry here serves: there is no
// licence server answer to keep, so it keeps nothing.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
