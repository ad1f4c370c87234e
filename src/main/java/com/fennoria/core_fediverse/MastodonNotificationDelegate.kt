/*
 * Posts Android notifications for new Mastodon direct messages and replies, driven by the
 * per-account results of a periodic update. The two `...IfPresent` methods walk each account's
 * latest conversation or notification and pass its status to the public `show...` methods. Those
 * load a rounded author icon on the IO dispatcher, falling back to the app icon, and then fill in
 * a builder obtained from the shared `NotificationDelegate`. Direct messages are posted under id 2
 * and replies under id 1. Failures other than coroutine cancellation are logged and swallowed, so
 * callers only ever see `true` once a status gets past the early checks.
 */
package com.fennoria.core_fediverse

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat.BigTextStyle
import androidx.core.app.NotificationCompat.Builder
import androidx.core.graphics.drawable.toBitmap

import com.fennoria.android_core.R
import com.fennoria.android_core.util.AccountIconLoader
import com.fennoria.android_core.util.NotificationUtil
import com.fennoria.core.util.isSameAccount
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.core_fediverse.util.headingText
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconSize
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.periodic_job_api.MessageUpdateResult
import com.fennoria.periodic_job_api.ReplyUpdateResult
import com.fennoria.ui_core.usecase.NotificationDelegate

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

import kotlin.time.Clock

