package com.elvovia.ad.internal.http.auxcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.Resource;
import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.cache.StorageReadTask;
import com.elvovia.ad.internal.http.client.DownloadListener;
import com.elvovia.ad.internal.http.client.HttpDownloadTask;
import com.elvovia.ad.internal.http.connection.HttpConnector;
import com.elvovia.ad.internal.storage.FileWriter;
import com.elvovia.ad.internal.storage.WriteTask;

import java.util.ArrayList;

// a job for downloading a specified resource, which is shared among AdRequest instances.
// its primary role is to pipe the body stream from http client to storage.
public class ResourceDownloadJob implements
        DownloadListener,
        FileWriter.StorageListener,
        CacheEntry.LoadListener {
    // the request entries waiting for this resource
    @NonNull
    public final ArrayList<AdRequestEntry> entries;
    // the resource being downloaded and saved
    @NonNull
    public final Resource resource;
    // the manager
    @NonNull
    public final DownloadManager manager;

    // lock guarding the state shared across threads
    @NonNull
    public final Object lock;
    // shared object: used for canceling this job; holds mutex lock
    public HttpDownloadTask httpClient;
    // shared object: piper to storage
    public FileWriter storageTask;

    // shared object: content size expected from the cache entry
    public int expectedLength;
    // shared object: if true, the stored content is complete once the download finishes
    public boolean completed;
    // shared object: set once cancellation of the download has been requested
    public boolean notified;
    // a shared object: a flag to prevent double error notification after it is notified once.
    public boolean failed;

    /**
     * Target cache entry the downloaded bytes are written into.
     */
    @NonNull
    public final CacheEntry cacheEntry;
    public final HttpConnector connection;

    // the first element in the list is the entry that created this job
    public ResourceDownloadJob(
            @NonNull Resource resource, @NonNull CacheEntry cacheEntry, @NonNull AdRequestEntry entry,
            @NonNull HttpConnector connection, @NonNull DownloadManager manager) {
        this.resource = resource;
        this.cacheEntry = cacheEntry;
        this.entries = new ArrayList<>();
        this.entries.add(entry);
        this.connection = connection;
        this.manager = manager;
        this.lock = new Object();
        // shared
        this.httpClient = null;
        this.storageTask = null;
        this.expectedLength = 0;
        this.completed = false;
        this.notified = false;
        this.failed = false;
    }

    // cancels the storage task if running; if failed flag is not set, returns entries back to stand-by queue.
    @Override
    public final void cancel() {
        // Clears the client and writer under the lock so other callbacks see the job as finished.
        FileWriter task;
        synchronized (this.lock) {
            this.httpClient = null;
            task = this.storageTask;
            this.storageTask = null;
        }
        // The writer is cancelled outside the lock.
        if (task != null) task.cancel();

        requeue();
    }

    @Override
    public final void onLoaded() {
        // check failure flag.
        boolean failedCopy;
        synchronized(this.lock) { failedCopy = this.failed; }
        // if already failed, just return.
        if (failedCopy) return;
        // Success is reported only if no error has been reported first.
        this.manager.handler.post(new RemoveRequestTask(this.manager, this));
    }

    @Override
    public final void onFailed(@NonNull AdError error) { fail(error); }

    // called when the download has finished
    @Override
    public final void onDownloadComplete() {
        FileWriter task;
        boolean completedCopy;
        synchronized (this.lock) {
            this.httpClient = null;
            task = this.storageTask;
            this.storageTask = null;
            completedCopy = this.completed;
        }
        // The writer is closed before the stored content is read back.
        if (task != null) task.cancel();
        // Only complete content is loaded from storage; otherwise the resource is returned to its
        // entries for a retry.
        if (completedCopy) {
            this.cacheEntry.handler.post(new StorageReadTask(this.cacheEntry, this));
        } else {
            requeue();
        }
    }

    @Override
    public final void onStart() {
        // open a storage writer from offset 0
        FileWriter task = this.cacheEntry.createStorageEntry(0, this);
        // A full, unranged response is complete when it ends.
        synchronized(this.lock) {
            this.storageTask = task;
            this.completed = true;
        }
    }

    // called with the total length of the resource
    @Override
    public final void onLengthReceived(int length) {
        synchronized(this.lock) {
            // A length differing from the cache entry's expected size fails the job, e.g. 1000
            // expected and 900 received.
            if (this.expectedLength == length) {
                // successful exit
                this.completed = true;
                return;
            }
        }
        finishWithError(new AdError(ErrorCode.AUX_CACHE_LENGTH_MISMATCH));
    }

    // called when a range of the resource starts
    @Override
    public final void onRange(int start, int i, int total) {
        AdError error = null;
        synchronized(this.lock) {
            // A range starting past the expected length fails the job.
            if (this.expectedLength < start) {
                error = new AdError(ErrorCode.AUX_CACHE_RANGE_OUT_OF_BOUNDS);
            }
        }
        if (error != null) {
            fail(error);
            return;
        }
        // issue a delegate to the storage
        FileWriter task = this.cacheEntry.createStorageEntry(start, this);
        FileWriter previous;
        synchronized(this.lock) {
            previous = this.storageTask;
            this.storageTask = task;
            // set the completed flag if this is the last range
            this.completed = (i + 1) == total;
        }
        // The writer of the previous range is closed outside the lock.
        if (previous != null) previous.cancel();
    }

    @Override
    public final void onDownloadFailed(@NonNull AdError error) {
        // take the storage writer away
        FileWriter writeTask;
        synchronized(this.lock) {
            this.httpClient = null;
            writeTask = this.storageTask;
            this.storageTask = null;
        }
        if (writeTask != null) writeTask.cancel();
        finishWithError(error);
    }

    @Override
    public final void onError(@NonNull AdError error) {
        fail(error);
    }

    // passes a received chunk to the storage writer
    @Override
    public final void onData(int contentLength, @NonNull byte[] newData) {
        FileWriter writeTask;
        synchronized (this.lock) {
            writeTask = this.storageTask;
        }
        // Data arriving before any writer is opened fails the job.
        if (writeTask == null) {
            fail(new AdError(ErrorCode.AUX_CACHE_NO_STORAGE_WRITER));
            return;
        }
        // Writes run in order on the writer's own handler.
        writeTask.handler.post(new WriteTask(writeTask, newData, 0, contentLength));
    }

    // the failure method that might take care of the clean up.
    public final void fail(@NonNull AdError error) {
        // get client
        HttpDownloadTask client;
        // The client is read under the lock and cancelled outside it.
        synchronized(this.lock) {
            client = this.httpClient;
        }
        // set failure flag, remove request, and send back error to the destination task
        finishWithError(error);
        // if there was a client, kill it!
        if (client != null) {
            client.handler.postAtFrontOfQueue(
                new HttpDownloadTask.CancelDownloadRunnable(client));
        }
    }

    // marks the job failed once and hands the error to the manager.
    public final void finishWithError(@NonNull AdError error) {
        // set the failure flag
        synchronized(this.lock) {
            // already failed
            if (this.failed) {
                // Only the first error is reported; later errors and requeues are ignored.
                return;
            }
            this.failed = true;
        }
        // report the error on the manager's thread
        this.manager.handler.post(new ReturnErrorTask(this.manager, this, error));
    }

    // unless the job has failed, returns the resource to its entries on the manager's thread.
    public final void requeue() {
        // A failed job does not requeue, so its entries get either an error or a retry, never
        // both.
        synchronized(this.lock) {
            // already failed
            if (this.failed) {
                return;
            }
        }
        // return the entries to its queue
        this.manager.handler.post(new ReturnRequestTask(this.manager, this));
    }
}
