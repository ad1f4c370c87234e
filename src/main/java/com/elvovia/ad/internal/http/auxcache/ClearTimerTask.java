/*
 * Clears the manager's timeout token and calls stop().
 */
package com.elvovia.ad.internal.http.auxcache;

import android.support.annotation.NonNull;

public class ClearTimerTask implements Runnable {
    @NonNull
    public final DownloadManager manager;

    public ClearTimerTask(@NonNull DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // With the token null, a timeout that is already scheduled sees a mismatch and returns
        // without acting.
        this.manager.timerToken = null;
        this.manager.stop();
    }
}
