/*
 * Per-controller request state: a concurrent map, a label map, and a URL list that addUrl fills
 * and clear empties.
 */
package com.socdm.adgeneration;

import android.text.TextUtils;

import java.util.ArrayList;

public final class AdSession {
    public final ConcurrentMapHolder concurrentMap = new ConcurrentMapHolder();
    public final LabelMap labelMap = new LabelMap();
    public final ArrayList urls = new ArrayList();
    /**
     * Starts at 2; AdBridgeCallback compares it with the URL count to decide whether to clear the
     * list.
     */
    public int urlIndex = 2;
    public boolean hasFailed; // init false
    public String url; // init null

    public final void clear() {
        urls.clear();
    }

    public final void addUrl(String url) {
        // Duplicates and empty strings are skipped: adding "a" twice keeps one entry, and null or
        // "" is never stored.
        if (!urls.contains(url) && !TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }
}
