/*
 * Delayed retry from getLoadState: it runs drainQueue only if its token is still pendingToken, so
 * a retry that was superseded, or cleared by drainQueue or PendingClearTask, does nothing.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

public class TokenCheckTask implements Runnable {
    public final MovieCacheManager manager;

    public final Object token;

    public TokenCheckTask(@NonNull MovieCacheManager manager, @NonNull Object token) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public final void run() {
        if (!token.equals(manager.pendingToken)) {
            return;
        }
        MovieCacheManager.drainQueue(manager);
    }
}
