/*
 * Shows and updates a single status notification, id 10 on channel "channel_tweet", for a
 * TweetPostWorker's posting job. publishProgress formats the message and passes it to
 * showNotification, which registers channels, points the tap at the main activity and draws a
 * progress bar. showErrorNotification replaces the same notification with one that dismisses when
 * tapped and reopens the compose screen with the draft key, error text and quote flag, while
 * clearNotification cancels id 10. Every notify and cancel call runs on the Main dispatcher.
 * mStartTime is used as the timestamp of every notification and stays 0 until something assigns
 * it.
 */
package com.fennoria.compose.worker

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.fennoria.domain.AccountId
import com.fennoria.domain.NotificationIconType
import com.fennoria.android_core.asMainActivityProvider
import com.fennoria.android_core.repository.NotificationRepository
import com.fennoria.android_core.util.NotificationUtil

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TweetPostWorkerNotificationPresenter(
    private val worker: TweetPostWorker
) {
    /**
     * Read from the worker on every access rather than cached.
     */
    val context: Context
        get() = worker.context

    private fun createPendingIntent(intent: Intent): PendingIntent? {
        // Request code 0 is used on every call, so an Intent matching an earlier one under
        // Intent.filterEquals reuses that PendingIntent, and FLAG_UPDATE_CURRENT swaps in the new
        // extras.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        flags = flags or TkUtil.getPendingIntentImmutableFlagIfOverM()

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            flags
        )
    }

    private suspend fun doNotify(notifyId: Int, notification: Notification) {
        // Posting from the worker's coroutine is switched to the Main dispatcher before
        // NotificationManager is touched.
        withContext(Dispatchers.Main) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                notifyId,
                notification
            )
        }
    }

    /**
     * Id 10 is the one both show methods post under, so this removes either the progress or the
     * error notification.
     */
    suspend fun clearNotification() {
        withContext(Dispatchers.Main) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                10
            )
        }
    }

    /**
     * 進捗状況の更新
     */
    suspend fun publishProgress(
        message: String?,
        jobIndex: Int,
        jobCount: Int
    ) {
        val title: String?
        val text: String
        // A count of exactly 100 is read as a percentage, so jobIndex 42 shows "msg [42%]"; any
        // other count, such as 4, shows "msg [2/4]".
        if (jobCount == 100) {
            // 動画のアップロード時に 100% で渡されるケース
            title = null
            text = "$message [$jobIndex%]"
        } else {
            // 複数枚の画像投稿で [1/4][2/4]
            title = null
            text = "$message [$jobIndex/$jobCount]"
        }

        showNotification(title, text, jobIndex, jobCount)
    }

    suspend fun showErrorNotification(
        restoreDraftKey: Long,
        errorMessage: CharSequence?,
        convertToQuoteTweet: Boolean
    ) {

        // A null message becomes an empty string, leaving the title and text blank.
        val errorMessageString = errorMessage ?: ""

        val notifyId = 10

        // ドラフトを復元して編集オプション付きでTweetComposeActivityを起動するPendingIntent
        val i = context.asMainActivityProvider().activityProvider.createTwitterPublishActivityIntent(
            context,
            AccountId.DEFAULT
        )
            .apply {
                // These extras carry what the compose activity needs to restore the draft, show
                // the error and apply the quote option.
                putExtra("RESTORE_DRAFT_KEY", restoreDraftKey)
                putExtra(
                    "ERROR_MESSAGE",
                    errorMessageString.toString()
                )
                putExtra("CONVERT_TO_QUOTE_TWEET_FLAG", convertToQuoteTweet)
            }
        // NEW_TASK is required because the activity is launched from a non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = createPendingIntent(i)

        // Notification Build
        val builder = NotificationCompat.Builder(context, "channel_tweet")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(
            NotificationUtil.getNotificationIconRes(NotificationIconType.Others)
        )
        // Messages longer than 100 chars are cut to the first 100; a 250-char error shows only
        // chars 0 to 99 in both title and text.
        val shortMessage: CharSequence =
            if (errorMessageString.length > 100) {
                errorMessageString.subSequence(0, 100).toString()
            } else {
                errorMessageString
            }
        builder.setContentTitle(shortMessage)
        builder.setSubText("FennoRia")
        builder.setContentText(shortMessage)
        builder.setWhen(mStartTime)
        // Unlike the progress notification, this one dismisses itself when tapped.
        builder.setAutoCancel(true) // 自動的にNotificationを消す

        // Build
        doNotify(notifyId, builder.build())
    }

    @Suppress("SameParameterValue")
    suspend fun showNotification(
        title: String?,
        text: String?,
        jobIndex: Int,
        jobCount: Int
    ) {
        MyLog.dd("[$title][$text]")
        val notifyId = 10
        // Channels are registered before notifying, since on Android 8 and later a notification
        // posted to an unregistered channel is not shown.
        val notificationRepository = NotificationRepository(MyLogger(""), context)
        NotificationUtil.createNotificationChannels(context, notificationRepository) // 未登録ならAndroidのNotificationへチャンネルを登録

        val tmpIntent =
            context.asMainActivityProvider().activityProvider.createMainActivityIntent(context)
        tmpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = createPendingIntent(tmpIntent)

        val builder = NotificationCompat.Builder(context, "channel_tweet")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(
            NotificationUtil.getNotificationIconRes(NotificationIconType.Others)
        )
        if (title != null) {
            builder.setContentTitle(title)
        }
        builder.setSubText("FennoRia")
        builder.setContentText(text)

        // Passing a negative index or count leaves out the progress bar; otherwise the bar is
        // determinate with jobCount as its maximum.
        if (jobIndex >= 0 && jobCount >= 0) {
            // 進捗状況 通知バー
            builder.setProgress(jobCount, jobIndex, false)
        }

        builder.setWhen(mStartTime)
        builder.setAutoCancel(false) // タップしても消さない

        // Build
        doNotify(notifyId, builder.build())
    }

    /**
     * Timestamp shared by every notification this presenter posts.
     */
    internal var mStartTime: Long = 0
}
