/*
 * Shows the note-post worker's progress and error notifications. Every notification is posted
 * under id 10 on the "channel_note" channel, so each new one replaces the one before, and
 * clearNotification removes whichever is showing. Progress notifications open the main activity
 * when tapped. Error notifications open the compose screen with the draft key and the error text
 * attached. Posting and cancelling run on the main dispatcher, and mStartTime is handed to every
 * builder.
 */
package com.fennoria.publish_mky.worker

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.NotificationIconType
import com.fennoria.shared_core.R
import com.fennoria.shared_core.asMainActivityProvider
import com.fennoria.shared_core.repository.NotificationRepository
import com.fennoria.shared_core.util.NotificationUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotePostWorkerNotificationPresenter(private val worker: NotePostWorker) {
    /**
     * This stays 0 until code in this module assigns it.
     */
    internal var mStartTime: Long = 0
    private val logger: MyLogger = worker.logger
    val context: Context
        get() = worker.context

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means intents that differ only in extras share one
     * PendingIntent, and the newest extras win.
     */
    private fun createPendingIntent(intent: Intent): PendingIntent {
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.pendingIntentImmutableFlagIfOverM
        )
    }

    private suspend fun doNotify(notificationId: Int, notification: Notification) {
        withContext(Dispatchers.Main) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                notificationId,
                notification
            )
        }
    }

    /**
     * Id 10 is the only id passed to doNotify here, so this removes progress and error
     * notifications alike.
     */
    suspend fun clearNotification() {
        withContext(Dispatchers.Main) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(10)
        }
    }

    suspend fun publishProgress(
        item: String?,
        cur: Int,
        max: Int,
    ) {
        // A max of exactly 100 is treated as a percentage. For example, cur=40, max=100 shows
        // "item [40%]", while cur=3, max=7 shows "item [3/7]". A null item prints as "null".
        if (max == 100) {
            showNotification(null, "$item [" + cur + "%]", cur, max)
        } else {
            showNotification(null, "$item [$cur/$max]", cur, max)
        }
    }

    suspend fun showErrorNotification(
        restoreDraftKey: Long,
        messageText: CharSequence?,
    ) {
        // A null message becomes empty, so the logging and length checks below never see null.
        var message: CharSequence = messageText ?: ""
        logger.dd(message.toString())
        // エラー通知タップ時に、下書き内容を復元して投稿画面を起動する
        val intent = context.asMainActivityProvider().activityProvider.createNoteComposeActivityIntent(
            context,
            AccountIdWIN.DEFAULT
        )
        intent.putExtra("RESTORE_DRAFT_KEY", restoreDraftKey)
        // The extra gets the full text because truncation happens only after this line.
        intent.putExtra("ERROR_MESSAGE", message)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = createPendingIntent(intent)
        val builder = NotificationCompat.Builder(context, "channel_note")
        builder.g(pendingIntent)
        builder.r(
            NotificationUtil.getNotificationIconRes(NotificationIconType.Others)
        )
        // Only the displayed text is shortened. A 150-character message shows its first 100
        // characters.
        if (message.length > 100) {
            message = message.subSequence(0, 100).toString()
        }
        builder.t(message)
        builder.i(context.getString(R.string.app_name))
        builder.h(message)
        builder.u(mStartTime)
        builder.e(true)
        // This reuses id 10, so the error replaces any progress notification still on screen.
        doNotify(10, builder.b())
    }

    suspend fun showNotification(
        title: String?,
        statusBarMessage: String?,
        cur: Int,
        max: Int,
    ) {
        logger.dd("[$title][$statusBarMessage]")
        val notificationRepository =
            NotificationRepository(MyLogger(""), context)
        // This runs before every progress post, not only the first one.
        NotificationUtil.createNotificationChannels(context, notificationRepository)
        val intent = context.asMainActivityProvider().activityProvider.createMainActivityIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = createPendingIntent(intent)

        val builder = NotificationCompat.Builder(context, "channel_note")
        builder.g(pendingIntent)
        builder.r(
            NotificationUtil.getNotificationIconRes(NotificationIconType.Others)
        )
        if (title != null) {
            builder.t(title)
        }
        builder.i(context.getString(R.string.app_name))
        builder.h(statusBarMessage)
        // progress bar only when both values are known
        if (0 <= cur && 0 <= max) {
            builder.setProgress(max, cur, false)
        }
        builder.u(mStartTime)
        builder.e(false)
        doNotify(10, builder.b())
    }
}
