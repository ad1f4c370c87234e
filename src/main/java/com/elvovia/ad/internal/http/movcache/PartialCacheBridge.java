/*
 * Connects a movie download entry to a PartialCacheConfig that reads the movie while it downloads.
 * onHeader arrives at registration, followed by onData chunks, onDownloadComplete and onPause;
 * each one updates the config's offsets and flags under its lock and then forwards a
 * CompletionEvent, a WriteChunkTask or an error to the config's listener outside that lock. The
 * config is held weakly, so once it is collected every callback returns without doing anything.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.context.AdInstanceContext;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.http.LoadState;
import com.elvovia.ad.internal.movie.partialcache.CompletionEvent;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheConfig;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheListener;

import java.lang.ref.WeakReference;

public class PartialCacheBridge implements MovieCacheListener {
    /**
     * Weak so that the bridge, kept in an entry's listener list, does not keep the config alive.
     */
    public final WeakReference<MovieCacheOwner> partialCacheRef;
    public final AdRef request;

    public PartialCacheBridge(@NonNull AdInstanceContext context, @NonNull PartialCacheConfig partialCache) {
        // The request carries the PLAYING state; getLoadState returns the request's listener field
        // and isActive its liveness.
        this.request = new AdRef(null, context, LoadState.PLAYING);
        this.partialCacheRef = new WeakReference<>(partialCache);
    }

    @NonNull
    @Override
    public final LoadState getLoadState() {
        return request.listener;
    }

    @Override
    public final boolean isActive() {
        return request.isAlive();
    }

    @Override
    public final boolean shouldContinueAt(int offset) {
        // A paused entry resumes for this bridge only while the config's canStream is set; a
        // collected config never resumes it.
        final PartialCacheConfig partialCacheNullable = (PartialCacheConfig)partialCacheRef.get();
        if (partialCacheNullable == null) {
            return false;
        }
        synchronized (partialCacheNullable.lock) {
            return partialCacheNullable.canStream;
        }
    }

    @Override
    public final boolean shouldStream() {
        final Ad ad = request.getAd();
        if (ad == null || !request.isAlive()) {
            return false;
        }
        // Only non-progressive ads ask the entry to start without its initial delay.
        return !ad.isProgressive();
    }

    @Override
    public final void onHeader(int receivedOffsetFromStart, boolean downloadComplete, @NonNull ResponseSink sink, boolean shouldPause) {
        final PartialCacheConfig partialCacheNullable = (PartialCacheConfig)partialCacheRef.get();
        if (partialCacheNullable == null) {
            return;
        }
        final int readOffset;
        // The header offset becomes downloadedSize and the pause flag and sink are stored;
        // readOffset is copied so the check below runs outside the lock.
        synchronized (partialCacheNullable.lock) {
            readOffset = partialCacheNullable.readOffset;
            partialCacheNullable.downloadComplete = downloadComplete;
            partialCacheNullable.downloadedSize = receivedOffsetFromStart;
            partialCacheNullable.paused = shouldPause;
            partialCacheNullable.sink = sink;
        }
        // A finished download shorter than the read position can never satisfy it: readOffset 5000
        // with a complete 4000-byte file fails with REQUESTED_OFFSET_BEHIND; otherwise the
        // listener gets a CompletionEvent.
        if (downloadComplete && readOffset > receivedOffsetFromStart) {
            final String msg = String.format("CcId: %s, Requested offset: %d, Downloaded file size: %d", partialCacheNullable.context.ad.cacheKey.getId(), readOffset, receivedOffsetFromStart);
            final AdError error = new AdError(ErrorCode.REQUESTED_OFFSET_BEHIND, msg, null);
            ((PartialCacheListener) partialCacheNullable.listener).fail(error);
        } else {
            ((PartialCacheListener) partialCacheNullable.listener).handle(new CompletionEvent());
        }
    }

    /**
     * Checks each chunk against the config's offsets in order: a negative size or a chunk starting
     * before downloadedSize is an error; while not streaming or after a cancel, the chunk only
     * advances downloadedSize; when streaming it must start exactly at readOffset.
     */
    @Override
    public final void onData(int receivedOffsetFromStart, byte[] data, int receivedBytes, int offsetFromResourceFileHead) {
        final PartialCacheConfig partialCacheNullable = (PartialCacheConfig)partialCacheRef.get();
        if (partialCacheNullable == null) {
            return;
        }
        AdError error = null;
        synchronized (partialCacheNullable.lock) {
            if (receivedBytes < 0) {
                error = new AdError(ErrorCode.INVALID_OFFSET, String.format("CcId: %s, Downloaded file size: %d, offsetFromStartByteInclusive: %d, size: %d, offsetFromResourceFileHead: %d", partialCacheNullable.context.ad.cacheKey.getId(), partialCacheNullable.downloadedSize, receivedOffsetFromStart, receivedBytes, offsetFromResourceFileHead), null);
            } else if (partialCacheNullable.downloadedSize > offsetFromResourceFileHead) {
                error = new AdError(ErrorCode.RECEIVED_OFFSET_OUT_OF_RANGE, String.format("CcId: %s, Downloaded file size: %d, Received data offset: %d", partialCacheNullable.context.ad.cacheKey.getId(), partialCacheNullable.downloadedSize, offsetFromResourceFileHead), null);
            } else if (!partialCacheNullable.canStream || partialCacheNullable.cancelled) {
                // The data is dropped and no WriteChunkTask is posted, but downloadedSize still
                // moves so that later chunks pass the range check.
                partialCacheNullable.downloadedSize = offsetFromResourceFileHead + receivedBytes;
                return;
            } else if (partialCacheNullable.readOffset != offsetFromResourceFileHead) {
                error = new AdError(ErrorCode.OFFSET_MISMATCH, String.format("CcId: %s, Current offset: %d, Received data offset: %d", partialCacheNullable.context.ad.cacheKey.getId(), partialCacheNullable.readOffset, offsetFromResourceFileHead), null);
            } else {
                // Example: readOffset and downloadedSize both at 1000 with a 500-byte chunk at
                // 1000 move both to 1500, and the chunk goes to the listener as a WriteChunkTask.
                partialCacheNullable.readOffset = partialCacheNullable.downloadedSize = offsetFromResourceFileHead + receivedBytes;
            }
        }
        if (error != null) {
            ((PartialCacheListener) partialCacheNullable.listener).fail(error);
        } else {
            final PartialCacheListener listener = (PartialCacheListener) partialCacheNullable.listener;
            listener.handle(listener.new WriteChunkTask(partialCacheNullable, receivedBytes, receivedOffsetFromStart, offsetFromResourceFileHead, data));
        }
    }

    @Override
    public final void onDownloadComplete() {
        final PartialCacheConfig partialCacheNullable = (PartialCacheConfig)partialCacheRef.get();
        if (partialCacheNullable == null) {
            return;
        }
        synchronized (partialCacheNullable.lock) {
            partialCacheNullable.downloadComplete = true;
            // readComplete is set only when every downloaded byte has also been read.
            if (partialCacheNullable.readOffset == partialCacheNullable.downloadedSize) {
                partialCacheNullable.readComplete = true;
            }
        }
    }

    @Override
    public final void onPause() {
        final PartialCacheConfig partialCacheNullable = (PartialCacheConfig)partialCacheRef.get();
        if (partialCacheNullable == null) {
            return;
        }
        synchronized (partialCacheNullable.lock) {
            partialCacheNullable.paused = true;
        }
    }
}
