/*
 * Listener that loadMovie uses for preloading: based on the request's ad it decides only whether
 * an entry should start immediately or resume, and it ignores every download event.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.http.LoadState;

public class RequestBackedListener implements MovieCacheListener {
    /**
     * Must be set before registration; loadMovie assigns it right after construction.
     */
    @NonNull
    public AdRef request;

    @Override
    @NonNull
    public final LoadState getLoadState() {
        return request.listener;
    }

    @Override
    public final boolean isActive() {
        return request.isAlive();
    }

    @Override
    public final boolean shouldContinueAt(int offset) {
        final Ad ad = request.getAd();
        if (ad == null || !request.isAlive()) {
            return false;
        }
        // Non-progressive ads always resume; progressive ones resume only below minPreloadBytes,
        // so with 300000 an offset of 100000 resumes but 300000 stays paused.
        if (!ad.isProgressive()) {
            return true;
        }
        final int minRequiredDataSize = ad.movieConfig.minPreloadBytes;
        if (offset < minRequiredDataSize) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean shouldStream() {
        final Ad ad = request.getAd();
        if (ad == null || !request.isAlive()) {
            return false;
        }
        return !ad.isProgressive();
    }

    /**
     * Download events are unused here; this listener only steers scheduling.
     */
    @Override
    public final void onHeader(int receivedOffsetFromStart, boolean downloadComplete, @NonNull ResponseSink sink, boolean shouldPause) {
    }

    @Override
    public final void onData(int receivedOffsetFromStart, byte[] data, int receivedBytes, int totalBytes) {
    }

    @Override
    public final void onDownloadComplete() {
    }

    @Override
    public final void onPause() {
    }
}
