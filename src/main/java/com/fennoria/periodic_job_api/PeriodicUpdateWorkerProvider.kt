/*
 * Declares how a periodic update worker is scheduled, enqueued and cancelled; every method needs
 * an Android Context and a MyLogger and returns nothing.
 */
package com.fennoria.periodic_job_api

import android.content.Context
import jp.quasatro.util.MyLogger

interface PeriodicUpdateWorkerProvider {
    fun updateAutoUpdateSchedule(context: Context, statusNotification: MyLogger)
    fun enqueuePeriodicUpdateWorker(context: Context, statusNotification: MyLogger, delaySeconds: Long, enqueueIfExists: Boolean)
    fun enqueuePeriodicUpdateWorkerIfNotPresentOrLateEnqueued(context: Context, statusNotification: MyLogger)
    fun cancelPeriodicUpdateWorker(context: Context, statusNotification: MyLogger)
}
