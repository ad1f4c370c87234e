// Stand-in for the error reporter of the Five ad SDK (com.elvovia.ad; not served, not rebuilt): b(error) logs
// an error that an SDK call threw.
package com.elvovia.ad;

import android.util.Log;

public final class FiveAdErrorReporter {
    private FiveAdErrorReporter() {
    }

    public static void b(Throwable error) {
        Log.e("FiveAd", "SDK call failed", error);
    }
}
