/*
 * Builds, posts, refreshes and cancels the app's system notifications: one merged new-post
 * notification per account, builders for direct-message and reply notifications, and a Bluesky
 * re-login prompt. showNewPostNotification creates the channels, merges the incoming fetch results
 * with those stored for the account, posts a notification whose id is the account index plus
 * 100000, and saves the merged list back. updateNewTweetNotification later removes one tab from
 * that stored list and then either cancels the notification or reposts it. doNotify is the shared
 * posting path; below Android 8 it also applies the vibration and LED preferences and plays a
 * ringtone, throttled by a companion timestamp that all instances share. isAlreadyNotificationSent
 * keeps a per-account last-notified id in SharedPreferences so the same item is not reported
 * twice.
 */
package com.fennoria.shared_core.usecase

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
import com.fennoria.auth_api.AccountRepository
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
import com.fennoria.main.ui.IntentAccepterForNotification
import com.fennoria.public_resource.R
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_core.shortTitle
import com.fennoria.shared_core.repository.NotificationRepository
import com.fennoria.shared_core.util.AccountIconLoader
import com.fennoria.shared_core.util.NotificationUtil
import com.fennoria.shared_core.util.SSUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.lookupServiceType
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The constructor supplies only logger and context; the account repository and activity provider
 * come from Koin.
 */
