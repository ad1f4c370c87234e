/*
 * Interface with three operations on an interval notification worker: cancel, enqueue with a given
 * interval, and a conditional enqueue, each taking a Context and a MyLogger.
 */
package com.fennoria.periodic_job_api;

import android.content.Context;

import jp.quasatro.util.MyLogger;

public interface PeriodicJobProvider {
    void cancelIntervalNotification(Context context, MyLogger logger);

    void enqueueIntervalNotificationWorker(Context context, MyLogger logger, long interval);

    void enqueueIntervalNotificationWorkerIfNotPresentOrLateEnqueued(Context context, MyLogger logger);
}
