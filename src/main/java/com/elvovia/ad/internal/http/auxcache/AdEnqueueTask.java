/*
 * Turns each given ad into a request entry in the DEFAULT state and appends it to the back of the
 * default queue's ready entries. The manager is woken once, and only if at least one entry was
 * added.
 */
package com.elvovia.ad.internal.http.auxcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.http.LoadState;

import java.util.ArrayList;

public class AdEnqueueTask implements Runnable {
    @NonNull
    public final DownloadManager manager;
    @NonNull
    public final ArrayList<Ad> ads;

    public AdEnqueueTask(@NonNull DownloadManager manager, @NonNull ArrayList<Ad> ads) {
        this.manager = manager;
        this.ads = ads;
    }

    @Override
    public final void run() {
        boolean notify = false;
        for (Ad ad : this.ads) {
            AdRef newRequest = new AdRef(ad, null, LoadState.DEFAULT);
            AdRequestEntry newEntry = this.manager.createRequestEntry(newRequest);
            // createRequestEntry returns null when the ad is null or has nothing to download, for
            // example a movie ad whose only resource is its main one.
            if (newEntry == null) {
                continue;
            }
            this.manager.defaultQueue.readyEntries.addLast(newEntry);
            notify = true;
        }
        // If nothing was queued, the manager is not woken.
        if (!notify) {
            return;
        }
        DownloadManager.wakeUp(this.manager);
    }
}