class MastodonNotificationDelegate(
    private val logger: MyLogger,
    private val context: Context,
) {
    /**
     * A single helper supplies the builders, notification preferences, channel repository and the
     * final `doNotify` call for both notification kinds.
     */
    private val delegate = NotificationDelegate(logger, context)

    /**
     * Suspends while loading the icon, and callers run it inside `Dispatchers.IO`. Without an
     * account it decodes the bundled app icon. With one it converts `IconSize(24)` to pixels for
     * this context and loads a rounded icon keyed by the account id and a screen name built with
     * the account's instance name.
     */
    private suspend fun _loadResizedUserMastodonIconImage(account: Account?, accountIdWIN: AccountIdWIN): Bitmap {
        return if (account == null) {
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_app_icon)
        } else {
            val iconSizePixels = IconSize(24).toPixel(context)
            AccountIconLoader(context, logger)
                .loadAccountIconDrawableWithRoundedAsync(
                    accountIdWIN,
                    account.toScreenNameWIN(accountIdWIN.instanceName),
                    ServiceType.Mastodon,
                    iconSizePixels
                ).toBitmap()
        }
    }

    /**
     * A null `status`, or a status without an account, still produces a notification, but with the
     * generic ticker and text instead of the sender's name.
     */
    @SuppressLint("InlinedApi")
    private fun showMastodonNewMessageNotificationIn(status: Status?, iconImage: Bitmap?) {
        // 通知IDはDM通知(2)
        val notificationId = 2

        // 通知チャンネル作成
        NotificationUtil.createNotificationChannels(context, delegate.notificationRepository)

        // Create notification builder
        val builder = delegate._createNewMessageNotificationBuilder(iconImage)

        // ticker
        val account = status?.account
        // The ticker appends the sender's name in parentheses after the localized prefix, so a
        // sender called Ann gives the prefix followed by "(Ann)".
        if (account != null) {
            val ticker = context.getString(com.fennoria.public_resource.R.string.notification_new_dm_ticker) +
                    "(" + account.getDisplayNameOrUserName() + ")"
            builder.setTicker(ticker)
        } else {
            builder.setTicker(context.getString(com.fennoria.public_resource.R.string.notification_new_dm_ticker))
        }

        // Set the title
        builder.setContentTitle(context.getString(R.string.app_name) + " (New Message)")

        // Set the text
        if (account == null) {
            builder.setContentText(context.getString(com.fennoria.public_resource.R.string.notification_new_dm_text))
        } else {
            builder.setContentText(
                context.getString(
                    com.fennoria.public_resource.R.string.notification_new_dm_text_with_user,
                    account.getDisplayNameOrUserName()
                )
            )
        }

        // Set the time
        val notificationTime = Clock.System.now().toEpochMilliseconds()
        // The timestamp is the moment of posting, not the status's creation time.
        builder.setWhen(notificationTime)

        // Auto-cancel makes the notification disappear once the user taps it.
        builder.setAutoCancel(true)

        // Send builder to Android
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every direct-message notification goes through this call with the same id, 2.
        delegate.doNotify(notificationId, builder, notificationManager)
    }

    /**
     * The layout depends on the stored ticker type: "name", "name_content", or anything else,
     * which falls through to the content-only branches.
     */
    @SuppressLint("InlinedApi")
    private fun showMastodonNewReplyNotificationIn(status: Status, iconImage: Bitmap?) {
        // 通知IDはリプライ(1)
        val notificationId = 1

        // 通知設定読み込み
        val sharedPreferences: SharedPreferences =
            delegate.preferenceForNotification

        // 通知チャンネル作成
        NotificationUtil.createNotificationChannels(context, delegate.notificationRepository)

        // Create notification builder
        val builder = delegate._createNewReplyNotificationBuilder(iconImage).first
        // When the preference key is missing this yields "content". An unrecognised stored value
        // matches none of the explicit mode checks below.
        val mode = sharedPreferences.getString("ReplyNotificationTickerType", "content")

        // ticker
        val account = status.account
        // For a status from Ann reading "hi", "name" gives the localized prefix plus "(Ann)",
        // "name_content" gives "Ann:hi", and any other mode gives just "hi".
        if (account != null) {
            if (mode == "name") {
                builder.setTicker(
                    context.getString(com.fennoria.public_resource.R.string.notification_new_reply_ticker) +
                            "(" + account.getDisplayNameOrUserName() + ")"
                )
            } else if (mode == "name_content") {
                builder.setTicker("${account.getDisplayNameOrUserName()}:${status.getHumanReadableContent()}")
            } else {
                // または ("content")
                builder.setTicker(status.getHumanReadableContent())
            }
        } else {
            builder.setTicker(context.getString(com.fennoria.public_resource.R.string.notification_new_reply_ticker))
        }

        // detail
        if (mode == "name_content" || mode == "content") {
            val bigTextStyle = BigTextStyle()
            bigTextStyle.bigText(status.getHumanReadableContent())
            builder.setStyle(bigTextStyle)
        }

        // Set the title
        if (account == null) {
            // In "content" mode, or any unrecognised mode, no title is set here, so the builder
            // keeps whatever title `_createNewReplyNotificationBuilder` gave it.
            builder.setContentTitle(context.getString(R.string.app_name) + " (New Reply)")
        } else if (mode == "name") {
            builder.setContentTitle(account.getDisplayNameOrUserName())
        } else if (mode == "name_content") {
            builder.setContentTitle(account.getDisplayNameOrUserName())
        }

        // Set the text
        if (account == null) {
            builder.setContentText(context.getString(com.fennoria.public_resource.R.string.notification_new_reply_text_mastodon))
        } else if (mode == "name") {
            // In "name" mode the text is cleared and the sender appears only in the title.
            builder.setContentText("")
        } else if (mode == "name_content") {
            builder.setContentText(status.getHumanReadableContent())
        } else { // "content"
            builder.setContentText(status.getHumanReadableContent())
        }

        // Set the time
        val notificationTime = Clock.System.now().toEpochMilliseconds()
        builder.setWhen(notificationTime)

        builder.setAutoCancel(true)

        // Send builder to Android
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        delegate.doNotify(notificationId, builder, notificationManager)
    }

    /**
     * Always returns `true`, even when building or posting fails. `CancellationException` is
     * rethrown before the catch-all, so cancelling the calling coroutine still stops it instead of
     * being logged as an error.
     */
    suspend fun showMastodonNewMessageNotification(accountIdWIN: AccountIdWIN, status: Status?): Boolean {
        logger.dd { describeMastodonNewMessageStart(accountIdWIN, status) }
        try {
            // Icon loading is moved off the caller's dispatcher, while the notification itself is
            // built on the calling context.
            val iconImage = withContext(Dispatchers.IO) {
                _loadResizedUserMastodonIconImage(status?.account, accountIdWIN)
            }
            showMastodonNewMessageNotificationIn(status, iconImage)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.ee(e)
        }
        return true
    }

    /**
     * Returns `false` only when there is no status or the reply is the user's own post and
     * `notifyOwnStatus` is false. Every other case returns `true`, including one where posting
     * failed and was logged.
     */
    suspend fun showMastodonNewReplyNotification(accountIdWIN: AccountIdWIN, status: Status?, notifyOwnStatus: Boolean): Boolean {
        logger.dd { describeMastodonNewReplyStart(accountIdWIN, status) }
        status ?: return false
        // Compares the notified account with the status author's id. A status without an account
        // is passed to the check as a null id.
        if (!notifyOwnStatus && accountIdWIN.isSameAccount(status.account?.id)) {
            // 自分のpostは対象外
            logger.dd { describeSelfReplyIgnored(status.id, status.account?.id) }
            return false
        }

        try {
            val iconImage = withContext(Dispatchers.IO) {
                _loadResizedUserMastodonIconImage(status.account, accountIdWIN)
            }
            showMastodonNewReplyNotificationIn(status, iconImage)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.ee(e)
        }
        return true
    }

    /**
     * Unwraps the status from list data so list-based callers follow the same filtering and return
     * value.
     */
    suspend fun showMastodonNewReplyNotificationFromListData(
        accountIdWIN: AccountIdWIN,
        mstStatusListData: MstStatusListData,
        notifyOwnStatus: Boolean,
    ): Boolean {
        return showMastodonNewReplyNotification(accountIdWIN, mstStatusListData.status, notifyOwnStatus)
    }

    /**
     * Builders for debug messages, called inside the `logger.dd` lambdas.
     */
    companion object {
        private fun describeNewReplyToot(notification: Notification): String {
            return "new reply toot![${notification.id}][${notification.status?.headingText()}]"
        }

        private fun describeMastodonNewMessageStart(accountIdWIN: AccountIdWIN, status: Status?): String {
            return "start, accountIdWIN[$accountIdWIN], status[${status?.headingText()}]"
        }

        private fun describeMastodonNewReplyStart(accountIdWIN: AccountIdWIN, status: Status?): String {
            return "start, accountIdWIN[$accountIdWIN], id[${status?.id}]"
        }

        private fun describeNewMessageConversation(accountId: AccountIdWIN, conversation: Conversation?): String {
            return "accountId[$accountId], latestConversation[${conversation?.lastStatus?.headingText()}]"
        }

        private fun describeNewMessageConversationToot(conversation: Conversation): String {
            return "new message toot![${conversation.id}][${conversation.lastStatus?.headingText()}]"
        }

        private fun describeNewReplyNotification(accountId: AccountIdWIN, notification: Notification?): String {
            return "accountId[$accountId], latestNotification[${notification?.status?.headingText()}]"
        }

        private fun describeSelfReplyIgnored(statusId: String?, accountId: String?): String {
            return "自分からのリプライは通知しない[$statusId], userId[$accountId]"
        }

    }

    /**
     * Each account entry can trigger a notification, one after another on the caller's coroutine.
     * They all share id 2. A null conversation is skipped, while a conversation whose `lastStatus`
     * is null still gets a generic message notification.
     */
    suspend fun showNewMessageNotificationIfPresent(result: MessageUpdateResult) {
        for (entry in result.accountIdToLatestMstConversationMap.entries) {
            val accountIdWIN: AccountIdWIN = entry.key
            // The map value is cast to `Conversation?` before use.
            val latestConversation: Conversation? = entry.value as Conversation?
            logger.dd { describeNewMessageConversation(accountIdWIN, latestConversation) }
            latestConversation ?: continue
            logger.dd { describeNewMessageConversationToot(latestConversation) }
            val latestStatus = latestConversation.lastStatus
            showMastodonNewMessageNotification(accountIdWIN, latestStatus)
        }
    }

    /**
     * Own posts are always excluded here because `false` is passed for `notifyOwnStatus`. Entries
     * with a null notification are skipped, and a null status makes the per-entry call return
     * `false` without posting anything.
     */
    suspend fun showNewReplyNotificationIfPresent(result: ReplyUpdateResult) {
        for (entry in result.accountIdToLatestMstNotificationMap.entries) {
            val accountIdWIN: AccountIdWIN = entry.key
            val latestNotification: Notification? = entry.value as Notification?
            logger.dd { describeNewReplyNotification(accountIdWIN, latestNotification) }
            latestNotification ?: continue
            logger.dd { describeNewReplyToot(latestNotification) }
            val latestStatus = latestNotification.status
            showMastodonNewReplyNotification(accountIdWIN, latestStatus, false)
        }
    }
}
