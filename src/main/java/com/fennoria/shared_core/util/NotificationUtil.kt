/*
 * Registers the app's Android notification channels on API 26 and later, and picks which ones from
 * the flags of the edition reported by the injected EditionDetector. createNotificationChannels
 * lists the channels the system already has, then calls ensureCreateNotification for each wanted
 * id. That method builds a channel through createNotificationChannel only when the id is missing,
 * using LED and vibration settings from the passed NotificationRepository. For isぞーぺん editions two
 * channels are deleted, and icon lookups are passed on to the injected SharedUtilProvider.
 */
package com.fennoria.shared_core.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.StringRes

import com.fennoria.domain.NotificationIconType
import com.fennoria.domain.TPColor
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.public_resource.R
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.shared_core.repository.NotificationRepository

import jp.quasatro.util.MyLog

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A Koin-aware singleton whose two dependencies are resolved lazily by inject() on first use, so
 * Koin must be started before either public method runs.
 */
object NotificationUtil : KoinComponent {

    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val editionDetector: EditionDetector by inject()

    /**
     * Builds one channel from repository preferences and registers it. The IMPORTANCE_HIGH default
     * applies only to callers that omit importance, and ensureCreateNotification always passes
     * one.
     */
    private fun createNotificationChannel(
        manager: NotificationManager,
        notificationRepository: NotificationRepository,
        id: String,
        name: String,
        importance: Int = NotificationManager.IMPORTANCE_HIGH
    ) {
        val channel = NotificationChannel(id, name, importance)
        // LED and vibration preferences are read only here, so they apply only when a channel is
        // first made. Channels that already exist are skipped by ensureCreateNotification and keep
        // their earlier settings.
        if (notificationRepository.isUseNotificationLED()) {
            channel.enableLights(true)
            val color = notificationRepository.getNotificationLEDColor()
            // A transparent LED color cannot be shown, so 0 is set, which keeps the device's
            // default light color, as DEFAULT_LIGHTS does for notifications without a channel.
            if (color == TPColor.COLOR_TRANSPARENT) {
                channel.lightColor = 0
            } else {
                channel.lightColor = color.value
            }
        } else {
            channel.enableLights(false)
        }
        channel.enableVibration(notificationRepository.isUseNotificationVibration())
        // On a secure lock screen these notifications are shown with their content hidden.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        manager.createNotificationChannel(channel)
    }

    /**
     * Creates the channel only if its id is not in existsIds. The name is resolved from nameResId
     * only at that point, so channels that already exist cause no resource lookup.
     */
    private fun ensureCreateNotification(
        existsIds: Set<String>,
        manager: NotificationManager,
        notificationRepository: NotificationRepository,
        context: Context,
        id: String,
        @StringRes nameResId: Int,
        importance: Int
    ) {
        if (!existsIds.contains(id)) {
            val name = context.getString(nameResId)
            createNotificationChannel(manager, notificationRepository, id, name, importance)
        }
    }

    fun createNotificationChannels(context: Context, notificationRepository: NotificationRepository) {
        val editionType = editionDetector.editionType
        // Channels exist only from Android O (API 26), so on older releases nothing is created or
        // deleted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channels: List<NotificationChannel> = manager.notificationChannels
        MyLog.dd("channels:${channels.size}")
        // Snapshot of the ids present before this call. It is not updated as channels are added,
        // and every create and delete decision below tests against it.
        val existsIds = mutableSetOf<String>()
        for (channel in channels) {
            MyLog.dd(" channel:[${channel.id}][${channel.name}]")
            existsIds.add(channel.id)
        }

        // 通知用
        if (editionType.hasTwitterSupport) {
            // The channel name is chosen between two string resources by SSUtil.chooseForX.
            ensureCreateNotification(
                existsIds, manager, notificationRepository, context,
                "new_tweets",
                SSUtil.chooseForX(R.string.new_tweets, R.string.new_posts),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        }
        // For isぞーぺん editions new_tweets is deleted, but only when it was in the snapshot taken at
        // the start.
        if (editionType.isぞーぺん) {
            val id = "new_tweets"
            if (existsIds.contains(id)) {
                manager.deleteNotificationChannel(id)
            }
        }
        if (editionType.hasFediverseSupport) {
            ensureCreateNotification(
                existsIds, manager, notificationRepository, context,
                "new_toots",
                R.string.new_toots,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        }
        if (editionType.hasFediverseSupport) {
            ensureCreateNotification(
                existsIds, manager, notificationRepository, context,
                "new_notes",
                R.string.new_notes,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        }
        if (editionType.hasBlueskySupport) {
            ensureCreateNotification(
                existsIds, manager, notificationRepository, context,
                "new_posts",
                R.string.new_posts,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        }
        if (editionType.hasBlueskySupport) {
            ensureCreateNotification(
                existsIds, manager, notificationRepository, context,
                "channel_bluesky_auth_error",
                R.string.notification_channel_bluesky_auth_error,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        }
        // Reply and direct-message channels are ensured for every edition at high importance. The
        // per-service channels use default or low importance instead.
        ensureCreateNotification(
            existsIds, manager, notificationRepository, context,
            "channel_reply",
            R.string.pane_name_reply,
            NotificationManager.IMPORTANCE_HIGH
        )
        ensureCreateNotification(
            existsIds, manager, notificationRepository, context,
            "channel_dm",
            R.string.pane_name_thread_list,
            NotificationManager.IMPORTANCE_HIGH
        )

        if (editionType.hasTwitterSupport) {
            ensureCreateNotification(
                existsIds, manager, notificationRepository, context,
                "channel_tweet",
                SSUtil.chooseForX(R.string.pane_name_tweet, R.string.pane_name_posts),
                NotificationManager.IMPORTANCE_LOW
            )
        }
        if (editionType.isぞーぺん) {
            val id = "channel_tweet"
            if (existsIds.contains(id)) {
                // ぞーぺんでは削除する
                manager.deleteNotificationChannel(id)
            }
        }
        if (editionType.hasFediverseSupport) {
            ensureCreateNotification(
                existsIds, manager, notificationRepository, context,
                "channel_toot",
                R.string.pane_name_toots,
                NotificationManager.IMPORTANCE_LOW
            )
        }
        if (editionType.hasFediverseSupport) {
            ensureCreateNotification(
                existsIds, manager, notificationRepository, context,
                "channel_note",
                R.string.pane_name_notes,
                NotificationManager.IMPORTANCE_LOW
            )
        }
        // The download channel is also ensured for every edition, and its name reuses an emoji
        // picker guide string.
        ensureCreateNotification(
            existsIds, manager, notificationRepository, context,
            "channel_download",
            R.string.emojipicker_guide_dialog_download,
            NotificationManager.IMPORTANCE_LOW
        )
    }

    /**
     * Icon resource lookup is handed entirely to the injected SharedUtilProvider.
     */
    fun getNotificationIconRes(notificationIconType: NotificationIconType): Int {
        return sharedUtilProvider.getNotificationIconRes(notificationIconType)
    }
}
