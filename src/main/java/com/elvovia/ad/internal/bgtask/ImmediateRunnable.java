/*
 * Posted by TaskPool.wakeWorkers to loop a worker now; passing false keeps any pending delayed
 * wake time.
 */
package com.elvovia.ad.internal.bgtask;

public class ImmediateRunnable implements Runnable {
    public final TaskWorker worker;

    public ImmediateRunnable(TaskWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        TaskWorker.runLoop(worker, false);
    }
}
