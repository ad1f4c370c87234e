/*
 * Runs when a job's resource has loaded. It drops that resource from the active list of every
 * entry sharing the job. It then lets processQueue remove the job and start further downloads.
 */
package com.elvovia.ad.internal.http.auxcache;

public class RemoveRequestTask implements Runnable {
    public final DownloadManager manager;
    public final ResourceDownloadJob job;

    public RemoveRequestTask(DownloadManager manager, ResourceDownloadJob job) {
        this.manager = manager;
        this.job = job;
    }

    @Override
    public final void run() {
        for (AdRequestEntry request : this.job.entries) {
            request.activeResources.remove(this.job.resource);
        }
        this.manager.processQueue(this.job);
    }
}