class NotificationDelegate(
    private val logger: MyLogger,
    private val context: Context,
) : KoinComponent {
    /**
     * Koin's inject() is lazy, so both repositories are resolved on first access rather than at
     * construction.
     */
    private val accountRepository: AccountRepository by inject()
    private val activityProvider: ActivityProvider by inject()

    companion object {
        // Time in milliseconds of the last ringtone attempt, whether it played or was skipped.
        // Because it lives in the companion, it throttles sounds across all instances. It starts
        // at 0, so the first call always plays.
        private var sLastNotificationRingtonePlayedTime = 0L

        // Request codes for PendingIntent.getActivity. The new-post content intent and delete
        // intent both use code 2 and are told apart only by their data URIs.
        const val PI_REQUEST_CODE_DM = 1
        const val PI_REQUEST_CODE_REPLY = 0
        const val PI_REQUEST_CODE_NEW_TWEET = 2
    }

    /**
     * Built lazily on first use. updateNewTweetNotification and showBlueskyAuthErrorNotification
     * construct their own NotificationRepository instances instead of using this one.
     */
    val notificationRepository: NotificationRepository by lazy { NotificationRepository(logger, context) }
    /**
     * Private preference file that isAlreadyNotificationSent reads the last-notified ids from.
     */
    val preferenceForNotification: SharedPreferences by lazy { context.getSharedPreferences("notification", Context.MODE_PRIVATE) }

    /**
     * Must compute the same id as showNewPostNotificationIn (account index + 100000), or the
     * cancel misses the posted notification; any failure is only logged.
     */
    private fun cancelNewPostNotification(win: AccountIdWIN) {
        logger.dd { "start" }

        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationId = accountRepository.getAccountIndex(win) + 100000
            notificationManager.cancel(notificationId)
        } catch (e: Throwable) {
            logger.ee(e)
        }
    }

    /**
     * Reached only from doNotify below Android 8, after the notification is posted; a null URI
     * from the repository means the user chose silence.
     */
    private fun playNotificationRingtone() {
        // 通知音を再生
        val ringtoneUri = notificationRepository.getNotificationRingtoneUrl()

        if (ringtoneUri == null) {
            logger.dd { "Silent" }
            return
        }
        val ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
        if (ringtone == null) {
            return
        }
        val now = System.currentTimeMillis()
        val elapsed = now - sLastNotificationRingtonePlayedTime
        // Example: last attempt at t=10000 and now t=12500 gives elapsed 2500, which is below
        // 3000, so nothing plays. The timestamp still moves to 12500, so a further notification at
        // t=14000 (elapsed 1500) is skipped as well.
        if (elapsed < 3000) {
            // ２連続通知で音を鳴らさないようにする
            logger.dd { "title[" + ringtone.getTitle(context) + "], but skip! elapsed[" + elapsed + "ms]" }
        } else {
            ringtone.play()
            logger.dd { "title[" + ringtone.getTitle(context) + "], elapsed[" + elapsed + "ms]" }
        }
        // Updated even when playback was skipped, so a steady stream of notifications under 3 s
        // apart stays silent until a 3 s gap occurs.
        sLastNotificationRingtonePlayedTime = now
    }

    /**
     * Pre-Android-8 only. Builds the builder's defaults flags from preferences, and the ringtone
     * is played separately rather than through DEFAULT_SOUND. Example: vibration on and LED on
     * with transparent color gives DEFAULT_VIBRATE or DEFAULT_LIGHTS.
     */
    private fun setVibrationLights(builder: NotificationCompat.Builder) {
        // バイブレーションとLED点灯
        val defaults = run {
            var defaults = 0
            if (notificationRepository.isUseNotificationVibration()) {
                defaults = defaults or Notification.DEFAULT_VIBRATE
            }
            if (notificationRepository.isUseNotificationLED()) {
                val color = notificationRepository.getNotificationLEDColor()
                // A transparent color stands for "use the device's default light"; any other color
                // flashes 500 ms on and 3000 ms off through setLights.
                if (color == TPColor.COLOR_TRANSPARENT) {
                    logger.dd { "default color" }
                    defaults = defaults or Notification.DEFAULT_LIGHTS
                } else {
                    logger.dd { "custom color[" + SharedUtil.hex(color) + "]" }
                    builder.setLights(color.value, 500, 3000)
                }
            } else {
                logger.dd { "no LED" }
            }
            defaults
        }

        logger.dd { "[$defaults]" }
        // setDefaults replaces any defaults flags set earlier on this builder.
        builder.setDefaults(defaults)
    }

    /**
     * Core of showNewPostNotification, which wraps it in channel creation and a catch-all. An
     * unknown account service type resolves to the Misskey strings and channel; Taittsuu throws
     * and is logged by the caller, so nothing is shown.
     */
    @SuppressLint("InlinedApi")
    private fun showNewPostNotificationIn(
        win: AccountIdWIN,
        list: List<AutoUpdaterFetchResult>,
        drawable: Drawable?,
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val bitmap = drawable?.toBitmap()
        // Same formula as cancelNewPostNotification; offsetting by 100000 keeps these ids apart
        // from the fixed id 12 used for the Bluesky prompt.
        val notificationId = accountRepository.getAccountIndex(win) + 100000

        // 通知中の結果と新しい結果をマージする
        val listResultsOnNotification = notificationRepository.loadFetchResultsOnNotification(win)
        // The merged list drives the title, text, TAB_IDS extra and what is saved afterwards. So
        // with an empty new list, only what was already on screen is redrawn.
        val listResults =
            NotificationMerger(logger).mergeFetchResults(
                listResultsOnNotification,
                list,
            )
        logger.dd { "通知内の件数: " + listResults.size }

        // 通知の表示内容を構築
        val contentPendingIntent =
            Intent(this.context, IntentAccepterForNotification::class.java).let {
                // The current time in the URI makes each content intent differ from the previous
                // one. FLAG_UPDATE_CURRENT therefore yields a fresh PendingIntent rather than
                // rewriting extras held by an older notification.
                it.data = Uri.parse("https://app.example/dummy/201/" + System.currentTimeMillis())
                it.putExtra("NOTIFICATION_TYPE", 201)
                // Carries the tab id of every merged entry as strings, not only the tabs in the
                // new list.
                it.putExtra("TAB_IDS", listResults.map { result -> result.tabId.value.toString() }.toTypedArray())
                it.putExtra("ACCOUNT_ID", win.accountId.rawValue)
                it.putExtra("ACCOUNT_INSTANCE_NAME", win.instanceName.rawValue)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                PendingIntent.getActivity(
                    this.context,
                    PI_REQUEST_CODE_NEW_TWEET,
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM(),
                )
            }
        val serviceType = win.lookupServiceType(accountRepository)
        // Channel ids must match those created by NotificationUtil.createNotificationChannels; on
        // Android 8+ a notification on an unregistered channel is not shown.
        val channelId = when (serviceType) {
            ServiceType.Twitter -> "new_tweets"
            ServiceType.Mastodon -> "new_toots"
            ServiceType.Misskey, null -> "new_notes"
            ServiceType.Bluesky -> "new_posts"
            ServiceType.Taittsuu -> error("Taittsuu is not supported")
        }
        val builder = NotificationCompat.Builder(context.applicationContext, channelId)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(
                Intent(this.context, IntentAccepterForNotification::class.java)
                    .let {
                        // This URI depends only on the account's notification id. Repeated posts
                        // for one account therefore update the same delete PendingIntent in place.
                        it.data = Uri.parse("https://app.example/dummy/202/" + notificationId)
                        it.putExtra("NOTIFICATION_TYPE", 202)
                        it.putExtra("ACCOUNT_ID", win.accountId.rawValue)
                        it.putExtra("ACCOUNT_INSTANCE_NAME", win.instanceName.rawValue)
                        // Shares request code PI_REQUEST_CODE_NEW_TWEET with the content intent
                        // but has its own data URI per notification, so the intents differ and
                        // resolve to separate PendingIntents.
                        PendingIntent.getActivity(this.context, PI_REQUEST_CODE_NEW_TWEET, it, PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM())
                    }
            )
            .setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.NewTweet))
        // Without a drawable the notification keeps only the small icon.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
        }

        // Local function so it can capture serviceType and win. It returns a spannable so the
        // account suffix can be shrunk.
        fun createNewPostNotificationTitle(): CharSequence {
            val spannableBuilder = SpannableStringBuilder()
            val textResId = when (serviceType) {
                ServiceType.Twitter -> {
                    SSUtil.chooseForX(
                        R.string.new_posts_notification_title_twitter,
                        R.string.new_posts_notification_title_bluesky,
                    )
                }
                ServiceType.Mastodon -> R.string.new_posts_notification_title_mastodon
                ServiceType.Misskey, null -> R.string.new_posts_notification_title_misskey
                ServiceType.Bluesky -> R.string.new_posts_notification_title_bluesky
                // As with the channel choice, a null service type falls back to Misskey.
                ServiceType.Taittsuu -> error("Taittsuu is not supported")
            }
            spannableBuilder.append(context.getString(textResId))

            // スクリーン名の追加
            accountRepository.getAccountByAccountId(win)?.also {
                // The alias or screen name is appended at 80% size; if the account is no longer
                // found, the title is just the service string.
                spannableBuilder.appendWith(" (" + it.accountAliasOrScreenName + ")").relativeSize(0.8f)
            }

            return spannableBuilder
        }

        val title = createNewPostNotificationTitle()
        // One line per merged entry as "shortTitle: count". Example: entries for tabs A and B with
        // counts 1 and 5 give "A: <single-post string>\nB: <n-posts string filled with 5>".
        val bigText = SpannableStringBuilder().also { spannableBuilder ->
            listResults.forEachIndexed { index, result ->
                if (index >= 1) {
                    spannableBuilder.append("\n")
                }
                // Only a count of exactly 1 takes the singular string; any other value, including
                // 0, goes through the plural format with the count.
                val postCountStr = when (result.insertedCount) {
                    1 ->
                        when (serviceType) {
                            ServiceType.Twitter -> context.getString(R.string.event_log_message_1_post_tw)
                            ServiceType.Mastodon -> context.getString(R.string.event_log_message_1_post_mastodon)
                            ServiceType.Misskey, null -> context.getString(R.string.event_log_message_1_post_misskey)
                            ServiceType.Bluesky -> context.getString(R.string.event_log_message_1_post_bluesky)
                            ServiceType.Taittsuu -> error("Taittsuu is not supported")
                        }
                    else ->
                        when (serviceType) {
                            ServiceType.Twitter -> context.getString(R.string.event_log_message_n_posts_tw, result.insertedCount)
                            ServiceType.Mastodon -> context.getString(R.string.event_log_message_n_posts_mastodon, result.insertedCount)
                            ServiceType.Misskey, null -> context.getString(R.string.event_log_message_n_posts_misskey, result.insertedCount)
                            ServiceType.Bluesky -> context.getString(R.string.event_log_message_n_posts_bluesky, result.insertedCount)
                            ServiceType.Taittsuu -> error("Taittsuu is not supported")
                        }
                }
                spannableBuilder.append(result.shortTitle + ": " + postCountStr)
            }
        }
        // The collapsed text is the entry count plus the joined short titles, e.g. "2: A, B".
        // Auto-cancel is off, so the notification stays after a tap until it is swiped away or
        // updateNewTweetNotification cancels it.
        builder
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(
                listResults.size.toString() + ": " + listResults.joinToString(", ") { it.shortTitle }
            )
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(bigText)
            )
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(false)

        logger.dd { "notify[$notificationId]: $bigText" }

        // Posting happens before saving, so if doNotify throws, the stored list keeps its previous
        // contents.
        doNotify(notificationId, builder, notificationManager)

        // The saved list is the starting point for the next merge and for
        // updateNewTweetNotification.
        notificationRepository.saveFetchResultsOnNotification(win, listResults)
    }

    /**
     * Sets only the content intent, small icon and optional large icon; the caller must add title
     * and text. The fixed data URI means every DM notification shares one PendingIntent, refreshed
     * by FLAG_UPDATE_CURRENT.
     */
    fun _createNewMessageNotificationBuilder(bitmap: Bitmap?): NotificationCompat.Builder {
        val contentPendingIntent =
            Intent(context, IntentAccepterForNotification::class.java).let {
                it.data = Uri.parse("https://app.example/dummy/" + 2)
                it.putExtra("NOTIFICATION_TYPE", 2)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                PendingIntent.getActivity(context, PI_REQUEST_CODE_DM, it, PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM())
            }
        val builder = NotificationCompat.Builder(context.applicationContext, "channel_dm")
            .setContentIntent(contentPendingIntent)
            .setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
        }
        return builder
    }

    /**
     * Same shape as the DM builder but on the reply channel. It also returns the content
     * PendingIntent so the caller can reuse it.
     */
    fun _createNewReplyNotificationBuilder(bitmap: Bitmap?): Pair<NotificationCompat.Builder, PendingIntent> {
        val contentPendingIntent =
            Intent(context, IntentAccepterForNotification::class.java).let {
                it.data = Uri.parse("https://app.example/dummy/" + 1)
                it.putExtra("NOTIFICATION_TYPE", 1)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                PendingIntent.getActivity(context, PI_REQUEST_CODE_REPLY, it, PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM())
            }
        val builder = NotificationCompat.Builder(context.applicationContext, "channel_reply")
            .setContentIntent(contentPendingIntent)
            .setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
        }

        return Pair(builder, contentPendingIntent)
    }

    fun clearBlueskyAuthErrorNotification() {
        logger.dd { "Bluesky認証エラー通知を削除" }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 12 must stay equal to the notificationId used in showBlueskyAuthErrorNotification.
        notificationManager.cancel(12)
    }

    fun doNotify(notificationId: Int, builder: NotificationCompat.Builder, notificationManager: NotificationManager) {
        logger.dd { "notify[$notificationId]" }

        // On Android 8+ sound, vibration and lights come from the channel settings. Below that,
        // the builder gets the preference-based defaults before posting, and the ringtone is
        // played after posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android8以降はバイブレーションとLED点灯をここでは指定しない
            notificationManager.notify(notificationId, builder.build())
        } else {
            setVibrationLights(builder)
            notificationManager.notify(notificationId, builder.build())
            playNotificationRingtone()
        }
    }

    /**
     * Check-and-record in one step: a new id is saved immediately, so calling twice with the same
     * id returns false and then true. The key is the base string followed by the account id's
     * string form.
     */
    @SuppressLint("InlinedApi")
    fun isAlreadyNotificationSent(
        logPrefix: String,
        prefKeyLastNotificationIdBase: String,
        id: Long,
        accountId: AccountId,
    ): Boolean {
        // 通知済みかどうか判定
        val prefKeyLastNotificationId = prefKeyLastNotificationIdBase + accountId
        // A missing key reads as 0, so for a fresh account any positive id counts as not yet
        // notified. Example: lastId 500 makes id 500 return true and id 501 return false.
        val lastId = preferenceForNotification.getLong(prefKeyLastNotificationId, 0L)
        if (id <= lastId) {
            logger.d { "${logPrefix}isAlreadyNotificationSent: 通知済, lastId[$lastId], id[$id], key[$prefKeyLastNotificationId]" }
            return true
        } else {
            logger.d { "${logPrefix}isAlreadyNotificationSent: 未通知, lastId[$lastId], id[$id], key[$prefKeyLastNotificationId]" }
            notificationRepository.saveLastNotificationId(prefKeyLastNotificationIdBase, accountId, id)
            return false
        }
    }

    suspend fun loadAccountIconDrawableWithRoundedAsync(
        account: TPAccount,
    ): Drawable {
        // The pixel size is computed from the caller's context before switching threads; the load
        // itself runs on the IO dispatcher.
        val iconSizePixel = IconSize(24).toPixel(context)
        return withContext(Dispatchers.IO) {
            AccountIconLoader(context, logger).run {
                loadAccountIconDrawableWithRoundedAsync(
                    account.accountIdWIN,
                    account.screenNameWIN,
                    account.serviceType,
                    iconSizePixel,
                )
            }
        }
    }

    /**
     * Bluesky認証エラー通知を表示
     * 再認証を促すユーザー向け通知
     */
    fun showBlueskyAuthErrorNotification(accountIdWIN: AccountIdWIN) {
        // Any exception is logged and swallowed, so a failure leaves no notification and does not
        // reach the caller.
        try {
            logger.dd { "Bluesky認証エラー通知を表示: $accountIdWIN" }

            // アカウント情報を取得してhandleを取得
            val account = accountRepository.getAccountByAccountId(accountIdWIN)
            // If the account is gone, the handle is empty and the message and login screen get an
            // empty account name.
            val handle = account?.screenName?.rawValue ?: ""

            // 再認証画面を開くインテントを作成
            val loginIntent = activityProvider.createLoginToBlueskyActivityIntent(
                context = context,
                accountName = handle,
                authType = BlueskyAccount.AuthType.OAuth,
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            // Request code 12 is outside the 0–2 range of the companion codes, so this
            // PendingIntent never replaces a DM, reply or new-post one.
            val requestCode = 12
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                loginIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.getPendingIntentImmutableFlagIfOverM(),
            )

            // 通知チャンネルを作成
            NotificationUtil.createNotificationChannels(context, NotificationRepository(logger, context))

            // 通知を構築
            val notificationId = 12
            // Channels are created just before this so "channel_bluesky_auth_error" exists on
            // Android 8+. This path skips doNotify, so the pre-Android-8 vibration, LED and
            // ringtone preferences are not applied, and auto-cancel removes it once tapped.
            val builder = NotificationCompat.Builder(context, "channel_bluesky_auth_error")
                .setContentIntent(pendingIntent)
                .setSmallIcon(NotificationUtil.getNotificationIconRes(NotificationIconType.Others))
                .setContentTitle(context.getString(com.fennoria.shared_core.R.string.app_name))
                .setContentText(context.getString(R.string.bluesky_auth_error_notification_message, handle))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            // 通知を表示
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, builder.build())
        } catch (e: Exception) {
            logger.ee(e)
        }
    }

    /**
     * Public entry for new-post notifications. It catches Throwable, so the Taittsuu error or any
     * builder or repository failure is logged instead of propagated.
     */
    fun showNewPostNotification(
        win: AccountIdWIN,
        list: List<AutoUpdaterFetchResult>,
        drawable: Drawable?,
    ) {
        logger.dd { "start" }

        try {
            NotificationUtil.createNotificationChannels(context, notificationRepository)
            showNewPostNotificationIn(win, list, drawable)
        } catch (e: Throwable) {
            logger.ee(e)
        }
    }

    /**
     * Does nothing unless a stored entry has this tab id, and removes only the first match.
     * Example: stored [A, B] with id A saves [B] and reposts; stored [A] saves an empty list and
     * cancels the notification.
     */
    suspend fun updateNewTweetNotification(win: AccountIdWIN, id: TabId) {
        val notificationRepository = NotificationRepository(logger, context)
        val listResults = notificationRepository.loadFetchResultsOnNotification(win).also { list ->
            logger.dd { "fetchResultsOnNotification: " + list.size }
            list.forEach { result ->
                logger.dd { " tabId=" + result.tabId + ", 新着件数=" + result.notifiableTweetsCount + " [" + result.title + "]" }
            }
        }
        val removeTargetIndex = listResults.indexOfFirst { it.tabId == id }
        if (removeTargetIndex != -1) {
            // 通知対象のリストから、該当のタブのエントリを除去する
            val newListResultsOnNotification = listResults.toMutableList()
            newListResultsOnNotification.removeAt(removeTargetIndex)
            notificationRepository.saveFetchResultsOnNotification(win, newListResultsOnNotification)

            // 対象が0になったら通知を削除し、残っていれば再通知する
            if (newListResultsOnNotification.isEmpty()) {
                logger.dd { "通知を削除する" }
                cancelNewPostNotification(win)
            } else {
                logger.dd { "まだ通知すべきタブが残っているので再通知する" }
                // 保存済みの通知対象で再通知する
                val accountIconBitmap = accountRepository.getAccountByAccountId(win)?.let { account ->
                    withContext(Dispatchers.IO) {
                        loadAccountIconDrawableWithRoundedAsync(account)
                    }
                }
                // An empty new list means the reposted content comes only from the entries just
                // saved.
                showNewPostNotification(win, emptyList(), accountIconBitmap)
            }
        }
    }
}
