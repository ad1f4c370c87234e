/*
 * Builds and posts the app's Android notifications: the per-account new-post summary, the reply
 * and DM builders, and a Bluesky re-login prompt. For new posts, the tab results already shown are
 * loaded from NotificationRepository, merged with the fresh results, rendered into one
 * notification per account and saved again, so each later show or partial removal starts from what
 * is on screen. updateNewTweetNotification drops one tab and then either cancels the notification
 * or re-shows it through showNewPostNotification. On devices below Android O, doNotify also
 * applies vibration and LED settings and plays a ringtone, throttled by a timestamp shared by
 * every instance. isAlreadyNotificationSent keeps the last notified ID per key in
 * SharedPreferences.
 */
package com.fennoria.ui_core.usecase

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import com.fennoria.android_core.R
import com.fennoria.android_core.getShortTitle
import com.fennoria.android_core.repository.NotificationRepository
import com.fennoria.android_core.usecase.NotificationMerger
import com.fennoria.android_core.util.AccountIconLoader
import com.fennoria.android_core.util.NotificationUtil
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_main.ui.IntentAccepterForNotification
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.util.TPColorUtil.hex
import com.fennoria.core.util.lookupServiceType
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.IconSize
import com.fennoria.domain.NotificationIconType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TabId
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.public_resource.R as PublicR
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class NotificationDelegate(private val logger: MyLogger, private val context: Context) : KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val activityProvider  : ActivityProvider by inject()
    /**
     * Created on first use and reused by most methods here; the auth-error path and
     * updateNewTweetNotification build their own instances instead.
     */
    val notificationRepository: NotificationRepository by lazy { NotificationRepository(logger, context) }
    /**
     * Private preferences file "notification", read by isAlreadyNotificationSent to find the last
     * notified ID for each key.
     */
    val preferenceForNotification: SharedPreferences by lazy { context.getSharedPreferences("notification", Context.MODE_PRIVATE) }

    /**
     * The request codes are passed to PendingIntent.getActivity; combined with
     * FLAG_UPDATE_CURRENT, a later intent that matches an earlier one reuses that PendingIntent
     * and replaces its extras.
     */
    companion object {
        const val PI_REQUEST_CODE_REPLY: Int = 0
        const val PI_REQUEST_CODE_DM: Int = 1
        const val PI_REQUEST_CODE_NEW_TWEET: Int = 2

        /**
         * Lives in the companion object, so the ringtone throttle is shared by all instances in
         * the process rather than kept per delegate.
         */
        private var sLastNotificationRingtonePlayedTime = 0L
    }

    /**
     * Returns a builder on "channel_dm" whose tap opens IntentAccepterForNotification with
     * NOTIFICATION_TYPE 2 under request code 1; the caller still sets the text and posts it.
     */
    fun _createNewMessageNotificationBuilder(bitmap: Bitmap?): NotificationCompat.Builder {
        // ユーザーが通知をタップしたときのPendingIntent
        val intent = Intent(context, IntentAccepterForNotification::class.java).apply {
            data = Uri.parse("https://app.example/dummy/2")
            putExtra("NOTIFICATION_TYPE", 2)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            PI_REQUEST_CODE_DM,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM()
        )

        val builder = NotificationCompat.Builder(context.applicationContext, "channel_dm")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        // With no bitmap, the notification simply shows no large icon.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
        }
        return builder
    }

    /**
     * Same as the DM builder, but uses "channel_reply", NOTIFICATION_TYPE 1 and request code 0,
     * and also returns the PendingIntent so the caller can attach it elsewhere.
     */
    fun _createNewReplyNotificationBuilder(bitmap: Bitmap?): Pair<NotificationCompat.Builder, PendingIntent> {
        // ユーザーが通知をタップしたときのPendingIntent
        val intent = Intent(context, IntentAccepterForNotification::class.java).apply {
            data = Uri.parse("https://app.example/dummy/1")
            putExtra("NOTIFICATION_TYPE", 1)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            PI_REQUEST_CODE_REPLY,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM()
        )

        val builder = NotificationCompat.Builder(context.applicationContext, "channel_reply")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
        }
        return Pair(builder, pendingIntent)
    }

    /**
     * Removes the account's new-post notification, logging any failure rather than throwing it.
     */
    private fun cancelNewPostNotification(accountIdWIN: AccountIdWIN) {
        logger.dd { "start" }
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Must use the same formula as showNewPostNotificationIn, or the cancel would miss the
            // posted notification; an account at index 3 maps to 100003.
            val id = 100000 + accountRepository.getAccountIndex(accountIdWIN)
            notificationManager.cancel(id)
        } catch (e: Throwable) {
            logger.ee(e)
        }
    }

    /**
     * Only reached from doNotify below Android O, where sound is not handled by a notification
     * channel.
     */
    private fun playNotificationRingtone() {
        val notificationRingtoneUrl = notificationRepository.notificationRingtoneUrl
        // A null ringtone URI in the repository means silent mode.
        if (notificationRingtoneUrl == null) {
            logger.dd { "Silent" }
            return
        }

        val ringtone = RingtoneManager.getRingtone(context, notificationRingtoneUrl) ?: return
        
        val nowTime = Clock.System.now().toEpochMilliseconds()
        val elapsed = nowTime - sLastNotificationRingtonePlayedTime
        // Within 3000 ms of the previous call the sound is skipped: a call at t=10000 after one at
        // t=8000 gives elapsed 2000 and stays silent.
        if (elapsed < 3000) {
            logger.dd { "title[${ringtone.getTitle(context)}], but skip! elapsed[${elapsed}ms]" }
        } else {
            ringtone.play()
            logger.dd { "title[${ringtone.getTitle(context)}], elapsed[${elapsed}ms]" }
        }
        // Updated even when playback was skipped, so the 3000 ms window counts from the latest
        // call, whether it played or not.
        sLastNotificationRingtonePlayedTime = nowTime
    }

    fun clearBlueskyAuthErrorNotification() {
        logger.dd { "Bluesky認証エラー通知を削除" }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // ID 12 is the one used by showBlueskyAuthErrorNotification.
        notificationManager.cancel(12)
    }

    fun doNotify(notificationId: Int, builder: NotificationCompat.Builder, notificationManager: NotificationManager) {
        logger.dd { "notify[$notificationId]" }

        // From Android O onward, sound, vibration and lights come from the notification channel,
        // so the builder is posted unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.notify(notificationId, builder.build())
        } else {
            // Must run before build(), because the defaults and lights are read from the builder
            // when the Notification is built.
            setVibrationLights(builder)
            notificationManager.notify(notificationId, builder.build())
            // Played after posting and subject to the 3000 ms throttle, so a burst of
            // notifications gives at most one sound per window.
            playNotificationRingtone()
        }
    }

    /**
     * Turns the repository's vibration and LED settings into builder defaults; called only on
     * pre-O devices.
     */
    private fun setVibrationLights(builder: NotificationCompat.Builder) {
        var flags = 0
        if (notificationRepository.isUseNotificationVibration) {
            flags = flags or Notification.DEFAULT_VIBRATE // デフォルトバイブレーション
        }
        if (notificationRepository.isUseNotificationLED) {
            val color = notificationRepository.notificationLEDColor
            // A transparent colour is treated as a request for the system's default light rather
            // than a custom colour.
            if (color == TPColor.COLOR_TRANSPARENT) {
                logger.dd { "default color" }
                flags = flags or Notification.DEFAULT_LIGHTS // デフォルトイルミ
            } else {
                logger.dd { "custom color[${color.hex()}]" }
                val argb = color.value
                // Sets the colour, 500 ms on and 3000 ms off, and FLAG_SHOW_LIGHTS.
                builder.setLights(argb, 500, 3000)
            }
        } else {
            logger.dd { "no LED" }
        }
        logger.dd { "[$flags]" }
        // Overwrites any defaults set earlier on the builder.
        // DEFAULT_LIGHTS only takes effect with FLAG_SHOW_LIGHTS set; setDefaults adds it too.
        builder.setDefaults(flags)
    }

    /**
     * Returns true when id is not above the last ID stored for keyPrefix + accountId; otherwise
     * records id through the repository and returns false, so one call both checks and marks.
     */
    @SuppressLint("InlinedApi")
    fun isAlreadyNotificationSent(logPrefix: String, keyPrefix: String, id: Long, accountId: AccountId): Boolean {
        val key = keyPrefix + accountId
        // A missing key reads as 0, so the first positive ID seen for an account counts as new.
        val lastId = preferenceForNotification.getLong(key, 0L)
        // Example: with lastId 50, id 50 or 49 returns true; id 51 is saved and returns false.
        if (id <= lastId) {
            logger.d { "${logPrefix}isAlreadyNotificationSent: 通知済, lastId[$lastId], id[$id], key[$key]" }
            return true
        }
        logger.d { "${logPrefix}isAlreadyNotificationSent: 未通知, lastId[$lastId], id[$id], key[$key]" }
        notificationRepository.saveLastNotificationId(keyPrefix, accountId, id)
        return false
    }

    /**
     * Posts a prompt that, when tapped, opens the Bluesky OAuth login screen for the account; any
     * exception is logged and no notification appears.
     */
    fun showBlueskyAuthErrorNotification(accountIdWIN: AccountIdWIN) {
        try {
            logger.dd { "Bluesky認証エラー通知を表示: $accountIdWIN" }
            val account = accountRepository.getAccountByAccountId(accountIdWIN)
            // An unknown account gives an empty screen name, which is then used both for the login
            // screen and in the message text.
            val screenName = account?.screenName?.rawValue ?: ""

            val intent = activityProvider.createLoginToBlueskyActivityIntent(context, screenName, BlueskyAccount.AuthType.OAuth)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            // 12 serves as both the notification ID and the PendingIntent request code, and
            // clearBlueskyAuthErrorNotification cancels the same ID.
            val notificationId = 12
            val pendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM()
            )

            // Creates the channels before posting, because on Android O and later a notification
            // sent to a channel that does not exist is not shown.
            NotificationUtil.createNotificationChannels(context, NotificationRepository(logger, context))
            
            val builder = NotificationCompat.Builder(context, "channel_bluesky_auth_error").apply {
                setContentIntent(pendingIntent)
                setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
                setContentTitle(context.getString(R.string.app_name))
                setContentText(context.getString(PublicR.string.bluesky_auth_error_notification_message, screenName))
                // Auto-cancel removes the prompt once it is tapped.
                setAutoCancel(true)
                setNumber(0)
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, builder.build())
        } catch (e: Exception) {
            logger.ee(e)
        }
    }

    /**
     * Entry point for new-post notifications; any Throwable from channel setup or rendering,
     * including the error() for Taittsuu, is logged, and in that case nothing is posted or saved.
     */
    fun showNewPostNotification(accountIdWIN: AccountIdWIN, newFetchResults: List<AutoUpdaterFetchResult>, accountIconDrawable: Drawable?) {
        logger.dd { "start" }

        try {
            NotificationUtil.createNotificationChannels(context, notificationRepository)
            showNewPostNotificationIn(accountIdWIN, newFetchResults, accountIconDrawable)
        } catch (e: Throwable) {
            logger.ee(e)
        }
    }
    
    /**
     * Merges the fresh results into the ones saved for this account, renders them as a single
     * notification with a stable per-account ID, posts it, and only then saves the merged list.
     */
    @SuppressLint("InlinedApi")
    private fun showNewPostNotificationIn(accountIdWIN: AccountIdWIN, newFetchResults: List<AutoUpdaterFetchResult>, accountIconDrawable: Drawable?) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // Converts the drawable at its intrinsic size; a null drawable leaves the large icon
        // unset.
        val avatarBitmap: Bitmap? = accountIconDrawable?.toBitmap()

        // アカウントごとの通知ID
        val notificationId = 100000 + accountRepository.getAccountIndex(accountIdWIN)

        // 既存の通知をロード
        val alreadyUpdatedList = notificationRepository.loadFetchResultsOnNotification(accountIdWIN)

        // 新着にマージ
        val mergedFetchResults = NotificationMerger(logger).mergeFetchResults(alreadyUpdatedList, newFetchResults)

        // Calling with an empty newFetchResults re-renders the saved results, which is how
        // updateNewTweetNotification refreshes the notification.
        logger.dd { "通知内の件数: ${mergedFetchResults.size}" }

        // ユーザーが通知をタップしたときのPendingIntent
        val intent = Intent(context, IntentAccepterForNotification::class.java).apply {
            // 通知ごとに異なるIntentとなるよう時刻を含める
            data = Uri.parse("https://app.example/dummy/201/${Clock.System.now().toEpochMilliseconds()}")
            putExtra("NOTIFICATION_TYPE", 201)
            // Carries every merged tab ID as a string, so tapping one summary can address all the
            // tabs it lists.
            putExtra("TAB_IDS", mergedFetchResults.map{ it.tabId.value.toString() }.toTypedArray())
            putExtra("ACCOUNT_ID", accountIdWIN.accountId.rawValue)
            putExtra("ACCOUNT_INSTANCE_NAME", accountIdWIN.instanceName.rawValue)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The tap and delete PendingIntents share request code 2. Their data URIs differ, which
        // keeps the two from matching each other.
        val pendingIntent = PendingIntent.getActivity(
            context,
            PI_REQUEST_CODE_NEW_TWEET,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM()
        )

        val serviceType = accountIdWIN.lookupServiceType(accountRepository)
        // Each service has its own channel; a service type that cannot be resolved falls back to
        // the Misskey channel, and Taittsuu throws before anything is built.
        val channelId = when (serviceType) {
            ServiceType.Twitter -> "new_tweets"
            ServiceType.Mastodon -> "new_toots"
            ServiceType.Misskey, null -> "new_notes"
            ServiceType.Bluesky -> "new_posts"
            ServiceType.Taittsuu -> error("Taittsuu is not supported")
        }

        val builder = NotificationCompat.Builder(
            context.applicationContext,
            channelId
        ).apply {
            // PendingIntentを設定
            setContentIntent(pendingIntent)

            // ユーザーが通知をスワイプして削除したときのPendingIntent
            val deleteIntent = Intent(context, IntentAccepterForNotification::class.java).apply {
                // 通知ごとに異なるIntentとなるよう通知IDを含める
                data = Uri.parse("https://app.example/dummy/202/$notificationId")
                putExtra("NOTIFICATION_TYPE", 202)
                putExtra("ACCOUNT_ID", accountIdWIN.accountId.rawValue)
                putExtra("ACCOUNT_INSTANCE_NAME", accountIdWIN.instanceName.rawValue)
            }
            // Fires when the user swipes the notification away, sending NOTIFICATION_TYPE 202 with
            // the account identity; unlike the tap intent, it adds no NEW_TASK flag.
            val pendingIntentDelete = PendingIntent.getActivity(
                context,
                PI_REQUEST_CODE_NEW_TWEET,
                deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM()
            )
            setDeleteIntent(pendingIntentDelete)

            setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.NewTweet))
            avatarBitmap?.let {
                setLargeIcon(avatarBitmap)
            }
        }

        // 通知タイトル
        val newPostsNotificationTitle = SpannableStringBuilder()
        // Picks a title string per service; for Twitter the resource is chosen by
        // SSUtil.chooseForX from two candidates.
        val newPostsNotificationTitleResId = when (serviceType) {
            ServiceType.Twitter -> SSUtil.chooseForX(
                PublicR.string.new_posts_notification_title_twitter,
                PublicR.string.new_posts_notification_title_bluesky
            )
            ServiceType.Mastodon -> PublicR.string.new_posts_notification_title_mastodon
            ServiceType.Misskey, null -> PublicR.string.new_posts_notification_title_misskey
            ServiceType.Bluesky -> PublicR.string.new_posts_notification_title_bluesky
            // As with the channel choice, a null service type falls back to Misskey.
            ServiceType.Taittsuu -> error("Taittsuu is not supported")
        }
        newPostsNotificationTitle.append(context.getString(newPostsNotificationTitleResId))

        // When the account is known, its alias or screen name is appended in parentheses with
        // relativeSize(0.8f); otherwise the title is only the service string.
        accountRepository.getAccountByAccountId(accountIdWIN)?.let { account ->
            newPostsNotificationTitle.appendWith(" (${account.accountAliasOrScreenName})")
                .relativeSize(0.8f)
        }
        builder.setTicker(newPostsNotificationTitle)

        builder.setContentTitle(newPostsNotificationTitle) // 1行目部分

        // 本文詳細 (展開時) タブごとの新着件数のリスト
        val bigText = SpannableStringBuilder()
        // Builds one line per merged tab, separated by newlines, so the expanded view lists each
        // tab's new-post count.
        mergedFetchResults.forEachIndexed { i, result ->
            if (i >= 1) {
                bigText.append("\n")
            }
            // An insertedCount of exactly 1 uses the singular string; any other count, including
            // 0, uses the plural string with the count as its argument.
            val newTweetsSuffix = if (result.insertedCount == 1) {
                when (serviceType) {
                    ServiceType.Twitter -> context.getString(PublicR.string.event_log_message_1_post_tw)
                    ServiceType.Mastodon -> context.getString(PublicR.string.event_log_message_1_post_mastodon)
                    ServiceType.Misskey, null -> context.getString(PublicR.string.event_log_message_1_post_misskey)
                    ServiceType.Bluesky -> context.getString(PublicR.string.event_log_message_1_post_bluesky)
                    ServiceType.Taittsuu -> error("Taittsuu is not supported")
                }
            } else {
                when (serviceType) {
                    ServiceType.Twitter -> context.getString(PublicR.string.event_log_message_n_posts_tw, result.insertedCount)
                    ServiceType.Mastodon -> context.getString(PublicR.string.event_log_message_n_posts_mastodon, result.insertedCount)
                    ServiceType.Misskey, null -> context.getString(PublicR.string.event_log_message_n_posts_misskey, result.insertedCount)
                    ServiceType.Bluesky -> context.getString(PublicR.string.event_log_message_n_posts_bluesky, result.insertedCount)
                    ServiceType.Taittsuu -> error("Taittsuu is not supported")
                }
            }
            // Example: tabs Home with 1 post and List with 5 give "Home: <one-post text>" and
            // "List: <5-posts text>" on separate lines.
            bigText.append("${result.getShortTitle()}: $newTweetsSuffix")
        }
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(bigText)) // 3行目以降

        // 件数とタブ名の一覧
        val line1 = mergedFetchResults.size.toString() + ": " + mergedFetchResults.joinToString(", ") { it.getShortTitle() }
        // The collapsed line shows the tab count and the short titles, for example "2: Home,
        // List".
        builder.setContentText(line1)

        // その他の設定
        builder.setWhen(Clock.System.now().toEpochMilliseconds())

        // Left false so that a tap does not remove the summary; it goes away when swiped, which
        // fires the delete intent, or through cancelNewPostNotification.
        builder.setAutoCancel(false)

        logger.dd { "notify[$notificationId]: $bigText" }
        // Because the ID is per account, each call replaces that account's previous new-post
        // notification instead of adding another.
        doNotify(notificationId, builder, notificationManager)

        // すべての通知を保存
        notificationRepository.saveFetchResultsOnNotification(accountIdWIN, mergedFetchResults)
    }
    
    /**
     * Loads a rounded account icon sized from 24 units via IconSize.toPixel; the pixel size is
     * computed on the caller's thread, and the load runs on Dispatchers.Default.
     */
    suspend fun loadAccountIconDrawableWithRoundedAsync(account: TPAccount): Drawable? {
        val iconSizePx = IconSize(24).toPixel(context)
        return withContext(Dispatchers.Default) {
            val loader = AccountIconLoader(context, logger)
            loader.loadAccountIconDrawableWithRoundedAsync(
                account.accountIdWIN,
                account.screenNameWIN,
                account.serviceType,
                iconSizePx
            )
        }
    }

    /**
     * 新着通知削除に合わせて、通知を更新します
     * - 特定タブ分の通知を削除します。
     * - 通知すべき内容が残ったら通知更新します。
     */
    suspend fun updateNewTweetNotification(accountIdWIN: AccountIdWIN, updatedTabId: TabId) {
        // Uses a fresh repository instance and reads the saved list for the account; if no saved
        // tab matches updatedTabId, nothing is saved, cancelled or re-shown.
        val notificationRepository = NotificationRepository(logger, context)
        val fetchResultsOnNotification = notificationRepository.loadFetchResultsOnNotification(accountIdWIN)
        logger.dd { "fetchResultsOnNotification: ${fetchResultsOnNotification.size}" }
        fetchResultsOnNotification.forEach { logger.dd { " tabId=${it.tabId}, 新着件数=${it.notifiableTweetsCount} [${it.title}]" } }

        // case : 特定タブの新着通知を削除
        val i = fetchResultsOnNotification.indexOfFirst {
            it.tabId == updatedTabId
        }
        if (i != -1) {
            // 該当するtabIdを消す
            val newPosts = ArrayList(fetchResultsOnNotification)
            // Removes only the first entry with a matching tab ID.
            newPosts.removeAt(i)

            // 通知保存
            notificationRepository.saveFetchResultsOnNotification(accountIdWIN, newPosts)

            // An empty list after removal means no content is left, so the notification is
            // cancelled instead of being re-posted empty.
            if (newPosts.isEmpty()) {
                // 通知なし
                logger.dd { "通知を削除する" }
                cancelNewPostNotification(accountIdWIN)
            } else {
                // 通知更新
                logger.dd { "まだ通知すべきタブが残っているので再通知する" }
                val account = accountRepository.getAccountByAccountId(accountIdWIN)
                val accountIconDrawable = account?.let {
                    withContext(Dispatchers.Default) {
                        loadAccountIconDrawableWithRoundedAsync(it)
                    }
                }
                // Passes no new results, so the re-posted content comes from the list just saved;
                // below Android O this also goes through doNotify and may play the ringtone again.
                showNewPostNotification(accountIdWIN, emptyList(), accountIconDrawable)
            }
        }
    }
}
