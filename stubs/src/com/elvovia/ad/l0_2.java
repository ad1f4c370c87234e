// Stand-in for the error reporter of the Five ad SDK (com.elvovia.ad; not served, not rebuilt), under the
// decompiled name that the program calls: b(error) logs an error that an SDK call threw.
package com.elvovia.ad;

import android.util.Log;

public final class l0_2 {
    private l0_2() {
    }

    public static void b(Throwable error) {
        Log.e("FiveAd", "SDK call failed", error);
    }
}
