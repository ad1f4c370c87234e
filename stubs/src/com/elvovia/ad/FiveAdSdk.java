// Stand-in for the SDK entry point of the Five ad SDK (com.elvovia.ad; not served, not rebuilt): the lock, the
// configuration once initialized, and initialize(context, config), which initializes the SDK.
package com.elvovia.ad;

import android.content.Context;

public final class FiveAdSdk {
    public static final Object lock = new Object();
    public static FiveAdConfig initializedConfig;

    private FiveAdSdk() {
    }

    public static void initialize(Context context, FiveAdConfig config) {
        synchronized (lock) {
            if (initializedConfig == null) {
                initializedConfig = config;
            }
        }
    }
}
