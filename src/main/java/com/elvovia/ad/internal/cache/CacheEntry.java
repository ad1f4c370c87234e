/*
 * Represents one cached file, identified by its storage key, and coordinates the writer, readers
 * and bitmap decoding around it. The lock guards ready, waitingLoads, currentLoad and sourceRef.
 * ImageCache.load, BitmapDecodeTask and StorageReadTask take this lock to hand pending loads
 * between threads. StorageReadTask sets ready once the backup storage write succeeds. Work for the
 * entry is posted to its handler.
 */
package com.elvovia.ad.internal.cache;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheConfig;
import com.elvovia.ad.internal.storage.FileWriter;
import com.elvovia.ad.internal.storage.FlushTask;
import com.elvovia.ad.internal.storage.ReadRequest;
import com.elvovia.ad.internal.storage.StorageContext;
import com.elvovia.ad.internal.util.Result;
import com.elvovia.ad.internal.util.VoidResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CacheEntry {
    public CacheEntry(@NonNull Handler handler,
                      @NonNull StorageContext storage,
                      @NonNull StorageContext backupStorage,
                      boolean isReady) {
        this.handler = handler;
        this.storage = storage;
        this.backupStorage = backupStorage;
        this.ready = isReady;
        this.waitingLoads = new ArrayList<>();
        this.currentLoad = null;
        this.sourceRef = null;
    }

    public final boolean isReady() {
        synchronized (this.lock) {
            return this.ready;
        }
    }

    /**
     * Returns a ReadRequest on the primary storage. If a writer created by createStorageEntry is
     * still reachable, a FlushTask for it is first posted on that writer's handler.
     */
    public final ReadRequest openPartial(
            int bufferSize,
            @NonNull PartialCacheConfig cacheConfig) {
        FileWriter source;
        synchronized (this.lock) {
            // The writer is held weakly, so once it has been collected no flush is posted.
            if (this.sourceRef != null) {
                source = this.sourceRef.get();
            } else {
                source = null;
            }
        }

        if (source != null) {
            source.handler.post(new FlushTask(source));
        }

        return new ReadRequest(
                bufferSize,
                this.storage.key,
                this.storage.storage,
                this.handler,
                cacheConfig);
    }

    /**
     * Creates a FileWriter for this entry's key and remembers it weakly so openPartial can flush
     * it; a later call replaces the remembered writer.
     */
    public final FileWriter createStorageEntry(
            int bufferSize,
            @NonNull FileWriter.StorageListener listener) {
        FileWriter sourceStream = new FileWriter(
                bufferSize,
                this.storage.key,
                this.storage.storage,
                this.handler,
                listener,
                this.storage.errorReporter);
        synchronized (this.lock) {
            this.sourceRef = new WeakReference<>(sourceStream);
        }
        return sourceStream;
    }

    /**
     * Returns the file size, or 0 when no file exists for the key; an error from the existence
     * check is passed through.
     */
    public final Result<Integer> fetchSize() {
        Result<Boolean> result = this.storage.storage.exists(this.storage.key);
        if (!result.success) {
            return Result.failure(result.error);
        }
        if (result.value) {
            return this.storage.storage.getFileSize(this.storage.key);
        } else {
            return Result.success(0);
        }
    }

    /**
     * Makes the file readable by all users through setReadable(true, false). A false return or a
     * SecurityException becomes a failure result carrying the file path.
     */
    public final VoidResult checkReadable() {
        Result<Boolean> existResult = this.storage.storage.exists(this.storage.key);
        if (!existResult.success) {
            return VoidResult.failure(existResult.error);
        }

        File file = this.storage.storage.resolveFile(this.storage.key);
        try {
            boolean result = file.setReadable(true, false);
            if (!result) {
                return VoidResult.failure(
                        new AdError(ErrorCode.FILE_SET_READABLE_FAILED, "File path: " + file.getAbsolutePath(), null));
            }
        } catch (SecurityException e) {
            return VoidResult.failure(
                    new AdError(ErrorCode.FILE_SET_READABLE_SECURITY_EXCEPTION, "File path: " + file.getAbsolutePath(), e));
        }
        return VoidResult.success();
    }

    @Nullable
    public final String getFilePath() {
        // Returns the absolute path, or null when obtaining it throws a SecurityException.
        File file = this.storage.storage.resolveFile(this.storage.key);
        Result<String> pathResult;
        try {
            pathResult = Result.success(file.getAbsolutePath());
        } catch (SecurityException e) {
            pathResult = Result.failure(new AdError(ErrorCode.FILE_GET_PATH_SECURITY_EXCEPTION, e));
        }
        if (pathResult.success) {
            return pathResult.value;
        }
        return null;
    }

    @NonNull
    public final Handler handler;
    @NonNull
    public final StorageContext storage;
    @NonNull
    public final StorageContext backupStorage;
    /**
     * Becomes true once StorageReadTask has written the backup storage; until then, queued loads
     * wait and no decode is posted for them.
     */
    public boolean ready;
    @NonNull
    public ArrayList<PendingBitmapLoad> waitingLoads;
    @Nullable
    public PendingBitmapLoad currentLoad;
    public @Nullable WeakReference<FileWriter> sourceRef;
    @NonNull
    public final Object lock = new Object();

    public interface Observer {
    }

    public interface LoadListener {
        void onLoaded();

        void onFailed(@NonNull AdError error);
    }

    @Override
    public final int hashCode() {
        // Equality and hash use only the primary storage key, so two entries for the same key are
        // interchangeable in sets and maps.
        return this.storage.key.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (CacheEntry.class != obj.getClass())
            return false;
        return ((CacheEntry) obj).storage.key.equals(this.storage.key);
    }
}
