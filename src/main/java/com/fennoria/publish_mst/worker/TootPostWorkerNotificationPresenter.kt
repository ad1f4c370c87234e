/*
 * Shows, updates and cancels one status notification for a TootPostWorker, always under id 10 on
 * the "channel_toot" channel, so each new notification replaces the one before it. publishProgress
 * formats a progress line and passes it to showNotification, which opens the main activity when
 * tapped and can show a progress bar. showErrorNotification instead opens the compose screen with
 * the draft id and error message attached. Both build with NotificationCompat, use mStartTime as
 * the shown time, and post through doNotify on the main dispatcher; clearNotification removes
 * whichever one is showing.
 */
package com.fennoria.publish_mst.worker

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

class TootPostWorkerNotificationPresenter(private val worker: TootPostWorker) {
    /**
     * Used as the notification's shown time by both builders; it stays 0 until something outside
     * the class assigns it, and it is not changed between updates.
     */
    internal var mStartTime: Long = 0
    private val logger: MyLogger = worker.logger

    private fun createPendingIntent(intent: Intent): PendingIntent {
        // The request code is always 0, so an equal intent reuses the same PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with the newest ones, such as the latest draft
        // id.
        return PendingIntent.getActivity(getContext(), 0, intent, TkUtil.pendingIntentImmutableFlagIfOverM or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private suspend fun doNotify(notificationId: Int, notification: Notification) {
        // Posting runs on the main dispatcher, and the caller suspends until notify has returned.
        withContext(Dispatchers.Main) {
            val notificationManager = getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
        }
    }

    suspend fun clearNotification() {
        withContext(Dispatchers.Main) {
            val notificationManager = getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Id 10 is the only id both show methods post under, so this removes either a progress
            // notification or an error notification.
            notificationManager.cancel(10)
        }
    }

    fun getContext(): Context {
        return worker.context
    }

    //
    //	通知表示エリア
    //
    suspend fun publishProgress(message: String, current: Int, max: Int) {
        // A max of 100 is read as a percentage: publishProgress("msg", 42, 100) shows "msg [42%]",
        // while (3, 5) shows "msg [3/5]"; the ticker is always null here.
        if (max == 100) {
            // 進捗率
            showNotification(null, "$message [$current%]", current, max)
        } else {
            showNotification(null, "$message [$current/$max]", current, max)
        }
    }

    suspend fun showErrorNotification(draftId: Long, messageEx: CharSequence?) {
        // A null message becomes an empty string; the full text is logged and put into the intent
        // before any truncation.
        var message: CharSequence = messageEx ?: ""
        logger.dd(message.toString())
        val intentTootCompose = getContext().asMainActivityProvider().activityProvider.createTootComposeActivityIntent(getContext(), AccountIdWIN.DEFAULT)
        intentTootCompose.putExtra("RESTORE_DRAFT_KEY", draftId)
        intentTootCompose.putExtra("ERROR_MESSAGE", message)
        // NEW_TASK lets the activity start from the worker's non-activity context.
        intentTootCompose.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = createPendingIntent(intentTootCompose)
        val builder = NotificationCompat.Builder(getContext(), "channel_toot")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        // Only the ticker and the content text are cut to the first 100 characters; the intent
        // extra keeps the original full message.
        if (message.length > 100) {
            message = message.subSequence(0, 100).toString()
        }
        builder.setTicker(message)
        builder.setContentTitle(getContext().getString(R.string.app_name))
        builder.setContentText(message)
        builder.setWhen(mStartTime) // 通知時間を記録
        // Tapping opens the compose screen with the draft and dismisses the notification.
        builder.setAutoCancel(true) // タップしたらすぐに消える
        val notification = builder.build()
        doNotify(10, notification)
    }

    suspend fun showNotification(messageTicker: String?, message: String?, progressCurrent: Int, progressMax: Int) {
        logger.dd("[" + messageTicker + "][" + message + "]")

        // 通知チャンネルを準備する
        NotificationUtil.createNotificationChannels(getContext(), NotificationRepository(MyLogger(""), getContext()))
        val intentApp = getContext().asMainActivityProvider().activityProvider.createMainActivityIntent(getContext())
        intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = createPendingIntent(intentApp)
        val builder = NotificationCompat.Builder(getContext(), "channel_toot")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        if (messageTicker != null) {
            builder.setTicker(messageTicker)
        }
        builder.setContentTitle(getContext().getString(R.string.app_name))
        builder.setContentText(message)
        // A negative current or max skips the progress bar and shows text only; publishProgress
        // passes its values through unchanged.
        if (progressCurrent >= 0 && progressMax >= 0) {
            builder.setProgress(progressMax, progressCurrent, false)
        }
        builder.setWhen(mStartTime) // 通知時間を記録
        // Tapping does not dismiss it, so it stays until replaced under id 10 or removed by
        // clearNotification.
        builder.setAutoCancel(false)
        val notification = builder.build()
        doNotify(10, notification)
    }
}
