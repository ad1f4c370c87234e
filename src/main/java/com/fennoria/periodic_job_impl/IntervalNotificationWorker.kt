/*
 * Runs one background notification pass as a coroutine WorkManager worker and, when periodic
 * updating is enabled, enqueues the next run. It first loads the shared config. Only on the full
 * edition does it start the reply and DM checks, each gated by its own notification setting. It
 * then starts the tab auto-update on every edition. Each starter reports whether it began work,
 * and any true result sets the success flag.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fennoria.core.NotificationConfig
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class IntervalNotificationWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    companion object {
        /**
         * Process-wide counter that gives each constructed worker its own number for log prefixes.
         * It restarts from zero in a new process.
         */
        private var sWorkerNumber = 0
    }

    private val editionDetector: EditionDetector by inject()

    private val workerNumber = ++sWorkerNumber
    private val logger by lazy { MyLogger("[IntervalNotificationWorker#$workerNumber]: ") }

    override suspend fun doWork(): Result {
        val beginClockTime = System.currentTimeMillis()

        TPConfig(logger).load()

        logger.dd("start")
        val notificationConfig = NotificationConfig()
        var success = false

        // Non-full editions skip only the reply and DM checks. They still reach the tab
        // auto-update and the rescheduling below.
        if (!editionDetector.editionType.isFull) {
            logger.dd("フル版以外なので返信とDM取得は行わない")
        } else {
            // 新着リプライチェックを非同期で開始
            if (notificationConfig.showReplyNotification) {
                val replyTabUpdater = ReplyTabUpdater(context, logger)
                if (replyTabUpdater.startUpdateRepliesWithNotifyAsync()) {
                    success = true
                }
            }
            // Elapsed times are all measured from beginClockTime, so each logged value is
            // cumulative rather than per step.
            logger.ddWithElapsedTime("new reply notification checker done [{elapsed}ms]", beginClockTime)

            // 新着メッセージチェックを非同期で開始
            if (notificationConfig.showDmNotification) {
                val notificationChecker = NewMessageNotificationChecker(context, logger)
                if (notificationChecker.startCheckMessagesAsync()) {
                    success = true
                }
            }
            logger.ddWithElapsedTime("new dm notification checker done [{elapsed}ms]", beginClockTime)
        }

        // タブの自動更新を非同期で開始
        val tabAutoUpdater = TabAutoUpdater(context, logger, notificationConfig)
        if (tabAutoUpdater.startAsync()) {
            success = true
        }
        logger.ddWithElapsedTime("auto update done [{elapsed}ms]", beginClockTime)

        // 間隔の再設定
        if (notificationConfig.usePeriodicUpdater) {
            logger.dd("re-schedule")
            val delayMs = notificationConfig.notificationIntervalMillis
            val useCase = PeriodicJobUseCase(logger, context)
            useCase.enqueueIntervalNotificationWorker(delayMs)
        }

        logger.ddWithElapsedTime("done: success[$success] [{elapsed}ms]", beginClockTime)
        // Success is returned whatever the flag holds. The flag only appears in the log line
        // above.
        return Result.success()
    }
}
