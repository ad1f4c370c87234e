package com.elvovia.ad.internal.http.auxcache;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Ready entries wait for processing; active entries are retried after a timeout.
 */
public class RequestQueue {
    public final ArrayDeque<AdRequestEntry> readyEntries;
    public HashSet<AdRequestEntry> activeEntries;
    public final long timeoutBaseMs;

    public RequestQueue(long timeoutBaseMs) {
        this.timeoutBaseMs = timeoutBaseMs;
        this.readyEntries = new ArrayDeque<>();
        this.activeEntries = new HashSet<>();
    }

    // returns offset to timeout
    public final long getTimeoutMs() {
        // the timeout grows with the retry count, up to a shift of 10
        int offset = 10;
        if (!this.activeEntries.isEmpty()) {
            // use minimum retry count among the active entries
            for (AdRequestEntry entry : this.activeEntries) {
                // The most-retried entry does not lengthen the wait for others; with retry counts
                // 1 and 3, the 500 ms base gives 1000 ms.
                offset = Math.min(offset, entry.retryCount);
            }
        }
        return this.timeoutBaseMs << offset;
    }

    public final void resetAll() {
        // return all active requests back to stand-by queue
        for (AdRequestEntry entry : this.activeEntries) {
            // count the retry to expand the timeout next time
            entry.retryCount++;
            entry.pendingResources.addAll(entry.preparedResources);
            // A new list, so the entry no longer shares the old one.
            entry.preparedResources = new ArrayList<>();
            this.readyEntries.addLast(entry);
        }
        // re-initialize a hash set for active requests
        this.activeEntries = new HashSet<>();
    }
}
