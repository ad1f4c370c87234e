/*
 * Owns one shared TaskQueue and a fixed set of TaskWorkers, each on its own HandlerThread, and
 * wakes them all when asked or when delays are cleared.
 */
package com.elvovia.ad.internal.bgtask;

import android.support.annotation.NonNull;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.util.Clock;

import java.util.ArrayList;

public class TaskPool {
    @NonNull
    public final TaskQueue queue;
    @NonNull
    public final ArrayList<TaskWorker> workers;

    public TaskPool(int numWorkers, @NonNull Clock clock, @NonNull ErrorReporter tracer) {
        this.queue = new TaskQueue(tracer);
        this.workers = new ArrayList<>(numWorkers);
        for (int i = 0; i < numWorkers; ++i) {
            this.workers.add(new TaskWorker(i, queue, clock, tracer));
        }
    }

    // reset the schedule of all enqueued tasks
    public final void resetDelays() {
        synchronized (this.queue.lock) {
            for (QueuedTask task : this.queue.tasks) {
                // A zero run time makes every queued task due at once, including retries waiting
                // out their backoff.
                task.runAtMs = 0;
            }
        }
        this.wakeWorkers();
    }

    public final void wakeWorkers() {
        for (TaskWorker worker : this.workers) {
            // Each worker runs the loop on its own thread, and workers then compete for tasks
            // through the shared queue lock.
            worker.handler.post(new ImmediateRunnable(worker));
        }
    }
}
