/*
 * Posted delayed by TaskWorker.runLoop; passing true clears the worker's recorded wake time before
 * looping.
 */
package com.elvovia.ad.internal.bgtask;

public class DelayedRunnable implements Runnable {
    public final TaskWorker worker;

    public DelayedRunnable(TaskWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        TaskWorker.runLoop(worker, true);
    }
}
