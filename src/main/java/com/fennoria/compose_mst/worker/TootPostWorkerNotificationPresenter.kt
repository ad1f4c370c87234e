/*
 * Builds and posts the ongoing progress notification and the failure notification for a
 * TootPostWorker. Both are posted under notification id 10, so each call replaces whatever is
 * showing, and clearNotification removes it. publishProgress formats a counter and passes it to
 * showNotification. showErrorNotification instead builds an intent back to the compose screen that
 * carries the draft id, the error text and the quote flag. Both builders share createPendingIntent
 * and doNotify, and both use mStartTime as the shown timestamp.
 */
package com.fennoria.compose_mst.worker

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat

import com.fennoria.compose_mst.R
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.NotificationIconType
import com.fennoria.shared_core.asMainActivityProvider
import com.fennoria.shared_core.repository.NotificationRepository
import com.fennoria.shared_core.util.NotificationUtil

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TootPostWorkerNotificationPresenter(private val worker: TootPostWorker) {
    val context: Context
        get() = worker.context

    /**
     * Passed to setWhen by both builders; it stays 0 until something assigns it.
     */
    internal var mStartTime = 0L

    @WorkerThread
    suspend fun clearNotification() {
        // NotificationManager calls run on the main dispatcher, like doNotify, and cancel uses the
        // same id 10 that doNotify posts under.
        withContext(Dispatchers.Main) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(10)
        }
    }

    @WorkerThread
    suspend fun publishProgress(desc: String, current: Int, total: Int) {
        // A total of exactly 100 is shown as a percentage: ("Uploading", 40, 100) becomes
        // "Uploading [40%]", while (2, 5) becomes "Uploading [2/5]".
        if (total == 100) {
            showNotification(null, "$desc [$current%]", current, total)
        } else {
            showNotification(null, "$desc [$current/$total]", current, total)
        }
    }

    @WorkerThread
    suspend fun showErrorNotification(draftId: Long, errorMessage: CharSequence?, useQuoteTweet: Boolean) {
        // A null message becomes empty, which leaves the title and text blank.
        val errorMessage = errorMessage ?: ""

        val intent = context.asMainActivityProvider().activityProvider.createTootComposeActivityIntent(
                context,
                AccountIdWIN.DEFAULT
            )
            .apply {
                putExtra("RESTORE_DRAFT_KEY", draftId)
                putExtra("ERROR_MESSAGE", errorMessage.toString())
                putExtra("CONVERT_TO_QUOTE_TWEET_FLAG", useQuoteTweet)
                // NEW_TASK is required because the worker's context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        val pendingIntent = createPendingIntent(intent)

        val builder = NotificationCompat.Builder(context, "channel_tweet")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))

        // Only the first 100 characters are kept, so a 250-character error shows characters 0 to
        // 99 as both title and text.
        val errorMessageForTitle = if (errorMessage.length > 100) errorMessage.subSequence(0, 100).toString() else errorMessage

        builder.setContentTitle(errorMessageForTitle)
        builder.setSubText("FennoRia")

        builder.setContentText(errorMessageForTitle)
        builder.setWhen(mStartTime)
        // Tapping the error notification dismisses it.
        builder.setAutoCancel(true)

        val notification = builder.build()
        doNotify(10, notification)
    }

    private fun createPendingIntent(intent: Intent): PendingIntent {
        // Request code 0 with FLAG_UPDATE_CURRENT means a newer intent that matches an existing
        // one overwrites its extras, so the latest draft id and error replace the earlier ones.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.pendingIntentImmutableFlagIfOverM
        )
    }

    @WorkerThread
    suspend fun showNotification(title: String?, subtitle: String, progress: Int, progressMax: Int) {
        MyLog.dd("[$title][$subtitle]")

        // The "channel_tweet" channel must exist before posting on Android 8 and later, or the
        // notification is dropped.
        NotificationUtil.createNotificationChannels(context, NotificationRepository(MyLogger(""), context))

        val intent = context.asMainActivityProvider().activityProvider.createMainActivityIntent(context)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        val pendingIntent = createPendingIntent(intent)

        val builder = NotificationCompat.Builder(context, "channel_tweet")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))

        if (title != null) {
            builder.setContentTitle(title)
        }
        builder.setSubText(context.getString(R.string.app_name))

        builder.setContentText(subtitle)
        // A negative progress or maximum skips the bar, so (-1, -1) gives a text-only
        // notification.
        if (progress >= 0 && progressMax >= 0) {
            builder.setProgress(progressMax, progress, false)
        }
        builder.setWhen(mStartTime)
        // Stays visible until clearNotification runs or an error notification replaces it under
        // the same id.
        builder.setAutoCancel(false) // control from outside

        val notification = builder.build()
        doNotify(10, notification)
    }

    private suspend fun doNotify(pnid: Int, notification: Notification) {
        // Posting is switched to the main dispatcher even though callers run on the worker thread.
        withContext(Dispatchers.Main) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(pnid, notification)
        }
    }
}
