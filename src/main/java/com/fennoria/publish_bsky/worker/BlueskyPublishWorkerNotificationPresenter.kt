/*
 * Builds and posts the single status-bar notification, ID 10, for a publish worker. Progress
 * updates go through publishProgress, which formats the text and delegates to showNotification.
 * Failures go to showErrorNotification, whose tap intent reopens the publish screen with the draft
 * and error restored. All posting runs on the main dispatcher through doNotify, and
 * clearNotification removes the same ID, so each new notification replaces the one before it. The
 * context and logger come from the owning worker.
 */
package com.fennoria.publish_bsky.worker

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

class BlueskyPublishWorkerNotificationPresenter(
    private val worker: BlueskyPublishWorker,
) {
    private val logger: MyLogger = worker.logger
    /**
     * Timestamp passed to setWhen for every notification; it stays 0 unless module code assigns it
     * before notifying.
     */
    internal var mStartTime: Long = 0

    val context: Context
        get() = worker.context

    // PendingIntent を生成する（M 以降は FLAG_IMMUTABLE 付き）
    private fun createPendingIntent(intent: Intent): PendingIntent {
        val immutableFlag = TkUtil.pendingIntentImmutableFlagIfOverM
        // Request code 0 with FLAG_UPDATE_CURRENT means a later intent matching an earlier one
        // overwrites its extras, so the error notification carries the newest draft ID and
        // message.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private suspend fun doNotify(notificationId: Int, build: Notification) {
        // Notifications are posted on the main dispatcher whatever coroutine context the caller
        // runs in.
        withContext(Dispatchers.Main) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, build)
        }
    }

    suspend fun clearNotification() {
        withContext(Dispatchers.Main) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Both show methods use ID 10, so this removes whichever progress or error
            // notification is showing.
            notificationManager.cancel(10)
        }
    }


    //--------------------------------------------------
    // PublishWorker control
    //--------------------------------------------------
    suspend fun publishProgress(text: String, progress: Int, max: Int) {
        // With max 100 the count is shown as a percentage: ("Uploading", 40, 100) gives "Uploading
        // [40%]". Any other max gives a fraction, such as "Uploading [2/5]" for 2 of 5.
        if (max == 100) {
            showNotification(null, "$text [$progress%]", progress, max)
        } else {
            showNotification(null, "$text [$progress/$max]", progress, max)
        }
    }

    suspend fun showErrorNotification(draftId: Long, msgOrNull: CharSequence?) {
        // A null message becomes empty text rather than failing.
        var message: CharSequence = msgOrNull ?: ""

        logger.dd { message.toString() }

        // 通知タップで下書きとエラーメッセージを復元して投稿画面を開く
        val publishActivityClass = context.asMainActivityProvider().activityProvider.createBlueskyPublishActivityIntent(context, AccountIdWIN.DEFAULT)

        publishActivityClass.putExtra("RESTORE_DRAFT_KEY", draftId)
        // The extra gets the full message; the 100-character cut below only changes what the
        // notification displays.
        publishActivityClass.putExtra("ERROR_MESSAGE", message)
        publishActivityClass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val pendingIntent = createPendingIntent(publishActivityClass)

        val builder = NotificationCompat.Builder(context, "channel_toot")
        builder.setContentIntent(pendingIntent)
        val icon = NotificationUtil.getNotificationIconRes(NotificationIconType.Others)
        builder.setSmallIcon(icon)

        val maxPopupMessageLength = 100
        // A 150-character message is shown as its first 100 characters.
        if (message.length > maxPopupMessageLength) {
            message = message.subSequence(0, maxPopupMessageLength).toString()
        }
        builder.setTicker(message)
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText(message)
        builder.setWhen(mStartTime)
        // Auto-cancel lets a tap dismiss the error, unlike the progress notification.
        builder.setAutoCancel(true)

        val notification = builder.build()

        // Reusing ID 10 replaces any progress notification with the error.
        doNotify(10, notification)
    }

    suspend fun showNotification(title: String?, text: String, progress: Int, max: Int) {

        logger.dd { "[$title][$text]" }

        val application = MyLogger("")
        val rep = NotificationRepository(
            application,
            context
        )
        // Channel setup runs on every call, before the notification is built.
        NotificationUtil.createNotificationChannels(context, rep)

        // 通知タップでメイン画面を開く
        val mainActivityClass = context.asMainActivityProvider().activityProvider.createMainActivityIntent(context)
        mainActivityClass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val pendingIntent = createPendingIntent(mainActivityClass)

        val builder = NotificationCompat.Builder(context, "channel_toot")
        builder.setContentIntent(pendingIntent)
        val icon = NotificationUtil.getNotificationIconRes(NotificationIconType.Others)
        builder.setSmallIcon(icon)
        if (title != null) {
            builder.setTicker(title)
        }
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText(text)
        // A negative progress or max skips the progress bar and leaves text only; otherwise the
        // bar is determinate.
        if (progress >= 0 && max >= 0) {
            builder.setProgress(max, progress, false)
        }
        builder.setWhen(mStartTime)
        // Not auto-cancelled, so the progress notification stays until it is replaced or removed
        // by clearNotification.
        builder.setAutoCancel(false)

        val notification = builder.build()

        doNotify(10, notification)
    }
}
