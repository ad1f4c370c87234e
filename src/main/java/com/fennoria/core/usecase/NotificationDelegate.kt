/*
 * Builds and posts Android notifications for new direct messages, new replies, and batches of
 * newly fetched tweets. The DM and reply entry points first check a per-account last-notified id
 * kept in the "notification" preferences, then load and resize the sender's icon on the IO
 * dispatcher, then build the notification. The new-tweet path merges the incoming fetch results
 * with those saved for the notification already showing, posts one summary per account, and saves
 * the merged list for the next round. Every post goes through doNotify. Below Android 8.0 it
 * applies vibration and LED defaults itself and plays the ringtone with a 3-second throttle shared
 * by all instances.
 */
package com.fennoria.core.usecase

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap

import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.target.Target

import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.core.AppCache
import com.fennoria.core.R
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.NotificationIconType
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.TPColor
import com.fennoria.main.ui.IntentAccepterForNotification
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.asMainActivityProvider
import com.fennoria.shared_core.getShortTitle
import com.fennoria.shared_core.repository.NotificationRepository
import com.fennoria.shared_core.util.NotificationUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.TPImageUtil
import com.fennoria.shared_core.util.retweetedStatusOrStatus

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import jp.quasatro.util.TkUtilException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import twitter4j.DirectMessage
import twitter4j.Status
import twitter4j.User

