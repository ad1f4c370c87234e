/*
 * Schedules one delayed one-time WorkManager job under a unique name and records its expected run
 * time in NotificationConfig so that later calls can compare against it. The enqueue path builds a
 * request with a network constraint and an optional battery constraint, replaces any earlier job,
 * and then saves now plus the interval. The conditional path looks up the current work state by
 * tag and reads the saved time. It re-enqueues unless a job is already enqueued at an earlier
 * time. Cancelling removes the work by its unique name.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.ui_core.NotificationConfig
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.quasatro.util.MyLogger
import kotlinx.datetime.Clock

class PeriodicJobUseCase(
    private val logger: MyLogger,
    private val context: Context,
) {
    companion object {
        /**
         * Attached to each request so that getCurrentWorkerState can find it; the unique name
         * below governs replacement and cancellation.
         */
        private const val NOTIFICATION_WORKER_TAG = "NotificationWorker"
        private const val NOTIFICATION_WORK_NAME = "notification_worker"
    }

    /**
     * Returns the state of the first unfinished work item carrying the tag (else the first item),
     * or null when none exists or the
     * lookup throws. get() blocks the calling thread until WorkManager answers.
     */
    private fun getCurrentWorkerState(): WorkInfo.State? {
        val manager = WorkManager.getInstance(context)
        val operation = manager.getWorkInfosByTag(NOTIFICATION_WORKER_TAG)
        return try {
            val workerInfoList = operation.get()
            if (workerInfoList.isNotEmpty()) {
                // Prefers an unfinished item; if every item is finished, the first item's finished
                // state is returned, which the caller treats as not enqueued.
                val workerInfo = workerInfoList.firstOrNull { !it.state.isFinished } ?: workerInfoList[0]
                workerInfo.state
            } else
                null
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    private fun runAtToText(time: Long): CharSequence {
        // -1 marks that no run time is stored and renders as empty text.
        return if (time == -1L) {
            ""
        } else {
            TPDateTimeUtil.formatHmsText(Date(time))
        }
    }

    fun cancelPeriodicUpdateWorker() {
        logger.dd { "cancel worker" }
        val manager = WorkManager.getInstance(context)
        val operation = manager.cancelUniqueWork(NOTIFICATION_WORK_NAME)
        // Logs the returned Operation object itself; the cancellation is not awaited here.
        logger.dd({ "cancel worker: result[" + operation + "]" })
    }

    fun enqueuePeriodicUpdateWorker(intervalMillis: Long, requiresBatteryNotLow: Boolean = true) {
        val wrb = OneTimeWorkRequest.Builder(PeriodicUpdateWorker::class.java)
        // The first run waits the full interval; for example, 900000 ms is 15 minutes, which the
        // log below shows as 900sec by integer division.
        wrb.setInitialDelay(intervalMillis, TimeUnit.MILLISECONDS)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(requiresBatteryNotLow)
            .build()
        wrb.setConstraints(constraints)
        wrb.addTag(NOTIFICATION_WORKER_TAG)
        val work = wrb.build()
        logger.dd { "enqueue worker[" + work.id + "], interval[" + (intervalMillis / 1000) + "sec]" }

        val manager = WorkManager.getInstance(context)
        val continuation = manager
            .beginUniqueWork(
                NOTIFICATION_WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                work)
        continuation.enqueue()
        val configHelper = NotificationConfig()
        // The saved time is computed after enqueueing and ignores constraints, so the actual run
        // can come later than this.
        val nextTimeMillis = Clock.System.now().toEpochMilliseconds() + intervalMillis
        configHelper.saveNextWorkerRunAt(nextTimeMillis)
        logger.dd { "予約時刻[" + runAtToText(nextTimeMillis) + "]" }
    }

    fun enqueuePeriodicUpdateWorkerIfNotPresentOrLateEnqueued() {
        val currentWorkerState = getCurrentWorkerState()
        val configHelper = NotificationConfig()
        val oldNextWorkerRunAt = configHelper.nextWorkerRunAt
        val intervalMillis = configHelper.notificationIntervalMillis
        val now = Clock.System.now().toEpochMilliseconds()
        val newTime = now + intervalMillis
        val nextWorkerRunAtText = runAtToText(oldNextWorkerRunAt)
        val newTimeStr = runAtToText(newTime)
        // Example: with 10:30 stored, a current time of 10:20 and a 15-minute interval, the new
        // time is 10:35, which is later, so the existing job stays. A 5-minute interval gives
        // 10:25, which is earlier, so the job is replaced. An equal time also reschedules.
        if (currentWorkerState == WorkInfo.State.ENQUEUED && oldNextWorkerRunAt != -1L) {
            if (newTime > oldNextWorkerRunAt) {
                logger.ii("CurrentWorkerState[" + currentWorkerState +
                        "], 予約済時刻[" + nextWorkerRunAtText +
                        "], 新設定時刻[" + newTimeStr +
                        "]: 新時刻のほうが遅いのでスケジュール更新しない")
                // 新時刻の設定のほうが遅い場合は、そのまま
                return
            }
            logger.dd {
                "CurrentWorkerState[" + currentWorkerState +
                        "], 予約済時刻[" + nextWorkerRunAtText +
                        "], 新設定時刻[" + newTimeStr +
                        "]: 新時刻のほうが早いのでスケジュール更新する"
            }
        } else {
            // Reached when the state is null or anything other than ENQUEUED, or when no run time
            // is stored.
            logger.dd {
                "CurrentWorkerState[" + currentWorkerState +
                        "], 予約済時刻[" + nextWorkerRunAtText +
                        "], 新設定時刻[" + newTimeStr +
                        "]: 予約済み以外なので次の予約を行う"
            }
        }
        // Applies the default battery-not-low constraint.
        enqueuePeriodicUpdateWorker(intervalMillis)
    }
}
