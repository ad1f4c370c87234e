// Stand-in for the SDK entry point of the Five ad SDK (com.elvovia.ad; not served, not rebuilt): b is the lock,
// c the configuration once initialized, and b(context, config) initializes the SDK.
package com.elvovia.ad;

import android.content.Context;

public final class FiveAdSdk {
    public static final Object b = new Object();
    public static FiveAdConfig c;

    private FiveAdSdk() {
    }

    public static void b(Context context, FiveAdConfig config) {
        synchronized (b) {
            if (c == null) {
                c = config;
            }
        }
    }
}