class NotificationDelegate(
    private val logger: MyLogger,
    private val context: Context,
) {
    
    /**
     * Lazy so the repository is only created on first use; it supplies ringtone, vibration and LED
     * settings, saves last-notified ids and fetch results, and is passed on for channel creation.
     */
    private val notificationRepository by lazy { NotificationRepository(logger, context) }
    /**
     * Private preferences file holding the per-account last-notified ids and the reply ticker and
     * action-button settings read below.
     */
    private val preferenceForNotification: SharedPreferences by lazy { context.getSharedPreferences("notification", Context.MODE_PRIVATE) }

    companion object {
        /**
         * Request codes for the PendingIntents; the DM and reply notification ids are these codes
         * plus one, giving fixed ids 2 and 1.
         */
        private const val PI_REQUEST_CODE_REPLY = 0
        private const val PI_REQUEST_CODE_DM = 1
        private const val PI_REQUEST_CODE_NEW_TWEET = 2

        // 短時間に連続した通知音をスキップする用
        private var sLastNotificationRingtonePlayedTime: Long = 0
    }

    /**
     * On 8.0 and above, sound, vibration and lights come from the notification channel, so the
     * builder is posted as is. Below 8.0 there are no channels, so defaults must be set before
     * build() and the ringtone is played by hand after notify().
     */
    private fun doNotify(notificationId: Int, notificationBuilder: NotificationCompat.Builder, nm: NotificationManager) {
        logger.dd("notify[$notificationId]")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0以上
            nm.notify(notificationId, notificationBuilder.build())
        } else {
            // 8.0未満
            setVibrationLights(notificationBuilder)
            nm.notify(notificationId, notificationBuilder.build())
            playNotificationRingtone()
        }
    }
    
    /**
     * Returns null for a null bitmap, the rounded copy when round is true, and otherwise the same
     * bitmap instance.
     */
    private fun getRoundedBitmapIfNeeded(
        resources: Resources,
        bitmap: Bitmap?,
        round: Boolean,
    ): Bitmap? {
        return if (bitmap != null) {
            if (round) {
                TPImageUtil.getRoundedBitmap(resources, bitmap)
            } else {
                bitmap
            }
        } else {
            null
        }
    }

    /**
     * Compares the id with the last one stored under prefix + account id, where missing means 0.
     * Example: stored 100 and id 150 gives false and records 150, so a second call with 150 gives
     * true. The check itself marks the id as sent, even if building the notification then fails.
     */
    @SuppressLint("InlinedApi")
    private fun isAlreadyNotificationSent(logPrefix: String, notificationIdPrefix: String, notificationId: Long, accountId: AccountId): Boolean {
        val key = notificationIdPrefix + accountId.toString()
        val lastNotificationId =
            preferenceForNotification.getLong(key, 0L)
        if (notificationId > lastNotificationId) {
            // まだ通知していない
            logger.d(logPrefix + "isAlreadyNotificationSent: 未通知, lastId[" + lastNotificationId + "], id[" + notificationId + "], key[" + key + "]")
            notificationRepository.saveLastNotificationId(notificationIdPrefix, accountId, notificationId)
            return false
        }
        // すでに通知済み
        logger.d(logPrefix + "isAlreadyNotificationSent: 通知済, lastId[" + lastNotificationId + "], id[" + notificationId + "], key[" + key + "]")
        return true
    }

    /**
     * A null user or a failed download both fall back to the launcher icon, so callers get a
     * bitmap unless resizing throws.
     */
    suspend fun loadResizedUserIconImage(user: User?): Bitmap? {
        if (user == null) {
            logger.dd("ユーザーアイコンロード失敗")
            return BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher) // dummy image
        }
        logger.dd("load start[@" + user.screenName + "]")
        val userIconImageUrl = ProfileImage.getUrl(user, ProfileImage.ThumbnailQuality.ORIGINAL)
        return loadUserIconImage(userIconImageUrl)
            ?.let {
                logger.dd("ユーザーアイコンロード成功")
                resizeToUserIconImage(it) ?: throw NullPointerException("cannot resize icon")
            }
            ?: run {
                logger.dd("ユーザーアイコンロード失敗")
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher) // dummy image
            }
    }

    private suspend fun loadUserIconImage(imageUrl: String): Bitmap? {
        // The coroutine resumes from the target's onSuccess, or with null from the listener's
        // onError or onCancel. Cancelling the caller disposes of the request.
        return suspendCancellableCoroutine { cont ->
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .target(object: Target {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onSuccess(result: Drawable) {
                        logger.dd("loaded, resume")
                        val bitmap = result.toBitmap()
                        // The target's onSuccess is the one place that resumes with a bitmap; the
                        // listener's onSuccess below only logs.
                        cont.resume(bitmap)
                    }

                    override fun onError(error: Drawable?) {
                    }
                })
                .listener(object: ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                    }

                    override fun onCancel(request: ImageRequest) {
                        // Checked because a cancel started by the caller has already cancelled the
                        // continuation, and resuming it again is not allowed.
                        if (cont.isActive) cont.resume(null)
                    }

                    override fun onError(request: ImageRequest, throwable: Throwable) {
                        logger.ee("error: ${throwable.localizedMessage}", throwable)
                        cont.resume(null)
                    }

                    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                        logger.dd("success: loaded from [$metadata]")
                    }
                })
                .build()
            val imageLoader = Coil.imageLoader(request.context)
            val disposable = imageLoader.enqueue(request)
            cont.invokeOnCancellation { disposable.dispose() }
        }
    }

    private fun makeReplyIntent(status: Status, user: User?, accountId: AccountId): Intent {
        val intent = context.asMainActivityProvider().activityProvider
            .createTweetComposeActivityIntent(context, accountId)
        intent.putExtra("IN_REPLY_TO_STATUS_ID", status.id)
        if (user != null) {
            intent.putExtra("BODY", "@${user.screenName} ")
            // With no user on the status, the compose screen gets the user id instead, and the
            // user is put in DBCache so it can be found by that id.
            if (status.user == null) {
                DBCache.sUserCacheByUserId.put(user.id, user)
                intent.putExtra("IN_REPLY_TO_USER_ID", user.id)
            }
        }
        return intent
    }

    /**
     * A null ringtone URI from the repository means silent mode, and an unresolvable ringtone is
     * dropped without a sound.
     */
    private fun playNotificationRingtone() {
        val ringtoneUrl = notificationRepository.getNotificationRingtoneUrl()
        if (ringtoneUrl == null) {
            logger.dd("Silent")
            return
        }

        val ringtone = RingtoneManager.getRingtone(context, ringtoneUrl) ?: return

        val now = System.currentTimeMillis()
        // The time of the last call is stored even when playback is skipped, so a steady stream
        // keeps the sound off. Example: played at 0 ms, a call at 2000 is skipped and stored, and
        // a call at 4500 is only 2500 ms after that, so it is skipped too.
        val duration = now - sLastNotificationRingtonePlayedTime
        if (duration < 3000) {
            logger.dd("title[" + ringtone.getTitle(context) + "], but skip! elapsed[" + duration + "ms]")
        } else {
            ringtone.play()
            logger.dd("title[" + ringtone.getTitle(context) + "], elapsed[" + duration + "ms]")
        }
        sLastNotificationRingtonePlayedTime = now
    }

    /**
     * Resizes to the platform's notification large-icon size and rounds the result when the
     * rounded-thumbnail setting is on.
     */
    private fun resizeToUserIconImage(srcImage: Bitmap?): Bitmap? {
        if (srcImage == null) {
            return null
        }
        val resources = context.resources
        val width = resources
            .getDimension(android.R.dimen.notification_large_icon_width)
            .toInt()
        val height = resources
            .getDimension(android.R.dimen.notification_large_icon_height)
            .toInt()

        var bitmap = srcImage
        try {
            bitmap = getRoundedBitmapIfNeeded(
                resources,
                TPImageUtil.resizeImage_SizePrior(srcImage, width, height),
                TPConfig.useRoundedThumbnail.value
            )
        } catch (e: TkUtilException) {
            logger.e(e)
        }

        return bitmap
    }

    /**
     * Collects the defaults flags bit by bit. Example: vibration on and LED on with a transparent
     * color gives DEFAULT_VIBRATE or DEFAULT_LIGHTS. DEFAULT_SOUND is never set, because the sound
     * is played separately by playNotificationRingtone.
     */
    private fun setVibrationLights(notificationBuilder: NotificationCompat.Builder) {
        var defaultFlag = 0
        if (notificationRepository.isUseNotificationVibration()) {
            // バイブを使う
            defaultFlag = defaultFlag or Notification.DEFAULT_VIBRATE
        }
        if (notificationRepository.isUseNotificationLED()) {
            // LED を使う
            val color = notificationRepository.getNotificationLEDColor()
            if (color == TPColor.COLOR_TRANSPARENT) {
                // Default
                logger.dd("default color")
                defaultFlag = defaultFlag or Notification.DEFAULT_LIGHTS
            } else {
                // Custom
                logger.dd("custom color[" + SharedUtil.hex(color) + "]")
                // A custom color blinks 500 ms on and 3000 ms off.
                notificationBuilder.setLights(color.value, 500, 3000)
            }
        } else {
            // LED は使わない
            logger.dd("no LED")
        }
        logger.dd("[$defaultFlag]")
        notificationBuilder.setDefaults(defaultFlag)
    }

    @SuppressLint("InlinedApi")
    private fun showNewDMNotificationIn(
        message: DirectMessage,
        userIconImage: Bitmap?,
        rawDataRepository: RawDataRepository
    ) {

        // create notification channels if needed
        NotificationUtil.createNotificationChannels(context, notificationRepository)

        // intent
        val intent = Intent(context, IntentAccepterForNotification::class.java)
        // The data URI is part of Intent equality, so giving each notification type its own URI
        // keeps its PendingIntent apart from the others.
        intent.data = Uri.parse("https://app.example/dummy/" + (PI_REQUEST_CODE_DM + 1))
        intent.putExtra("NOTIFICATION_TYPE", 2)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a tap
        // always carries the latest values.
        val pendingIntent = PendingIntent.getActivity(context, PI_REQUEST_CODE_DM, intent, PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM())

        // notification
        val applicationContext = context.applicationContext
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "channel_dm")
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        if (userIconImage != null) {
            notificationBuilder.setLargeIcon(userIconImage)
        }

        // sender
        val user = rawDataRepository.loadUser(message.senderId)

        // ticker
        val tickerText = if (user != null) {
            context.getString(R.string.notification_new_dm_ticker) + "(" + user.name + ")"
        } else {
            context.getString(R.string.notification_new_dm_ticker)
        }
        notificationBuilder.setTicker(tickerText) // 通知バー表示文字列

        notificationBuilder.setContentTitle("FennoRia (New Message)") // ドロワー展開後表示文字列
        notificationBuilder.setContentText(
            if (user == null) {
                context.getString(R.string.notification_new_dm_text)
            } else {
                context.getString(R.string.notification_new_dm_text_with_user, user.screenName)
            }
        )
        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setAutoCancel(true)

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is fixed at 2, so each new DM notification replaces the previous one instead of
        // stacking.
        doNotify(PI_REQUEST_CODE_DM + 1, notificationBuilder, nm)
    }

    @SuppressLint("InlinedApi")
    private fun showNewReplyNotificationIn(accountId: AccountId, status: Status?, userIconImage: Bitmap?) {

        // create notification channels if needed
        NotificationUtil.createNotificationChannels(context, notificationRepository)

        // intent
        val intent = Intent(context, IntentAccepterForNotification::class.java)
        intent.data = Uri.parse("https://app.example/dummy/" + (PI_REQUEST_CODE_REPLY + 1))
        intent.putExtra("NOTIFICATION_TYPE", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(context, PI_REQUEST_CODE_REPLY, intent, PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM())

        // notification
        val applicationContext = context.applicationContext
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "channel_reply")
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        if (userIconImage != null) {
            notificationBuilder.setLargeIcon(userIconImage)
        }

        // ticker
        val tickerType = preferenceForNotification.getString("ReplyNotificationTickerType", "content")
        val user = status?.user
        val tickerText = when {
            user == null || status == null -> context.getString(R.string.notification_new_reply_ticker)
            tickerType == "name" -> context.getString(R.string.notification_new_reply_ticker) + "(" + user.name + ")"
            tickerType == "name_content" -> user.name + ":" + status.text
            else -> status.text
        }
        notificationBuilder.setTicker(tickerText ) // 通知バー表示文字列

        // ドロワー展開後表示文字列
        // 本文をドロワー展開後に表示する場合
        if ((tickerType == "name_content" || tickerType == "content") && status != null) {
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(status.text))
        }

        // user
        if (user == null) {
            notificationBuilder.setContentTitle("FennoRia (New Reply)")
            notificationBuilder.setContentText(context.getString(R.string.notification_new_reply_text))
        } else {
            notificationBuilder.setContentTitle(user.name)
            // user came from status?.user, so a non-null user here means status is non-null too.
            notificationBuilder.setContentText(status!!.text)

            // 返信ボタン
            if (preferenceForNotification.getBoolean("ShowNotificationButton", true)) {
                notificationBuilder.addAction(R.drawable.ic_action_view_as_list, context.getString(R.string.menu_show_tweet), pendingIntent)

                // For a retweet, the reply targets the original tweet rather than the retweet
                // wrapper.
                val originalStatus = status.retweetedStatusOrStatus // RT→元ツイート

                // intent for reply
                AppCache.saveTweetStatuses(originalStatus)
                val replyIntent = makeReplyIntent(originalStatus, user, accountId)
                replyIntent.putExtra("FROM_NOTIFICATION", true)

                // Shares a request code with the show action, but the target activity differs, so
                // Android keeps the two PendingIntents apart.
                val replyPendingIntent = PendingIntent.getActivity(context, PI_REQUEST_CODE_REPLY, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM())
                notificationBuilder.addAction(R.drawable.ic_action_reply, context.getString(R.string.reply_button), replyPendingIntent)

                // 通知数を設定する
                notificationBuilder.setNumber(2)
            }
        }
        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setAutoCancel(true)

        // notify
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Fixed id 1, so a newer reply notification replaces the older one.
        doNotify(PI_REQUEST_CODE_REPLY + 1, notificationBuilder, nm)
    }
    
    /**
     * Returns false only when the message id was already notified for the main account. Once past
     * that check it returns true, even when loading or posting threw, because the catch only logs.
     */
    suspend fun showNewDMNotification(message: DirectMessage, rawDataRepository: RawDataRepository): Boolean {
        logger.dd("start, sender["+ message.senderId +"], recipient["+message.recipientId+"]")

        val mainAccountId = context.asAuthInstanceProvider().accountProvider.getMainAccountId()

        // 通知済みチェック: すでに通知済みならnop
        if (isAlreadyNotificationSent("showNewDMNotification: ", "LastMessageNotificationId_", message.id, mainAccountId)) {
            logger.dd("　-> 通知済み[" + message.id + "]")
            return false
        }

        try {
            // The user lookup and the icon download run on the IO dispatcher; building and posting
            // run back on the caller's context.
            val userIconImage = withContext(Dispatchers.IO) {
                val user = rawDataRepository.loadUser(message.senderId)
                loadResizedUserIconImage(user)
            }

            // normal notification
            showNewDMNotificationIn(message, userIconImage, rawDataRepository)
        } catch (e: Throwable) {
            // 予期しない例外
            logger.ee(e)
        }

        return true
    }

    /**
     * Returns false for a null status, a duplicate, or the user's own tweet, and true otherwise,
     * even if posting then fails. ignoreNotifiedFlag skips both the duplicate check and the
     * own-tweet check.
     */
    suspend fun showNewReplyNotification(accountId: AccountId, status: Status?, ignoreNotifiedFlag: Boolean): Boolean {
        logger.dd("start, accountId[" + accountId + "], id[" + status?.id + "]")

        if (status == null) {
            return false
        }

        if (!ignoreNotifiedFlag) {
            // 通知済みチェック: すでに通知済みならnop
            if (isAlreadyNotificationSent("showNewReplyNotification: ", "LastReplyNotificationId_", status.id, accountId)) {
                logger.dd("already sent[" + status.id + "]")
                return false
            }

            // 自分の発言には通知しない
            val user = status.user
            val statusUserId = user?.id
            // A status with no user gives a null id, which never equals the account's Long value,
            // so the notification goes ahead.
            if (statusUserId == accountId.valueAsLong) {
                logger.dd("tweet comes from me[" + status.id + "], userId[" + statusUserId + "]")
                return false
            }
        }

        try {
            val userIconImage = withContext(Dispatchers.IO) {
                loadResizedUserIconImage(status.user)
            }

            // normal notification
            showNewReplyNotificationIn(accountId, status, userIconImage)
        } catch (e: Throwable) {
            // 予期しない例外
            logger.ee(e)
        }

        return true
    }

    /**
     * new_tweets の通知に統合する
     */
    fun showNewTweetNotification(
        accountIdWIN: AccountIdWIN,
        result: List<AutoUpdaterFetchResult>,
        accountImageDrawable: Drawable?
    ) {
        logger.dd("start")

        // notify
        try {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            NotificationUtil.createNotificationChannels(context, notificationRepository)

            showNewTweetNotificationForGroupingMode(accountIdWIN, result, accountImageDrawable, nm)
        } catch (e: Throwable) {
            // 予期しない例外
            logger.ee(e)
        }
    }

    @SuppressLint("InlinedApi")
    private fun showNewTweetNotificationForGroupingMode(
        accountIdWIN: AccountIdWIN,
        result: List<AutoUpdaterFetchResult>,
        accountImageDrawable: Drawable?,
        nm: NotificationManager
    ) {
        val accountImage = accountImageDrawable?.toBitmap()
        // One notification per account, with its id offset by 100000. toInt keeps only the low 32
        // bits of the Long sum.
        val notificationId = (100_000 + accountIdWIN.accountId.valueAsLong).toInt()
        // The results saved when this account's notification was last posted are merged with the
        // new ones, so counts build up until the notification is replaced.
        val oldResultsOnNotification = notificationRepository.loadFetchResultsOnNotification(accountIdWIN)
        val mergedResults = NotificationMerger(logger).mergeFetchResults(oldResultsOnNotification, result)
        logger.dd("通知内の件数: ${mergedResults.size}")

        // intent
        val intent = Intent(context, IntentAccepterForNotification::class.java)
        // The current time in the data URI makes each posted intent distinct from earlier ones
        // with the same request code.
        intent.data = Uri.parse("https://app.example/dummy/201/${System.currentTimeMillis()}")
        intent.putExtra("NOTIFICATION_TYPE", 201)
        // The tab ids are passed as strings, in the same order as the merged results.
        intent.putExtra("TAB_IDS", mergedResults.map { "${it.tabId.value}" }.toTypedArray())
        intent.putExtra("ACCOUNT_ID", accountIdWIN.accountId.valueAsLong)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(context, PI_REQUEST_CODE_NEW_TWEET, intent, PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM())

        // notification
        val applicationContext = context.applicationContext
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "new_tweets")
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.NewTweet))
        if (accountImage != null) {
            notificationBuilder.setLargeIcon(accountImage)
        }

        notificationBuilder.setTicker(context.getString(R.string.event_log_message_new_tweets)) // 通知バー表示文字列

        // ドロワー展開後表示文字列
        notificationBuilder.setContentTitle(context.getString(R.string.event_log_message_new_tweets))
        // Gives the merged count followed by the short titles. Example: three tabs A, B, C give
        // "3: A, B, C".
        notificationBuilder.setContentText(
            mergedResults.size.toString() + ": " +
                    mergedResults.joinToString(", ") { it.shortTitle }
        )

        // タブ別件数のリスト
        val bigText = SpannableStringBuilder()
        for ((i, tabInfo) in mergedResults.withIndex()) {
            // A newline goes before every entry except the first, so there is no trailing blank
            // line.
            if (i >= 1) {
                bigText.append("\n")
            }
            val insertedCount = tabInfo.insertedCount
            // A count of exactly 1 uses the singular string; any other count, including 0, uses
            // the formatted plural string.
            val description = if (insertedCount == 1) {
                context.getString(R.string.event_log_message_1_tweet)
            } else {
                context.getString(R.string.event_log_message_n_tweets, insertedCount)
            }
            bigText.append(tabInfo.shortTitle + ": " + description)
        }
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(bigText)) // 本文をドロワー展開後に表示する

        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setAutoCancel(true)
        logger.dd("notify[$notificationId]: $bigText")
        doNotify(notificationId, notificationBuilder, nm)

        // save info to merge in the future
        notificationRepository.saveFetchResultsOnNotification(accountIdWIN, mergedResults)
    }
}
