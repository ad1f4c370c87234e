/*
 * Returns a job's resource to every entry sharing the job. The resource leaves the entry's active
 * list and goes to the back of its pending deque. processQueue then removes the job and refills
 * the free slots.
 */
package com.elvovia.ad.internal.http.auxcache;

public class ReturnRequestTask implements Runnable {
    public final ResourceDownloadJob job;
    public final DownloadManager manager;

    public ReturnRequestTask(DownloadManager manager, ResourceDownloadJob job) {
        this.job = job;
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (AdRequestEntry request : this.job.entries) {
            // An entry with nothing pending is pushed to the front of the ready deque for its load
            // state, so the returned resource is picked again soon.
            if (request.pendingResources.isEmpty()) {
                this.manager.getQueue(request.request.listener).readyEntries.addFirst(request);
            }
            request.activeResources.remove(this.job.resource);
            request.pendingResources.addLast(this.job.resource);
        }
        this.manager.processQueue(this.job);
    }
}
