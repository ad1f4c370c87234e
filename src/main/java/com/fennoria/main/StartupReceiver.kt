/*
 * On any broadcast it receives, it loads TPConfig and, when NotificationConfig enables the
 * periodic updater, enqueues the periodic update worker with the configured notification interval.
 * The worker provider is resolved lazily from Koin, and every run logs its start and the total
 * elapsed time.
 */
package com.fennoria.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fennoria.core.NotificationConfig
import com.fennoria.periodic_job_api.PeriodicUpdateWorkerProvider
import com.fennoria.android_core.TPConfig
import com.fennoria.android_core.load
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StartupReceiver : BroadcastReceiver(), KoinComponent {

    private val periodicUpdateWorkerProviderDelegate = inject<PeriodicUpdateWorkerProvider>()
    private val periodicUpdateWorkerProvider: PeriodicUpdateWorkerProvider by periodicUpdateWorkerProviderDelegate

    private val logger = MyLogger("[StartupReceiver]: ")

    override fun onReceive(context: Context, intent: Intent) {
        logger.ii("start")

        // Captured before config loading, so the logged duration covers all of onReceive.
        val startTime = System.currentTimeMillis()

        val tpConfig = TPConfig(logger)
        tpConfig.load()

        val config = NotificationConfig()
        // When the updater is disabled, nothing is scheduled, but the elapsed time is still
        // logged.
        if (config.usePeriodicUpdater) {
            val interval = config.notificationIntervalMillis
            periodicUpdateWorkerProvider.enqueuePeriodicUpdateWorker(context, logger, interval, true)
        }

        logger.dWithElapsedTime({
            "StartupReceiver.onReceive: done [{elapsed}ms]"
        }, startTime)
    }
}
