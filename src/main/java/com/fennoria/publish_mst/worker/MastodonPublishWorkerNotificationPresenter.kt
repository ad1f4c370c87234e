/*
 * Keeps the Mastodon publish worker's status in one system notification with id 10.
 * publishProgress formats text for showNotification, which posts an ongoing progress notice
 * opening the home screen. showErrorNotification replaces that notice with one that dismisses
 * itself when tapped and reopens the publish screen with the draft key and error. Both post
 * through doNotify on the main dispatcher, clearNotification cancels whichever is showing, and
 * mStartTime is their shared timestamp.
 */
package com.fennoria.publish_mst.worker

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.fennoria.android_core.R
import com.fennoria.android_core.asMainActivityProvider
import com.fennoria.android_core.repository.NotificationRepository
import com.fennoria.android_core.util.NotificationUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.NotificationIconType
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MastodonPublishWorkerNotificationPresenter(
    private val worker: MastodonPublishWorker
) {
    /**
     * Used as the "when" time of every notification built here; it is 0 until something else in
     * the module assigns it.
     */
    internal var mStartTime: Long = 0
    private val logger = worker.logger
    val context: Context
        get() = worker.context

    suspend fun clearNotification() {
        withContext(Dispatchers.Main) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Id 10 is the one both notify paths use, so this removes a progress or an error
            // notice alike.
            notificationManager.cancel(10)
        }
    }

    suspend fun showErrorNotification(restoreDraftKey: Long, message: CharSequence?) {
        // A null message becomes empty text, so the length check and the extras below never see
        // null.
        var message2: CharSequence = message ?: ""

        logger.dd { message2.toString() }

        // 投稿画面に遷移する指定でPendingIntentを作る
        val pendingIntent: PendingIntent = run {
            val intent = context.asMainActivityProvider()
                .activityProvider.createMastodonPublishActivityIntent(context, AccountIdWIN.DEFAULT).apply {
                    // The extras are added before truncation, so the publish screen receives the
                    // full error text even when the notification shows only 100 characters.
                    putExtra("RESTORE_DRAFT_KEY", restoreDraftKey)
                    putExtra("ERROR_MESSAGE", message2)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            createPendingIntent(intent)
        }

        // Notification を生成
        val notification =
            NotificationCompat.Builder(context, "channel_toot").apply {
                setContentIntent(pendingIntent)
                setSmallIcon(
                    NotificationUtil.getNotificationIconRes(
                        NotificationIconType.Others
                    )
                )
                // 長いメッセージは100文字に切り詰める
                if (message2.length > 100) {
                    // For example, a 150-character message keeps characters 0 to 99 for the
                    // subtext and content text.
                    message2 = message2.subSequence(0, 100).toString()
                }
                setSubText(message2)
                setContentTitle(context.getString(R.string.app_name))
                setContentText(message2)
                setWhen(mStartTime)
                setAutoCancel(true)
            }.build()
        doNotify(10, notification)
    }

    private fun createPendingIntent(intent: Intent): PendingIntent {
        // Request code 0 is used for every intent here; FLAG_UPDATE_CURRENT makes a matching
        // existing PendingIntent take the newest extras.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.pendingIntentImmutableFlagIfOverM
        )
    }

    suspend fun publishProgress(message: String, current: Int, max: Int) {
        // For example, current 40 with max 100 gives "msg [40%]", while current 2 with max 5 gives
        // "msg [2/5]".
        if (max == 100) {
            // max が 100 のケースはパーセント表示にする
            showNotification(null, "$message [$current%]", current, max)
        } else {
            showNotification(null, "$message [$current/$max]", current, max)
        }
    }

    @Suppress("SameParameterValue")
    suspend fun showNotification(title: String?, message: String, progress: Int, max: Int) {
        logger.dd { "[$title][$message]" }

        // Notificationチャネル作成
        val notificationRepository = NotificationRepository(MyLogger(""), context)
        // Runs on every progress update, before the builder below uses the channel_toot id.
        NotificationUtil.createNotificationChannels(context, notificationRepository)

        // ホーム画面に遷移する指定でPendingIntentを作る
        val pendingIntent: PendingIntent = run {
            val intent = context.asMainActivityProvider().activityProvider.createMainActivityIntent(context)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            createPendingIntent(intent)
        }

        // Notification を生成
        val notification =
            NotificationCompat.Builder(context, "channel_toot").apply {
                setContentIntent(pendingIntent)
                setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
                if (title != null) {
                    setSubText(title)
                }
                setContentTitle(context.getString(R.string.app_name))
                setContentText(message)
                // A negative progress or max leaves out the bar, giving a text-only notice.
                if (progress >= 0 && max >= 0) {
                    setProgress(max, progress, false)
                }
                setWhen(mStartTime)
                // Not auto-cancelled, so tapping does not remove an in-progress notice; an error
                // notice or clearNotification replaces it later.
                setAutoCancel(false)
            }.build()
        doNotify(10, notification)
    }

    private suspend fun doNotify(notificationId: Int, notification: Notification) {
        // NotificationManager calls are switched to the main dispatcher, as clearNotification does
        // too.
        withContext(Dispatchers.Main) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
            notificationManager.notify(notificationId, notification)
        }
    }
}
