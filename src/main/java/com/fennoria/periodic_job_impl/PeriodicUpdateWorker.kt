/*
 * Runs one background refresh as a WorkManager coroutine worker. It makes sure the database is
 * migrated or created, then fetches replies, direct messages and auto-updating tabs in that order,
 * posting progress strings to the event bus along the way. Finally it enqueues the next run when
 * periodic updating is enabled. Dependencies come from Koin, and the repository receives this
 * worker's logger as an injection parameter. One NotificationConfig instance is shared by every
 * fetch step and by rescheduling. Both exit paths of doWork return success, even when database
 * setup fails.
 */
package com.fennoria.periodic_job_impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.TPConfig
import com.fennoria.android_core.load
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.api.EditionDetector
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.domain.Edition
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import com.fennoria.ui_core.NotificationConfig
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PeriodicUpdateWorker(
    private val context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters),
        KoinComponent {

    companion object {
        /**
         * Process-wide counter used only to tag log output: each constructed worker pre-increments
         * it, so the first worker in a process logs as PeriodicUpdateWorker#1 and the next as #2.
         */
        private var sWorkerNumber = 0
    }

    private val editionDetector: EditionDetector by inject()
    private val accountProvider: AccountProvider by inject()
    private val eventBus: EventBus by inject()

    private val workerNumber = ++sWorkerNumber
    private val logger by lazy { MyLogger("PeriodicUpdateWorker#$workerNumber") }

    /**
     * Resolved on first use with the lazily built logger passed through parametersOf, so the
     * repository logs under the same worker tag.
     */
    private val androidDatabaseRepository: AndroidDatabaseRepository by inject { parametersOf(logger) }

    /**
     * Runs on the IO dispatcher and yields true when no migration is needed or the migration
     * succeeds. It yields false when migration reports failure or any exception is thrown; doWork
     * treats false as a reason to skip all fetching.
     */
    private suspend fun checkAndInitializeDatabaseIfNeeded(): Boolean =
        withContext(Dispatchers.IO) {
        try {
            // Check if database migration is needed
            val needsMigration = androidDatabaseRepository.isMigrationNeeded(logger)

            if (needsMigration) {
                logger.ii("Database migration/creation needed in PeriodicUpdateWorker")
                val success = androidDatabaseRepository.migrateOrCreateDatabase(logger)

                if (success) {
                    logger.ii("Database migration/creation completed successfully in PeriodicUpdateWorker")
                    true
                } else {
                    logger.ee("Database migration/creation failed in PeriodicUpdateWorker")
                    false
                }
            } else {
                logger.dd("Database migration not required in PeriodicUpdateWorker")
                true
            }
        } catch (e: Exception) {
            logger.ee("Database initialization check failed in PeriodicUpdateWorker", e)
            false
        }
        }

    /**
     * Proceeds only when the main account is Twitter or Mastodon and the edition is ぞーぺんAndroid
     * with DM notifications enabled. Every other combination, including both full editions,
     * returns false without contacting the updater.
     */
    private suspend fun fetchMessages(
        notificationConfig: NotificationConfig,
        startTimeMillis: Long
    ) : Boolean {
        val serviceType = accountProvider.getMainAccountServiceType()
        when (serviceType) {
            ServiceType.Twitter,
            ServiceType.Mastodon,
            -> {
                val edition = editionDetector.getEdition()
                when (edition) {
                    Edition.FullFree, Edition.FullPremium -> {
                        // フル版ではDM取得は行わない
                        return false
                    }
                    Edition.ぞーぺんAndroid -> {
                        if (!notificationConfig.showDmNotification) {
                            logger.dd { "設定がオフなので返信取得は行わない" }
                            return false
                        }
                        eventBus.sendAutoUpdateMessage(
                            context.getString(R.string.periodic_update_worker_message_updating)
                        )
                    }
                    else -> {
                        logger.dd { "ぞーぺん、フル版以外なのでDM取得は行わない" }
                        return false
                    }
                }
            }
            else -> {
                logger.dd { "Twitter, Mastodon 以外は未対応" }
                return false
            }
        }

        // 新着メッセージ取得
        val updater = MessageTabUpdater(context, logger)
        // Its result becomes this method's return value, and the "updated" message is posted
        // whether or not anything was notified.
        val notifyResult = updater.startUpdateMessageWithNotifyAsync()
        eventBus.sendAutoUpdateMessage(
            context.getString(R.string.periodic_update_worker_message_updated)
        )
        logger.ddWithElapsedTime({ "message tab updater done [{elapsed}ms]" }, startTimeMillis)
        return notifyResult
    }

    /**
     * Runs the reply updater unless the edition lacks full, Mastodon and Misskey support all at
     * once. For example, an edition that is not full but has Mastodon support passes the gate. The
     * reply-notification setting must also be on.
     */
    private suspend fun fetchReplies(
        notificationConfig: NotificationConfig,
        startTimeMillis: Long
    ):Boolean {
        // 機能制限チェック
        val edition = editionDetector.getEdition()
        if (!edition.isFull &&
            !edition.hasMastodonSupport &&
            !edition.hasMisskeySupport
        ) {
            logger.dd { "ぞーぺん、フル版以外なので返信取得は行わない" }
            return false
        }

        // 設定チェック
        if (!notificationConfig.showReplyNotification) {
            logger.dd { "設定がオフなので返信取得は行わない" }
            return false
        }

        // 返信取得
        eventBus.sendAutoUpdateMessage(
            context.getString(R.string.periodic_update_worker_replies_retrieving)
        )
        val updater = ReplyTabUpdater(context, logger)
        // The elapsed time logged next is measured from the worker's start, not from this call, so
        // it includes the database check and any earlier steps.
        val repliesResult = updater.startUpdateRepliesWithNotifyAsync()
        logger.ddWithElapsedTime({ "reply tab updater done [{elapsed}ms]" }, startTimeMillis)
        eventBus.sendAutoUpdateMessage(
            context.getString(R.string.periodic_update_worker_replies_retrieved)
        )

        return repliesResult
    }

    /**
     * Steps run strictly in sequence: config load, database check, replies, messages, tab
     * auto-update, reschedule, completion message.
     */
    override suspend fun doWork(): Result {
        val startTimeMillis = System.currentTimeMillis()
        TPConfig(logger).load()
        logger.dd { "start" }

        // Check and initialize database if needed
        if (!checkAndInitializeDatabaseIfNeeded()) {
            logger.ee("Database initialization failed, aborting periodic update")
            // Reschedules from a freshly built NotificationConfig, so the periodic chain continues
            // after an aborted run. It also posts the completion message so listeners still see
            // the run end.
            reschedule(NotificationConfig())
            eventBus.sendAutoUpdateMessage(
                context.getString(R.string.periodic_update_worker_complete)
            )
            return Result.success()
        }

        eventBus.sendAutoUpdateMessage(
            context.getString(R.string.periodic_update_worker_start)
        )

        // 結果
        var doneSomething = false

        // 通知設定一括読み込み
        val notificationConfig = NotificationConfig()

        // 返信取得
        if (fetchReplies(notificationConfig, startTimeMillis)) {
            doneSomething = true
        }

        // 新着メッセージ取得
        if (fetchMessages(notificationConfig, startTimeMillis)) {
            doneSomething = true
        }

        // タブの自動更新
        run {
            val updater = TabAutoUpdater(context, logger)
            // Uses the same config instance as the reply and message steps, so all three act on
            // one snapshot of the notification settings.
            if (updater.startAsync(notificationConfig)) {
                doneSomething = true
            }
        }

        logger.ddWithElapsedTime({ "auto update done [{elapsed}ms]" }, startTimeMillis)

        // 定期更新再スケジューリング
        reschedule(notificationConfig)

        eventBus.sendAutoUpdateMessage(
            context.getString(R.string.periodic_update_worker_complete)
        )

        // doneSomething only feeds this log line; the worker reports success either way.
        logger.ddWithElapsedTime({ "done: success[$doneSomething] [{elapsed}ms]" }, startTimeMillis)
        return Result.success()
    }

    private fun reschedule(notificationConfig: NotificationConfig) {
        // When periodic updating is off, nothing is enqueued, so the chain of runs stops after
        // this one.
        if (notificationConfig.usePeriodicUpdater) {
            logger.dd { "re-schedule" }
            val notificationIntervalMillis = notificationConfig.notificationIntervalMillis
            // Enqueues the next run with the configured interval in milliseconds.
            PeriodicJobUseCase(logger, context).enqueuePeriodicUpdateWorker(
                notificationIntervalMillis
            )
        }
    }
}
