/*
 * Keeps the per-ad download state that DownloadManager and RequestQueue work on. processQueue
 * polls resources from the front of pendingResources into activeResources. Jobs remove them from
 * activeResources when they finish or give them back. RequestQueue.resetAll moves
 * preparedResources back into pending and raises retryCount, which lengthens the queue's timeout.
 */
package com.elvovia.ad.internal.http.auxcache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdId;
import com.elvovia.ad.internal.ad.Resource;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.storage.CacheManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

// Each entry in ad request queue: the auxiliary resources of one ad still to be downloaded.
public class AdRequestEntry {
    @NonNull
    public final AdRef request;
    @NonNull
    public final ArrayDeque<Resource> pendingResources;
    /**
     * On each resetAll this list is appended to pendingResources and then replaced with a new
     * empty list.
     */
    public ArrayList<Resource> preparedResources;
    public final ArrayList<Resource> activeResources;

    public HashMap resourceStates;
    /**
     * getTimeoutMs uses the smallest retryCount of a queue's active entries as a shift, capped at
     * 10. For example, a base of 30000 ms with a retry count of 2 gives 120000 ms.
     */
    public int retryCount;
    public boolean cancelled;
    @NonNull
    public final CacheManager storage;
    @Nullable
    public final AdId adExtra;
    @NonNull
    public final ErrorReporter context;

    public AdRequestEntry(
            @NonNull AdRef request,
            @NonNull CacheManager storage,
            @NonNull ArrayList<Resource> resources,
            @NonNull ErrorReporter context) {
        this.request = request;
        this.storage = storage;
        this.context = context;
        this.pendingResources = new ArrayDeque<>();
        // The resources are copied into a new deque, so polling them does not change the caller's
        // list.
        this.pendingResources.addAll(resources);
        this.preparedResources = new ArrayList<>();
        this.activeResources = new ArrayList<>();

        this.resourceStates = null;
        this.retryCount = 0;
        this.cancelled = false;
        final Ad ad = request.getAd();
        this.adExtra = (ad == null) ? null : ad.adExtra;
    }

}
