/*
 * Shows, updates and removes one status-bar notification for a Bluesky post worker: a progress
 * line while posting, and an error that opens the compose screen when tapped. Every notification
 * uses id 10 on channel "channel_toot", so each call replaces the one before and clearNotification
 * removes whichever is showing. Posting and cancelling both run on the main dispatcher. Nothing
 * here assigns mStartTime, so the shown timestamp is 0 until the caller sets it.
 */
package com.fennoria.publish_bsky.worker

import android.annotation.SuppressLint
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

class BlueskyPostWorkerNotificationPresenter(private val worker: BlueskyPostWorker) {
    /**
     * Read through the worker on each access, while the logger below is taken once when the
     * presenter is built.
     */
    val context: Context
        get() = worker.context
    private val logger: MyLogger = worker.logger

    ///////////////////////////////////////////////////////////////////////////////////////////
    // ワーカースレッドからUIへの通知
    ///////////////////////////////////////////////////////////////////////////////////////////

    internal var mStartTime: Long = 0

    /**
     * 進捗状況の通知
     */
    suspend fun publishProgress(text: String, progress: Int, max: Int) {
        // A max of 100 is shown as a percentage, so progress 42 gives "text [42%]", while progress
        // 2 of max 5 gives "text [2/5]".
        if (max == 100) {
            // アップロード率も表示する
            showNotification(null, "$text [$progress%]", progress, max)
        } else {
            showNotification(null, "$text [$progress/$max]", progress, max)
        }
    }

    /**
     * エラー通知(通知をクリックすると投稿画面に遷移する)
     */
    @SuppressLint("PrivateResource")
    suspend fun showErrorNotification(restoreDraftKey: Long, errorMessage: CharSequence?) {
        // A null message becomes empty, so logging, the intent extra and the truncation below all
        // get a non-null value.
        val msg = errorMessage ?: ""
        logger.dd(msg.toString())

        val intent = context.asMainActivityProvider()
            .activityProvider.createBlueskyPostComposeActivityIntent(context, AccountIdWIN.DEFAULT).apply {
                // The draft key and the full, untruncated message go to the compose screen as
                // intent extras.
                putExtra("RESTORE_DRAFT_KEY", restoreDraftKey)
                putExtra("ERROR_MESSAGE", msg)
            }
        // Needed because the activity is started from a notification rather than from an activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentIntent = createPendingIntent(intent)

        val builder = NotificationCompat.Builder(
            context,
            "channel_toot"
        )
        builder.setContentIntent(contentIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        // 長すぎるメッセージは先頭100文字に切り詰める
        val shortMsg = if (msg.length > 100) msg.subSequence(0, 100).toString() else msg
        builder.setTicker(shortMsg)
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText(shortMsg)
        builder.setWhen(mStartTime)
        // Tapping dismisses the error, unlike the progress notification, which stays until it is
        // cleared.
        builder.setAutoCancel(true)
        val notification = builder.build()
        doNotify(10, notification)
    }

    private fun createPendingIntent(intent: Intent): PendingIntent {
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent has its
        // extras replaced, so a later error carries its own draft key and message.
        return PendingIntent.getActivity(
            context, 0, intent,
            (TkUtil.pendingIntentImmutableFlagIfOverM or PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    /**
     * 通知表示の処理を共通化する
     *
     * @param ticker ticker
     * @param text 本文
     */
    suspend fun showNotification(
        ticker: String?,
        text: String,
        progress: Int,
        max: Int
    ) {
        logger.dd("[$ticker][$text]")

        // Runs before every notification, progress updates included, so that "channel_toot" exists
        // when the notification is posted.
        NotificationUtil.createNotificationChannels(context, NotificationRepository(MyLogger(""), context))

        val intent = context.asMainActivityProvider().activityProvider.createMainActivityIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val contentIntent = this.createPendingIntent(intent)

        val builder = NotificationCompat.Builder(
            context,
            "channel_toot"
        )
        builder.setContentIntent(contentIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        if (ticker != null) {
            builder.setTicker(ticker)
        }
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText(text)
        // A negative value for either argument leaves out the bar, so progress -1 shows only the
        // text.
        if (progress >= 0 && max >= 0) {
            builder.setProgress(max, progress, false)
        }
        builder.setWhen(mStartTime)
        builder.setAutoCancel(false)
        val notification = builder.build()
        doNotify(10, notification)
    }

    suspend fun clearNotification() {
        withContext(Dispatchers.Main) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Uses the same id as doNotify, so this removes the progress or error notification,
            // whichever was posted last.
            notificationManager.cancel(10)
        }
    }

    private suspend fun doNotify(notificationId: Int, notification: Notification) {
        withContext(Dispatchers.Main) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
        }
    }
}
