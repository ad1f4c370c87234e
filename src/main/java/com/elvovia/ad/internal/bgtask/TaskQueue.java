/*
 * Shared list of queued background requests guarded by one lock object, which TaskPool and
 * TaskWorker also take when scanning or changing the list.
 */
package com.elvovia.ad.internal.bgtask;

import android.support.annotation.NonNull;

import com.elvovia.ad.ErrorReporter;

import java.util.ArrayList;

public class TaskQueue {
    @NonNull
    public final ErrorReporter tracer;
    @NonNull
    public final Object lock;

    // all mutation is done under `lock`
    @NonNull
    public final ArrayList<QueuedTask> tasks;

    public TaskQueue(@NonNull ErrorReporter tracer) {
        this.lock = new Object();
        this.tasks = new ArrayList<>();
        this.tracer = tracer;
    }

    /**
     * Only wraps and appends; nothing here wakes a worker, so the task waits until a worker next
     * loops, for example after TaskPool.wakeWorkers.
     */
    public final void enqueue(@NonNull BackgroundRequest request) {
        QueuedTask qt = new QueuedTask(request, this.tracer);
        synchronized(this.lock) {
            this.tasks.add(qt);
        }
    }
}
