/*
 * Schedules and cancels the periodic notification worker behind PeriodicJobProvider. Each call is
 * handed to a new PeriodicJobUseCase built from the given logger and context. Both enqueue methods
 * return without doing anything when editionDetector.editionType.isぞーぺん is true.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.periodic_job_api.PeriodicJobProvider
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PeriodicJobProviderImpl: PeriodicJobProvider, KoinComponent {
    private val editionDetector: EditionDetector by inject()

    override fun enqueueIntervalNotificationWorkerIfNotPresentOrLateEnqueued(context: Context, logger: MyLogger) {
        if (editionDetector.editionType.isぞーぺん) {
            return
        }
        PeriodicJobUseCase(logger, context).enqueueIntervalNotificationWorkerIfNotPresentOrLateEnqueued()
    }

    override fun enqueueIntervalNotificationWorker(context: Context, logger: MyLogger, intervalSec: Long) {
        if (editionDetector.editionType.isぞーぺん) {
            return
        }
        PeriodicJobUseCase(logger, context).enqueueIntervalNotificationWorker(intervalSec)
    }

    /**
     * Cancel has no edition check, so a worker enqueued earlier can be removed in every edition.
     */
    override fun cancelIntervalNotification(context: Context, logger: MyLogger) {
        PeriodicJobUseCase(logger, context).cancelIntervalNotification()
    }
}
