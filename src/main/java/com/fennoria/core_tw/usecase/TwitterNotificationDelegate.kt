/*
 * Posts an Android notification for a new Twitter reply. showNewReplyNotificationIfPresent walks
 * the per-account map of latest replies. showTwitterNewReplyNotification drops repeats and the
 * account's own tweets, then loads the author's icon on Dispatchers.IO.
 * showTwitterNewReplyNotificationIn fills the builder that NotificationDelegate creates, choosing
 * ticker, title and body by the ReplyNotificationTickerType preference. When the author is known
 * and buttons are enabled, it adds a show-tweet action and a reply action whose intent comes from
 * makeReplyIntent.
 */
package com.fennoria.core_tw.usecase

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap

import com.fennoria.android_core.R
import com.fennoria.android_core.asMainActivityProvider
import com.fennoria.android_core.util.AccountIconLoader
import com.fennoria.android_core.util.NotificationUtil
import com.fennoria.android_core.util.SSUtil
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.core_tw.util.getRetweetedStatusOrStatus
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain_tw.TwitterDBCache
import com.fennoria.periodic_job_api.ReplyUpdateResult
import com.fennoria.ui_core.usecase.NotificationDelegate

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

import twitter4j.Status
import twitter4j.User

internal class TwitterNotificationDelegate(private val logger: MyLogger, private val context: Context) {

    /**
     * Helper that supplies the notification preferences, the repository, the base builder, the
     * duplicate check and the final notify call.
     */
    private val delegate = NotificationDelegate(logger, context)

    /**
     * Returns the app icon decoded from resources when user is null. Otherwise it returns the
     * author's rounded account icon, sized at 24 icon units converted to pixels. The loader call
     * suspends, and the only caller shown runs it on Dispatchers.IO.
     */
    suspend fun _loadResizedUserTwitterIconImage(user: User?): Bitmap {
        if (user == null) {
            return BitmapFactory.decodeResource(context.resources, R.drawable.ic_app_icon)
        }
        val pixel = IconSize(24).toPixel(context)
        val loader = AccountIconLoader(context, logger)
        // The lookup always uses the default instance and the Twitter service type, keyed only by
        // the screen name.
        val iconDrawable = loader.loadAccountIconDrawableWithRoundedAsync(
            AccountIdWIN.DEFAULT,
            ScreenName(user.screenName).withTwitterInstance,
            ServiceType.Twitter,
            pixel
        )
        return iconDrawable.toBitmap()
    }

    private fun makeReplyIntent(status: Status, user: User?, accountId: AccountId): Intent {
        val intent = context.asMainActivityProvider()
            .activityProvider
            .createTwitterPublishActivityIntent(context, accountId)
        intent.putExtra("IN_REPLY_TO_STATUS_ID", status.id)
        if (user != null) {
            intent.putExtra("BODY", "@" + user.screenName + " ")

            // ユーザーキャッシュにないユーザーの場合はツイートからの @ の展開ができないためPublishActivityに渡してあげる
            if (status.user == null) {
                TwitterDBCache.sUserCacheByUserId.put(user.id, user)
                intent.putExtra("IN_REPLY_TO_USER_ID", user.id)
            }
        }
        return intent
    }

