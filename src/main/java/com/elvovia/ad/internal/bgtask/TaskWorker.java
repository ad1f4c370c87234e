/*
 * Runs queued background requests on a dedicated HandlerThread. runLoop repeatedly takes the most
 * urgent due task from the shared queue under its lock, executes it outside the lock, and then
 * releases its guard or re-enqueues it with a growing delay. When tasks remain but none is due, it
 * posts one delayed run for the earliest run time, and nextWakeMs stops it posting duplicates.
 */
package com.elvovia.ad.internal.bgtask;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.ErrorSink;
import com.elvovia.ad.RequestGuard;
import com.elvovia.ad.internal.util.Clock;

import java.util.ArrayList;

public class TaskWorker {
    @NonNull
    public final TaskQueue queue;
    @NonNull
    public final Clock clock;
    @NonNull
    public final ErrorReporter tracer;

    @NonNull
    public final Handler handler;

    @NonNull
    public final HandlerThread thread;

    // if null = no delayed run is scheduled, otherwise a delayed run is scheduled at the specified time
    @Nullable
    public Long nextWakeMs;

    public TaskWorker(int i, @NonNull TaskQueue queue, @NonNull Clock clock, @NonNull ErrorReporter tracer) {
        String name = TaskWorker.class.getName() + ":" + i;
        this.queue = queue;
        this.clock = clock;
        this.tracer = tracer;

        this.thread = new HandlerThread(name);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());

        this.nextWakeMs = null;
    }

    public static void runLoop(TaskWorker worker, boolean viaDelayed) {
        if (viaDelayed) {
            // A delayed run has just fired, so no delayed wake is outstanding any more.
            worker.nextWakeMs = null;
        }

        long nowMs;
        long wakeUpAtMs;
        while (true) {
            nowMs = worker.clock.currentTimeMillis();

            TimedResult task;
            // actual work to get the currently scheduled task
            synchronized(worker.queue.lock) {
                task = getTaskToRun(nowMs, worker.queue.tasks);
            }
            if (task == null) {
                // the queue is empty
                return;
            } else if (task.result == null) {
                // no task is due yet, wake up at the earliest one instead
                wakeUpAtMs = task.timeMillis;
                // A pending wake at or before this time already covers it, so the loop returns
                // without posting; otherwise an earlier delayed run is posted below.
                if (worker.nextWakeMs != null && worker.nextWakeMs <= wakeUpAtMs) {
                    return;
                }
                break;
            }

            // if we got a task, do the actual work
            QueuedTask qt = task.result;
            QueuedTask.Outcome outcome = null;
            try {
                if (qt.request.execute()) {
                    releaseGuard(qt.request.guard);
                    outcome = QueuedTask.Outcome.SUCCESS;
                }
            } catch (Exception e) {
                ErrorSink.report(e);
                releaseGuard(qt.request.guard);
                outcome = QueuedTask.Outcome.GIVE_UP;
            }
            if (outcome == null) {
                // the request failed, retry a limited number of times
                if (qt.retryCount < 3) {
                    outcome = QueuedTask.Outcome.TRY_AGAIN;
                } else {
                    releaseGuard(qt.request.guard);
                    outcome = QueuedTask.Outcome.GIVE_UP;
                }
            }

            // update state based on outcome
            if (outcome == QueuedTask.Outcome.TRY_AGAIN) {
                // The shift doubles the base delay per retry; 60 * 1000L is a long, so the shift
                // and the addition use long arithmetic.
                qt.runAtMs = nowMs + ((60 * 1000L) << qt.retryCount);
                ++qt.retryCount;
                synchronized (worker.queue.lock) {
                    worker.queue.tasks.add(qt);
                }
            }
        }

        // Reached only via break, when tasks exist but none is due; the delay is clamped at zero
        // in case the clock has already passed the target.
        worker.nextWakeMs = wakeUpAtMs;
        worker.handler.postDelayed(new DelayedRunnable(worker), Math.max(wakeUpAtMs - nowMs, 0L));
    }

    /**
     * Called on success or when giving up but not before a retry, so the guard stays active while
     * retries remain.
     */
    private static void releaseGuard(@Nullable RequestGuard guard) {
        if (guard != null) {
            synchronized (guard.lock) {
                guard.active = false;
            }
        }
    }

    @Nullable
    private static TimedResult getTaskToRun(long nowMs, ArrayList<QueuedTask> tasks) {
        // Null means the list is empty; a result with a null task carries the earliest run time
        // instead.
        if (tasks.isEmpty()) {
            return null;
        }
        QueuedTask cur = null;
        for (QueuedTask task : tasks) {
            if (task.runAtMs > nowMs) continue;
            // Among due tasks the lowest type code wins, and the strict comparison keeps the
            // earliest-listed task on ties; it is removed under the caller's lock so no other
            // worker can take it.
            if (cur == null ||
                task.request.type.code < cur.request.type.code) {
                cur = task;
            }
        }
        if (cur != null) {
            tasks.remove(cur);
        }
        if (cur != null) {
            return new TimedResult(cur, 0L);
        }

        long timeMillis = tasks.get(0).runAtMs;
        for (QueuedTask task : tasks) {
            timeMillis = Math.min(timeMillis, task.runAtMs);
        }
        return new TimedResult(null, timeMillis);
    }
}
