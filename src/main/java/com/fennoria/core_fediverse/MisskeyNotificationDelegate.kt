/*
 * Posts an Android notification when a Misskey account has a new reply note.
 * showNewReplyNotificationIfPresent walks a per-account map of latest notes and passes each
 * non-null note to showMisskeyNewReplyNotification. That method can drop replies written by the
 * account itself, loads the author's rounded icon on the IO dispatcher, then builds and posts the
 * notification. The private builder step reads the ticker-type preference through the shared
 * NotificationDelegate, which also supplies the channels' repository, the base builder and the
 * final doNotify call.
 */
package com.fennoria.core_fediverse

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat

import com.fennoria.android_core.util.AccountIconLoader
import com.fennoria.android_core.util.NotificationUtil
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconSize
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.periodic_job_api.ReplyUpdateResult
import com.fennoria.public_resource.R
import com.fennoria.ui_core.usecase.NotificationDelegate

import misskey4j.entity.Note as MkyNote

import misskey4j.entity.User as MisskeyUser

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

import androidx.core.graphics.drawable.toBitmap

class MisskeyNotificationDelegate(private val logger: MyLogger, private val context: Context) {

    /**
     * Shared helper that owns notification preferences, the repository used for channel creation,
     * the base reply builder and the posting step.
     */
    private val delegate = NotificationDelegate(logger, context)

    @SuppressLint("InlinedApi")
    private fun showMisskeyNewReplyNotificationIn(note: MkyNote, iconImageBitmap: Bitmap?) {
        val pref_notification = delegate.preferenceForNotification

        // 通知チャンネルの作成
        NotificationUtil.createNotificationChannels(context, delegate.notificationRepository)

        // Builder 作成
        val builder = delegate._createNewReplyNotificationBuilder(iconImageBitmap).first as NotificationCompat.Builder

        // ティッカー
        val tickerType = pref_notification.getString(
            "ReplyNotificationTickerType",
            "content"
        )
        // The three branches below key off tickerType: "name" shows only the author,
        // "name_content" shows author and text, and any other value, including the "content"
        // default or an unknown string, falls to the text-only else branch.
        val user = note.user
        if (tickerType == "name") {
            builder.setTicker("${context.getString(R.string.notification_new_reply_ticker)}(${user.getDisplayName()})")
        } else if (tickerType == "name_content") {
            builder.setTicker("${user.getDisplayName()}:${note.getHumanReadableContent()}")
        } else {
            builder.setTicker(note.getHumanReadableContent())
        }

        // タイトルと内容
        if (tickerType == "name_content" || tickerType == "content") {
            // 大きい部分に内容を表示
            val bs = NotificationCompat.BigTextStyle()
            bs.bigText(note.getHumanReadableContent())
            builder.setStyle(bs)
        }
        // A content title is set only for "name" and "name_content", so the text-only case leaves
        // the title to whatever the base builder already holds.
        if (tickerType == "name") {
            // タイトルに名前
            builder.setContentTitle(user.getDisplayName())
            // テキストは無し
            builder.setContentText("")
        } else if (tickerType == "name_content") {
            // タイトルに名前
            builder.setContentTitle(user.getDisplayName())
            // テキストに内容
            builder.setContentText(note.getHumanReadableContent())
        } else {
            // テキストに内容
            builder.setContentText(note.getHumanReadableContent())
        }

        // 時刻は現状にする
        val now = Clock.System.now().toEpochMilliseconds()
        // The timestamp is the moment of posting, not the note's creation time.
        builder.setWhen(now)

        // Notification Manager
        builder.setAutoCancel(true)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The id passed is always 1 for every account and note.
        delegate.doNotify(1, builder, notificationManager)
    }

    @WorkerThread
    suspend fun showMisskeyNewReplyNotification(
        accountIdWin: AccountIdWIN,
        note: MkyNote?,
        checkSelfReply: Boolean
    ): Boolean {
        logger.dd { "start, accountIdWIN[$accountIdWin], id[${note?.id}]" }
        // A null note skips everything and reaches the final return false.
        note?.let {
            // check self tweet
            if (!checkSelfReply) {
                val userId = it.user.id
                // Only applies when checkSelfReply is false; for example, a reply whose user id
                // equals the account's raw id returns false without a notification.
                if (userId == accountIdWin.accountId.rawValue) {
                    logger.dd { "自分からのリプライは通知しない[${it.id}], userId[$userId]" }
                    return false
                }
            }

            // Any failure other than cancellation while loading the icon or building the notification is only logged, and
            // the method still returns true, because the note itself qualified for a notification.
            try {
                // Icon loading runs on Dispatchers.IO; the builder step then runs back on the
                // caller's context.
                val iconImageBitmap =
                    withContext(Dispatchers.IO) { _loadResizedUserMisskeyIconImage(it.user, accountIdWin) }
                showMisskeyNewReplyNotificationIn(it, iconImageBitmap)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.ee(e)
            }
            return true
        }
        return false
    }

    suspend fun showMisskeyNewReplyNotificationFromListData(
        accountIdWIN: AccountIdWIN,
        data: MkyNoteListData,
        checkSelfFav: Boolean
    ): Boolean {
        // checkSelfFav is forwarded as the checkSelfReply flag.
        return showMisskeyNewReplyNotification(accountIdWIN, data.note, checkSelfFav)
    }

    suspend fun _loadResizedUserMisskeyIconImage(
        user: MisskeyUser?,
        accountIdWin: AccountIdWIN
    ): Bitmap? {
        // With no user, the app icon resource is decoded instead of loading an account icon.
        val originalBitmap = if (user == null) {
            BitmapFactory.decodeResource(context.resources, com.fennoria.android_core.R.drawable.ic_app_icon)
        } else {
            // A 24-unit icon size converted to pixels for this device before loading.
            val sizePx = IconSize(24).toPixel(context)
            val loader = AccountIconLoader(context, logger)
            val drawable = loader.loadAccountIconDrawableWithRoundedAsync(
                accountIdWin, user.toScreenNameWIN(accountIdWin.instanceName),
                ServiceType.Misskey,
                sizePx)
            // Without explicit sizes, toBitmap renders the drawable at its intrinsic size.
            drawable.toBitmap()
        }
        return originalBitmap
    }

    suspend fun showNewReplyNotificationIfPresent(result: ReplyUpdateResult) {
        // Each account's latest note is read as nullable, so accounts without a new reply are just
        // logged and skipped.
        for ((accountIdWin, latestNote) in result.accountIdToLatestMkyNoteMap.mapValues { it.value as MkyNote? }) {
            logger.dd { "accountId[$accountIdWin], latestNote[${latestNote?.getHumanReadableContent()}]" }
            if (latestNote != null) {
                logger.dd { "new reply note![${latestNote.id}][${latestNote.getHumanReadableContent()}]" }
                // false means replies written by the account itself never notify here; the
                // returned Boolean is ignored.
                showMisskeyNewReplyNotification(accountIdWin, latestNote, false)
            }
        }
    }
}