    /**
     * The ticker type "name" shows only the author name, and "name_content" shows the name plus
     * the text. Any other value, with "content" as the default, shows the text alone. Without an
     * author, every layout falls back to generic new-reply strings.
     */
    @SuppressLint("InlinedApi")
    private fun showTwitterNewReplyNotificationIn(accountId: AccountId, status: Status?, userIconBitmap: Bitmap?) {
        val pref = delegate.preferenceForNotification

        NotificationUtil.createNotificationChannels(context, delegate.notificationRepository)

        // The pair holds the builder and a PendingIntent; that PendingIntent is reused below for
        // the show-tweet button.
        val n = delegate._createNewReplyNotificationBuilder(userIconBitmap)
        val builder = n.first
        val intent = n.second

        // ticker text
        val tickerType = pref.getString("ReplyNotificationTickerType", "content")
        val user = status?.user
        if (user != null) {
            if (tickerType == "name") {
                builder.setTicker(context.getString(com.fennoria.public_resource.R.string.notification_new_reply_ticker) + "(" + user.name + ")")
            } else if (tickerType == "name_content") {
                // status!! cannot fail here, because user was read from status, so a non-null user
                // implies a non-null status.
                builder.setTicker(user.name + ":" + status!!.text)
            } else {
                builder.setTicker(status!!.text)
            }
        } else {
            builder.setTicker(context.getString(com.fennoria.public_resource.R.string.notification_new_reply_ticker))
        }

        // expanded text/title
        if (tickerType == "name_content" || tickerType == "content") {
            if (status != null) {
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(status.text)
                builder.setStyle(bigTextStyle)
            }
        }
        if (user == null) {
            builder.setContentTitle(context.getString(R.string.app_name) + " (New Reply)")
            // SSUtil.chooseForX picks between the plain and the bluesky variant of the reply text
            // resource.
            builder.setContentText(
                context.getString(
                    SSUtil.chooseForX(
                        com.fennoria.public_resource.R.string.notification_new_reply_text,
                        com.fennoria.public_resource.R.string.notification_new_reply_text_bluesky
                    )
                )
            )
            // 取得できない場合は default のが表示される
        } else {
            if (tickerType == "name") {
                builder.setContentTitle(user.name)
                builder.setContentText("")
            } else if (tickerType == "name_content") {
                builder.setContentTitle(user.name)
                builder.setContentText(status!!.text)
            } else {
                // For "content" and unrecognized ticker types, no title is set here, so the
                // builder keeps any title the delegate gave it.
                builder.setContentText(status!!.text)
            }

            // おまけ: reply button
            if (pref.getBoolean("ShowNotificationButton", true)) {
                builder.addAction(
                    R.drawable.ic_action_view_as_list,
                    context.getString(com.fennoria.public_resource.R.string.menu_show_tweet),
                    intent
                )

                // The reply targets the retweeted status when there is one, but the mention and
                // any cached user still come from the outer status's author.
                val targetStatus = status!!.getRetweetedStatusOrStatus()
                AppCacheTwitter.saveTweetStatuses(targetStatus)
                val replyIntent = makeReplyIntent(targetStatus, user, accountId)
                replyIntent.putExtra("FROM_NOTIFICATION", true)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a single reply PendingIntent,
                // replacing its extras with those of the latest reply.
                val replyPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    replyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or TkUtil.pendingIntentImmutableFlagIfOverM
                )
                builder.addAction(
                    R.drawable.ic_action_reply,
                    context.getString(com.fennoria.public_resource.R.string.reply_button),
                    replyPendingIntent
                )
                // Priority 2 equals NotificationCompat.PRIORITY_MAX, and it is raised only when
                // the buttons are shown.
                builder.setPriority(2)
            }
        }

        // 通知時刻調整
        builder.setWhen(Clock.System.now().toEpochMilliseconds())

        builder.setAutoCancel(true)

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        delegate.doNotify(1, builder, nm)
    }

    /**
     * Each map value is cast to Status?, so the map must hold twitter4j statuses or null.
     * playSound is passed as false, so the duplicate and own-tweet checks always run on this path.
     */
    suspend fun showNewReplyNotificationIfPresent(result: ReplyUpdateResult) {
        for (entry in result.accountIdToLatestTweetMap.entries) {
            val accountId = entry.key
            val latestTweet = entry.value as Status?
            logger.dd { "accountId[$accountId], latestTweet[${latestTweet?.text}]" }
            if (latestTweet != null) {
                logger.dd { "new reply tweet![${latestTweet.id}][${latestTweet.text}]" }
                showTwitterNewReplyNotification(accountId.accountId, latestTweet, false)
            }
        }
    }


    /**
     * Returns false for a null tweet. When playSound is false, it also returns false for a tweet
     * already notified for this account or one the account wrote itself. It returns true once it
     * has tried to post, even if loading the icon or building the notification threw, because
     * those errors are only logged.
     */
    suspend fun showTwitterNewReplyNotification(accountId: AccountId, latestTweet: Status?, playSound: Boolean): Boolean {
        logger.dd { "start, accountId[$accountId], id[${latestTweet?.id}]" }
        if (latestTweet == null) {
            return false
        }
        val id = latestTweet.id
        if (!playSound) {
            // サウンド再生なし の場合は「同じツイートで通知済みの場合は通知しない」をチェック
            if (delegate.isAlreadyNotificationSent("showTwitterNewReplyNotification: ", "LastReplyNotificationId_", id, accountId)) {
                logger.dd { "already sent[$id]" }
                return false
            }

            // 自分のツイートは通知不要
            val userId = latestTweet.user?.id
            // The account id's numeric value is compared with the author's id; a tweet with no
            // author is let through.
            val myUserId = accountId.valueAsLong
            if (userId != null && userId == myUserId) {
                logger.dd { "tweet comes from me[$id], userId[$userId]" }
                return false
            }
        }

        try {
            val userIconBitmap = withContext(Dispatchers.IO) {
                _loadResizedUserTwitterIconImage(latestTweet.user)
            }
            showTwitterNewReplyNotificationIn(accountId, latestTweet, userIconBitmap)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.ee(e)
        }
        return true
    }
}
