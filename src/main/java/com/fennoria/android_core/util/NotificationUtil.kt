/*
 * Registers the app's notification channels on Android O and later, creating only channels whose
 * ids the system NotificationManager does not yet hold. createNotificationChannels reads the
 * registered ids once into a set. For each channel the current edition allows, it passes that set
 * to ensureCreateNotification, which calls createNotificationChannel to build the channel with LED
 * and vibration settings read from NotificationRepository. Some editions also delete leftover
 * channels. Koin supplies the edition detector and the provider that resolves notification icons.
 */
package com.fennoria.android_core.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import com.fennoria.android_core.repository.NotificationRepository
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.NotificationIconType
import com.fennoria.domain.TPColor
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object NotificationUtil : KoinComponent {
    /**
     * Both dependencies are resolved lazily through Koin on first access, so Koin must be started
     * before any method here reads them.
     */
    private val sharedUtilProvider by inject<SharedUtilProvider>()
    private val editionDetector by inject<EditionDetector>()

    /**
     * Builds one channel from the repository's current LED and vibration preferences and registers
     * it. Because callers skip ids already registered, later preference changes do not reach
     * existing channels through this path.
     */
    private fun createNotificationChannel(
        notificationManagerCompat: NotificationManager,
        notificationRepository: NotificationRepository,
        channelId: String,
        channelName: String,
        notificationLevel: Int = NotificationManager.IMPORTANCE_HIGH
    ) {
        val mChannel = NotificationChannel(channelId, channelName, notificationLevel)
        if (notificationRepository.isUseNotificationLED) {
            mChannel.enableLights(true)
            val lightColor = notificationRepository.notificationLEDColor
            // This is an identity comparison with the transparent constant; only in that case is a
            // fixed colour value used in place of the stored one.
            if (lightColor === TPColor.COLOR_TRANSPARENT) {
                mChannel.lightColor = 4
            } else {
                mChannel.lightColor = lightColor.value
            }
        } else {
            mChannel.enableLights(false)
        }
        mChannel.enableVibration(notificationRepository.isUseNotificationVibration)
        mChannel.lockscreenVisibility = 0
        notificationManagerCompat.createNotificationChannel(mChannel)
    }

    private fun ensureCreateNotification(
        existing: MutableSet<String>,
        manager: NotificationManager,
        notificationRepository: NotificationRepository,
        context: Context,
        id: String,
        nameId: Int,
        importance: Int
    ) {
        // The set is a snapshot taken before this run and is not updated here, so it reflects only
        // channels registered earlier.
        if (!existing.contains(id)) {
            createNotificationChannel(manager, notificationRepository, id, context.getString(nameId), importance)
        }
    }

    /**
     * Does nothing below API 26, where channels do not exist. Reply, DM and download channels are
     * added for every edition, reply and DM at high importance and download at low; the rest
     * depend on edition flags. Repeated calls add only missing ids.
     */
    fun createNotificationChannels(context: Context, notificationRepository: NotificationRepository) {
        val edition = editionDetector.getEdition()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // 既存チャンネル一覧を取得
            val channels = manager.notificationChannels
            MyLog.dd("channels:" + channels.size)
            val existing = mutableSetOf<String>()
            for (channel in channels) {
                MyLog.dd(" channel:[" + channel.id + "][" + channel.name + "]")
                existing.add(channel.id)
            }

            // 不足分を追加
            // new_tweets
            if (edition.hasTwitterSupport) {
                // The channel name resource is chosen by SSUtil.chooseForX between the two given
                // strings.
                ensureCreateNotification(existing, manager, notificationRepository, context, "new_tweets", SSUtil.chooseForX(R.string.new_tweets, R.string.new_posts), NotificationManager.IMPORTANCE_DEFAULT)
            }
            // For this edition a previously registered new_tweets channel is removed; the check
            // uses the snapshot, so only channels present before this run are deleted.
            if (edition.isぞーぺんAndroid) {
                if (existing.contains("new_tweets")) {
                    manager.deleteNotificationChannel("new_tweets")
                }
            }

            // new_toots
            if (edition.hasMastodonSupport) {
                ensureCreateNotification(existing, manager, notificationRepository, context, "new_toots", R.string.new_toots, NotificationManager.IMPORTANCE_DEFAULT)
            }
            // new_notes
            if (edition.hasMisskeySupport) {
                ensureCreateNotification(existing, manager, notificationRepository, context, "new_notes", R.string.new_notes, NotificationManager.IMPORTANCE_DEFAULT)
            }
            // new_posts
            if (edition.hasBlueskySupport) {
                // Bluesky support adds two channels, one for new posts and one for authentication
                // errors.
                ensureCreateNotification(existing, manager, notificationRepository, context, "new_posts", R.string.new_posts, NotificationManager.IMPORTANCE_DEFAULT)
                // channel_bluesky_auth_error
                ensureCreateNotification(existing, manager, notificationRepository, context, "channel_bluesky_auth_error", R.string.notification_channel_bluesky_auth_error, NotificationManager.IMPORTANCE_DEFAULT)
            }

            // channel_reply
            ensureCreateNotification(existing, manager, notificationRepository, context, "channel_reply", R.string.pane_name_reply, NotificationManager.IMPORTANCE_HIGH)
            // channel_dm
            ensureCreateNotification(existing, manager, notificationRepository, context, "channel_dm", R.string.pane_name_thread_list, NotificationManager.IMPORTANCE_HIGH)

            // channel_tweet
            if (edition.hasTwitterSupport) {
                ensureCreateNotification(existing, manager, notificationRepository, context, "channel_tweet", SSUtil.chooseForX(R.string.pane_name_tweet, R.string.pane_name_posts), NotificationManager.IMPORTANCE_LOW)
            }
            // Same cleanup as for new_tweets, applied to channel_tweet.
            if (edition.isぞーぺんAndroid) {
                if (existing.contains("channel_tweet")) {
                    manager.deleteNotificationChannel("channel_tweet")
                }
            }

            // channel_toot
            if (edition.hasFediverseSupport) {
                // Fediverse support adds both the toot and the note channels.
                ensureCreateNotification(existing, manager, notificationRepository, context, "channel_toot", R.string.pane_name_toots, NotificationManager.IMPORTANCE_LOW)
                // channel_note
                ensureCreateNotification(existing, manager, notificationRepository, context, "channel_note", R.string.pane_name_notes, NotificationManager.IMPORTANCE_LOW)
            }

            // channel_download
            ensureCreateNotification(existing, manager, notificationRepository, context, "channel_download", R.string.emojipicker_guide_dialog_download, NotificationManager.IMPORTANCE_LOW)
        }
    }

    @DrawableRes
    fun getNotificationIconRes(type: NotificationIconType): Int {
        // Icon choice is delegated entirely to the injected SharedUtilProvider.
        return sharedUtilProvider.getNotificationIconRes(type)
    }
}
