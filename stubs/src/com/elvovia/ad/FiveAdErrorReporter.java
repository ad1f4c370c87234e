// Stand-in for the error reporter of the Five ad SDK (com.elvovia.ad; not served, not rebuilt): report(error)
// logs an error that an SDK call threw.
package com.elvovia.ad;

import android.util.Log;

public final class FiveAdErrorReporter {
    private FiveAdErrorReporter() {
    }

    public static void report(Throwable error) {
        Log.e("FiveAd", "SDK call failed", error);
    }
}
