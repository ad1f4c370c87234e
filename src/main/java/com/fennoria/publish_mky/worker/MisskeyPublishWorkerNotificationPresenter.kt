/*
 * Builds and posts the notification for a Misskey publish worker. Progress and error notices share
 * notification id 10, so each post replaces the previous one and clearNotification removes it.
 * publishProgress formats a label and hands it to showNotification, which makes sure the channels
 * exist, opens the main activity when tapped and draws a progress bar. showErrorNotification
 * instead opens the publish screen with the draft key and message as extras. Posting and
 * cancelling run on the main dispatcher.
 */
package com.fennoria.publish_mky.worker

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

class MisskeyPublishWorkerNotificationPresenter(
    private val worker: MisskeyPublishWorker
) {
    private val logger = worker.logger

    val context: Context get() = worker.context

    /**
     * Passed to setWhen by both builders, so every update shows the same time; it stays 0 until
     * assigned from outside.
     */
    internal var mStartTime = 0L

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, a later intent matching an earlier one updates
     * its extras, so an error notice carries the newest draft key and message.
     */
    private fun createPendingIntent(intent: Intent): PendingIntent {
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            TkUtil.pendingIntentImmutableFlagIfOverM or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Reusing an id makes the system replace the notification already shown under it.
     */
    private suspend fun doNotify(notificationId: Int, n: Notification) {
        withContext(Dispatchers.Main) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(
                notificationId,
                n
            )
        }
    }

    /**
     * Cancels id 10, the id both builders post under, so it removes whichever notice is showing.
     */
    suspend fun clearNotification() {
        withContext(Dispatchers.Main) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(
                10
            )
        }
    }

    /**
     * A max of exactly 100 counts as a percentage: value 42 gives "prefix [42%]", while value 3
     * with max 7 gives "prefix [3/7]". Both are shown with no subtext.
     */
    suspend fun publishProgress(prefix: String, value: Int, max: Int) {
        if (max == 100) {
            // 割合
            showNotification(
                null,
                "$prefix [$value%]",
                value,
                max
            )
        } else {
            // 割合以外
            showNotification(
                null,
                "$prefix [$value/$max]",
                value,
                max
            )
        }
    }

    /**
     * Tapping opens the publish screen for the default account, with the draft key and full error
     * message as extras so the draft can be restored there.
     */
    suspend fun showErrorNotification(restoreDraftKey: Long, errorMessage: CharSequence?) {
        var _errorMessage: CharSequence = errorMessage ?: ""
        logger.dd { "$_errorMessage" }
        val notificationIconType = NotificationIconType.Others
        val intent = (context.asMainActivityProvider().activityProvider)
            .createMisskeyPublishActivityIntent(context, AccountIdWIN.DEFAULT)
        intent.putExtra("RESTORE_DRAFT_KEY", restoreDraftKey)
        intent.putExtra("ERROR_MESSAGE", _errorMessage)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentIntent: PendingIntent = createPendingIntent(intent)
        val builder = NotificationCompat.Builder(context, "channel_note")
        builder.setContentIntent(contentIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(notificationIconType))
        // This cut comes after the extra is set, so only the shown text is shortened: a
        // 150-character message shows its first 100 characters.
        if (_errorMessage.length > 100) _errorMessage = _errorMessage.subSequence(0, 100).toString()
        builder.setSubText(_errorMessage)
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText(_errorMessage)
        builder.setWhen(mStartTime)
        // Unlike progress notices, this one is dismissed when tapped.
        builder.setAutoCancel(true)
        doNotify(
            10,
            builder.build()
        )
    }

    suspend fun showNotification(title: String?, text: String, value: Int, max: Int) {
        logger.dd { "[$title][$text]" }
        // Channels are created on every call, before the builder targets the "channel_note"
        // channel.
        val repo = NotificationRepository(MyLogger(""), context)
        NotificationUtil.createNotificationChannels(context, repo)

        val notificationIconType = NotificationIconType.Others
        // ステータスバーのメッセージ表示領域をタップした際の動作を定義
        val intent = (context.asMainActivityProvider().activityProvider)
            .createMainActivityIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentIntent = createPendingIntent(intent)
        val builder = NotificationCompat.Builder(
            context,
            "channel_note"
        )

        builder.setContentIntent(contentIntent)

        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(notificationIconType))
        if (title != null) {
            // タイトル（1行目）
            builder.setSubText(title)
        }

        // アプリの正式名称は固定表示
        builder.setContentTitle(context.getString(R.string.app_name))

        // メッセージ（2行目）
        builder.setContentText(text)

        // 進捗表示: 値が負の場合は設定しない
        if (0 <= value && 0 <= max) {
            // Determinate bar: with max 100 and value 42 it is drawn 42% full.
            builder.setProgress(max, value, false)
        }

        // 表示開始時刻
        builder.setWhen(mStartTime)

        // Stays after a tap, so progress remains until replaced or cleared through
        // clearNotification.
        builder.setAutoCancel(false)

        // 表示
        doNotify(
            10,
            builder.build()
        )
    }
}
