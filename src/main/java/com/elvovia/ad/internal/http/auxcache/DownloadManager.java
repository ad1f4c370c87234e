package com.elvovia.ad.internal.http.auxcache;

import logging.Logger;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.Resource;
import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.http.LoadState;
import com.elvovia.ad.internal.http.client.HttpDownloadTask;
import com.elvovia.ad.internal.http.connection.HttpConnector;
import com.elvovia.ad.internal.storage.CacheManager;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;

/*
 * Download manager for the auxiliary resources of ads.
 * Requests are kept in three priority queues (playing, loaded, default) and each resource
 * is downloaded by one job into the cache storage; at most maxConcurrentJobs jobs run at once.
 */
public class DownloadManager {
    // every resource being downloaded has one job here, shared by all entries that need it
    public final ArrayList<ResourceDownloadJob> jobs;
    /**
     * All queue state is touched only on the handler thread.
     */
    public final RequestQueue defaultQueue;
    public final RequestQueue loadedQueue;
    public final RequestQueue playingQueue;

    @NonNull
    public final ErrorReporter context;
    @NonNull
    public final CacheManager storage;
    @NonNull
    public final HttpConnector connection;

    // the upper bound for number of concurrent jobs
    public final int maxConcurrentJobs;
    @NonNull
    public final HandlerThread thread = new HandlerThread("AuxiliaryResourceCacheDownloadManager");
    @Nullable
    public Handler handler;

    // set by stop() while the queues are being processed; cleared when no job is left
    public boolean stopped;
    // token of the currently scheduled timeout; replaced or cleared to cancel it
    @Nullable
    public Object timerToken;

    public DownloadManager(@NonNull ErrorReporter context, @NonNull CacheManager storage, @NonNull HttpConnector connection) {
        this.context = context;
        this.storage = storage;
        this.connection = connection;
        this.maxConcurrentJobs = 3;
        this.timerToken = null;
        this.stopped = false;
        this.jobs = new ArrayList<>();
        this.defaultQueue = new RequestQueue(30000L);
        this.loadedQueue = new RequestQueue(30000L);
        // Playing entries retry after 500 ms; the other queues wait 30000 ms before doubling.
        this.playingQueue = new RequestQueue(500L);
    }

    // Wake up the download manager.  This method is called when new entry is added to the queue.
    public static void wakeUp(final DownloadManager manager) {
        // finish any existing timer
        manager.timerToken = null;
        // When idle or no playing entry waits, a full restart is enough; stop() does nothing while
        // processing is already marked in progress.
        if (!manager.stopped || manager.playingQueue.readyEntries.isEmpty()) {
            // start processing the queues unless it is already in progress
            manager.stop();
        } else {
            // already processing while playing entries wait: cancel the jobs that serve no playing entry
            outer_loop:
            for (ResourceDownloadJob job : manager.jobs) {
                // cancel the job if it does not contain any playing queue entry
                for (AdRequestEntry request : job.entries) {
                    if (request.request.listener == LoadState.PLAYING) {
                        // Jobs that a playing entry shares keep running.
                        continue outer_loop;
                    }
                }
                HttpDownloadTask task;
                // to avoid duplicate cancel
                synchronized (job.lock) {
                    // notified ensures each job gets at most one cancel request.
                    if (job.notified) continue;
                    task = job.httpClient;
                    job.notified = true;
                }
                // cancel the job. it interrupts the process, and end up by finishing the job
                if (task != null) {
                    // Cancel runs ahead of the download task's other posted work.
                    task.handler.postAtFrontOfQueue(
                            new HttpDownloadTask.CancelDownloadRunnable(task));
                }
            }
        }
    }

    // Create a request entry to manager queue.
    @Nullable
    public final AdRequestEntry createRequestEntry(@NonNull AdRef request) {
        Ad ad = request.getAd();
        if (ad == null) return null;
        // skip the main resource of a movie ad
        ArrayList<Resource> resourcesNotInMemCache = new ArrayList<>();
        for (Resource resource : ad.resources) {
            // A movie ad's main resource is skipped and never downloaded here.
            if (resource.equals(ad.mainResource) &&
                    ad.creativeType == CreativeType.MOVIE) continue;
            resourcesNotInMemCache.add(resource);
        }
        // Returns null when nothing is left to fetch, so callers skip the ad.
        if (resourcesNotInMemCache.isEmpty()) return null;
        return new AdRequestEntry(
                request, this.storage, resourcesNotInMemCache, this.context);
    }

    @NonNull
    public final RequestQueue getQueue(@NonNull LoadState listener) {
        switch (listener) {
            case DEFAULT:
                return this.defaultQueue;
            case LOADED:
                return this.loadedQueue;
            case PLAYING:
                return this.playingQueue;
        }
        // Unreachable for the three known states; returns null otherwise.
        Logger.log("Unknown DownloadRequesterPriority: " + listener.name());
        return null;
    }

