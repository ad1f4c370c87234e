/*
 * Implements the provider by creating a fresh PeriodicJobUseCase for each call from the given
 * context and logger. It adds updateAutoUpdateSchedule, which reads the usePeriodicUpdater flag
 * from NotificationConfig and then either runs the conditional enqueue or cancels the unique work.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.periodic_job_api.PeriodicUpdateWorkerProvider
import com.fennoria.ui_core.NotificationConfig
import java.util.Date
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent

class PeriodicUpdateWorkerProviderImpl : PeriodicUpdateWorkerProvider, KoinComponent {

    override fun cancelPeriodicUpdateWorker(context: Context, logger: MyLogger) {
        PeriodicJobUseCase(logger, context).cancelPeriodicUpdateWorker()
    }

    override fun enqueuePeriodicUpdateWorker(context: Context, logger: MyLogger, intervalMillis: Long, requiresBatteryNotLow: Boolean) {
        PeriodicJobUseCase(logger, context).enqueuePeriodicUpdateWorker(intervalMillis, requiresBatteryNotLow)
    }

    override fun enqueuePeriodicUpdateWorkerIfNotPresentOrLateEnqueued(context: Context, logger: MyLogger) {
        PeriodicJobUseCase(logger, context).enqueuePeriodicUpdateWorkerIfNotPresentOrLateEnqueued()
    }

    override fun updateAutoUpdateSchedule(context: Context, logger: MyLogger) {
        val configHelper = NotificationConfig()
        if (configHelper.usePeriodicUpdater) {
            // 使用する場合
            val oldNextWorkerRunAt = configHelper.nextWorkerRunAt
            // Blocks the calling thread while WorkManager reports the current work state.
            enqueuePeriodicUpdateWorkerIfNotPresentOrLateEnqueued(context, logger) // 必要に応じて自動更新タスクスケジューリングも更新する
            val newNextWorkerRunAt = configHelper.nextWorkerRunAt
            // Compares reads taken before and after the call; the enqueue path saves a new time
            // only when it reschedules, and -1 means no time is stored, so only a real new
            // schedule is logged.
            if (oldNextWorkerRunAt != newNextWorkerRunAt && newNextWorkerRunAt != -1L) {
                logger.dd {
                    "実行予約時刻更新[" + TPDateTimeUtil.formatHmsText(Date(newNextWorkerRunAt)) + "]"
                }
            }
        } else {
            // 使用しない場合
            cancelPeriodicUpdateWorker(context, logger) // 必要に応じて自動更新タスクを解除する
        }
    }
}
