/*
 * Preloads movie data for a batch of ads by passing each one to MovieCacheManager.loadMovie as a
 * DEFAULT-state request, then drains the manager's queue once if at least one ad registered a
 * download.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.http.LoadState;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;

public class AdPreloadTask implements Runnable {
    public final MovieCacheManager manager;

    public final ArrayList<Ad> ads;

    public AdPreloadTask(@NonNull MovieCacheManager manager, @NonNull ArrayList<Ad> ads) {
        this.manager = manager;
        this.ads = ads;
    }

    @Override
    public final void run() {
        boolean loadedAny = false;
        for (Ad a : ads) {
            AdRef ref = new AdRef(a, null, LoadState.DEFAULT);
            Result<Boolean> r = manager.loadMovie(ref);
            if (r.success && r.value) {
                loadedAny = true;
            }
        }
        // Failed or unneeded loads are skipped without error, and a single drain starts every
        // newly registered entry together.
        if (loadedAny) {
            MovieCacheManager.drainQueue(manager);
        }
    }
}
