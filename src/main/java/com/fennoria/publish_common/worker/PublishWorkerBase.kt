/*
 * Base for WorkManager workers that publish a draft: doWork stores the DRAFT_KEY input, then runs
 * the subclass's doWorkIn. Helpers report progress, completion or errors for that key through
 * EventBus2, and show messages to bus listeners or as a Toast.
 */
package com.fennoria.publish_common.worker

import android.content.Context
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fennoria.android_core.EventBus
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.EventBus2
import com.fennoria.db_api.EventLogDataStore
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 投稿ワーカーのベースクラス
 */
abstract class PublishWorkerBase(
    val context: Context,
    val params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    val logger = MyLogger("")

    val eventBus: EventBus by inject()
    val eventBus2: EventBus2 by inject()
    val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    val sharedUtilProvider: SharedUtilProvider by inject()
    /**
     * Built with the shared logger as its Koin parameter.
     */
    val eventLogDataStore: EventLogDataStore by inject { parametersOf(logger) }

    /**
     * Stays -1 until doWork reads the input, so the send methods see the real key only when called
     * from doWorkIn or later.
     */
    var draftKey = -1L
        private set

    override suspend fun doWork(): Result {
        try {
            logger.dd { "start, runAttemptCount[${runAttemptCount}]" }

            // keyを受け取る
            val keyFromInputData = params.inputData.getLong("DRAFT_KEY", -1L)
            draftKey = keyFromInputData

            doWorkIn()

            logger.dd { "done" }
        } catch (e: Throwable) {
            logger.ee(e)
        }
        return Result.success()
    }

    suspend fun sendPostCompleteMessage(message: String) {
        eventBus2.sendPostStatusMessageIfPresent(draftKey, EventBus2.PostStatus.Complete(message))
    }

    // エラーメッセージを送る
    suspend fun sendPostErrorMessage(message: String, messageForToast: String) {
        eventBus2.sendPostStatusMessageIfPresent(
            draftKey,
            EventBus2.PostStatus.Error(message, messageForToast)
        )
    }

    suspend fun sendPostProgressMessage(message: String) {
        eventBus2.sendPostStatusMessageIfPresent(draftKey, EventBus2.PostStatus.Progress(message))
    }

    /**
     * トーストを表示する
     *
     * 投稿完了イベントの受信者がいればそちらへ送り、いなければメインスレッドでトーストを出す
     */
    suspend fun showToast(message: String) {
        // Toast needs the main thread, so the listener check and the send run there too.
        withContext(Dispatchers.Main) {
            // A Toast appears only when both buses have no listeners; otherwise the message goes
            // out on eventBus, even if only eventBus2 has listeners.
            if (eventBus.postCompleteEventCount < 1 && eventBus2.postStatusMessageEventCount < 1) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            } else {
                eventBus.sendPostCompleteEvent(message)
            }
        }
    }

    suspend fun showToast(messageId: Int) {
        // Resolves the resource ID and reuses the String overload.
        showToast(context.getString(messageId))
    }

    abstract suspend fun doWorkIn()
}