    public final void scheduleTimeout(long timeoutMs) {
        // A new token makes any earlier scheduled timeout a no-op.
        final Object token =
                this.timerToken = new Object();
        this.handler.postDelayed(
                new Runnable() {
                    @Override
                    public final void run() {
                        // ignore the timeout if the timer has been replaced or cleared since
                        if (!token.equals(DownloadManager.this.timerToken)) return;
                        DownloadManager.this.timerToken = null;
                        DownloadManager.this.stop();
                    }
                }, timeoutMs
        );
    }

    // this method tries to queue download jobs of resources to download.
    public final void processQueue(@Nullable ResourceDownloadJob sourceJob) {
        if (sourceJob != null) {
            this.jobs.remove(sourceJob);
        }

        // Fills job slots up to maxConcurrentJobs, taking entries from the highest-priority
        // non-empty queue each round.
        outer_loop:
        while (this.jobs.size() < this.maxConcurrentJobs) {
            // pick the queue with the highest priority that has ready entries
            RequestQueue queue = null;
            if (!this.playingQueue.readyEntries.isEmpty()) {
                queue = this.playingQueue;
            } else if (!this.loadedQueue.readyEntries.isEmpty()) {
                queue = this.loadedQueue;
            } else if (!this.defaultQueue.readyEntries.isEmpty()) {
                queue = this.defaultQueue;
            }
            if (queue == null) break;
            AdRequestEntry request = queue.readyEntries.peekFirst();
            Resource resourceToDownload;
            // An entry whose ad is no longer alive is dropped without downloading.
            if (request.request.isAlive()) {
                resourceToDownload = null;
                while (!request.pendingResources.isEmpty()) {
                    Resource resource = request.pendingResources.pollFirst();
                    // double-check whether the entry with given key is absent in the cache, to avoid re-download
                    if (!request.storage.getCache(resource).isReady()) {
                        resourceToDownload = resource;
                        request.activeResources.add(resourceToDownload);
                        break;
                    }
                }
            } else {
                resourceToDownload = null;
            }
            // if resource to download is not found,
            if (resourceToDownload == null) {
                // pop the ad from the queue
                queue.readyEntries.pollFirst();
                // then continue back to the outer loop
                continue;
            }
            // if a job already downloads the resource, join it.
            for (ResourceDownloadJob job : this.jobs) {
                // A resource is downloaded by at most one job; other entries join it.
                if (job.resource.equals(resourceToDownload)) {
                    job.entries.add(request);
                    continue outer_loop;
                }
            }
            // otherwise create a new job writing to the resource's cache entry
            CacheEntry entry = this.storage.getCache(resourceToDownload);
            final ResourceDownloadJob job = new ResourceDownloadJob(
                    resourceToDownload, entry, request, this.connection, this);
            AdError error = null;
            synchronized (job.lock) {
                // A new job has no client yet, so this branch does not run for a freshly created
                // job.
                if (job.httpClient != null) {
                    // already started
                    error = new AdError(ErrorCode.AUX_CACHE_DOWNLOAD_ALREADY_STARTED);
                }
            }
            if (error != null) {
                // A failing job is still added to jobs; its error task later removes it.
                job.finishWithError(error);
            } else {
                // The cache entry's size becomes the expected length checked by onLengthReceived.
                Result<Integer> length = entry.fetchSize();
                if (!length.success) {
                    job.finishWithError(length.error);
                } else {
                    // start the download task
                    final HttpDownloadTask task = new HttpDownloadTask(
                            resourceToDownload, job, job.connection);
                    synchronized (job.lock) {
                        job.httpClient = task;
                        job.expectedLength = length.value;
                    }
                    task.handler.post(
                            new HttpDownloadTask.StartDownloadRunnable(
                                    task, length.value, 0));
                }
            }
            this.jobs.add(job);
        }
        // While any job runs, the queues keep their state and no timer is set.
        if (this.jobs.size() != 0) return;
        // at this stage, jobs are empty; done with all jobs! let's go to sleep
        this.stopped = false;
        RequestQueue queue = null;
        if (!this.playingQueue.activeEntries.isEmpty()) {
            queue = this.playingQueue;
        } else if (!this.loadedQueue.activeEntries.isEmpty()) {
            queue = this.loadedQueue;
        } else if (!this.defaultQueue.activeEntries.isEmpty()) {
            queue = this.defaultQueue;
        }
        if (queue == null) return;

        // schedule the next round
        scheduleTimeout(queue.getTimeoutMs());
    }

    // returns the active entries of all queues to their ready queues and processes them,
    // unless processing is already in progress.
    public final void stop() {
        // Guards against re-entry from processQueue and from repeated wake-ups.
        if (this.stopped) return;
        this.stopped = true;
        this.defaultQueue.resetAll();
        this.loadedQueue.resetAll();
        this.playingQueue.resetAll();
        processQueue(null);
    }
}
