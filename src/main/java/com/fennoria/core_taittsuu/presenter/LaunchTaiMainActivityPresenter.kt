/*
 * Opens main-activity screens for this account's Taittsuu instance. Each method asks the injected
 * ActivityProvider for an intent, adds extras that select what the screen shows, and starts it
 * through a launcher. Timeline, search, follow and follower screens go through timelineLauncher,
 * while notifications and replies go through replyActivityLauncher. activityProvider is resolved
 * lazily from Koin, so Koin must be started before the first show call.
 */
package com.fennoria.core_taittsuu.presenter

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.LaunchActivityPresenterInterface
import com.fennoria.domain.AccountId
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.ui_core.createMainActivityIntentByPaneType
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface

import jp.quasatro.util.MyLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LaunchTaiMainActivityPresenter(
    private val context: Context,
    private val tabAccountId: AccountId,
    private val logger: MyLogger,
    private val timelineLauncher: ActivityResultLauncher<Intent>,
    private val replyActivityLauncher: ActivityResultLauncher<Intent>,
) : KoinComponent, LaunchActivityPresenterInterface {

    /**
     * Resolved from Koin on first access, so a missing ActivityProvider definition fails at that
     * first call rather than at construction.
     */
    private val activityProvider: ActivityProvider by inject()

    /**
     * Secondary constructor that takes the logger and both launchers from the FennoRia host, so
     * callers need only the host and account.
     */
    constructor (tp: FennoRiaInterface, tabAccountId: AccountId) : this(
        tp,
        tabAccountId,
        tp.logger,
        tp.timelineLauncher,
        tp.replyActivityLauncher
    )

    override fun showUserTimeline(
        pane: String?,
        userSn: ScreenNameWIN,
        isStartedByTap: Boolean
    ) {
        // The pane argument is ignored. Only the screen name is passed on, and the media tab stays
        // off.
        showUserTimelineIn(isStartedByTap, userSn.screenName, false)
    }

    override fun showSearch(keyword: String, searchTargetStatusId: String?) {

        // 検索タブを開く
        val paneInfo = PaneInfoImpl(PaneType.TAI_SEARCH)
        // The keyword travels inside the PaneInfo param rather than as an intent extra.
        paneInfo.param.searchName = keyword
        activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountId.withTaittsuuInstance, paneInfo).also {
            // The status id is stored under "BROWSE_URL". When it is null, the extra is still put
            // with a null value.
            it.putExtra("BROWSE_URL", searchTargetStatusId)
            timelineLauncher.launch(it)
        }
    }

    fun showUserTimeline(screenName: ScreenName, isStartedByTap: Boolean) {
        showUserTimelineIn(isStartedByTap, screenName, false)
    }

    fun showUserTimelineIn(isStartedByTap: Boolean, screenName: ScreenName, showMediaTab: Boolean, searchTargetStatusId: String? = null) {

        // ユーザータイムラインを開く
        activityProvider.createMainActivityIntent(context, DeckType.TAI_USERTIMELINE, tabAccountId.withTaittsuuInstance).also {
            // Tap-started opens set SHOW_PROFILE to true.
            it.putExtra("SHOW_PROFILE", isStartedByTap)
            it.putExtra("USER_SCREEN_NAME", screenName.rawValue)
            it.putExtra("SHOW_MEDIA_TAB", showMediaTab)
            // With the default null, the extra is present but empty of a value.
            it.putExtra("SEARCH_TARGET_STATUS_ID_STRING", searchTargetStatusId)
            timelineLauncher.launch(it)
        }
    }


    fun showFollow(userId: Long, userScreenName: String) {
        // 「フォロー」を開く
        activityProvider.createMainActivityIntent(context, DeckType.TAI_FOLLOW_FOLLOWER, tabAccountId.withTaittsuuInstance).also {
            // The id is sent as a decimal string, so 123 becomes "123". The receiver has to read
            // it as a String extra.
            it.putExtra("USER_ID", userId.toString())
            it.putExtra("USER_SCREEN_NAME", userScreenName)
            // showFollow and showFollower build the same deck and differ only in this INITIAL_TAB
            // value.
            it.putExtra("INITIAL_TAB", "FOLLOW")
            timelineLauncher.launch(it)
        }
    }

    fun showFollower(userId: Long, userScreenName: String) {
        // 「フォロワー」を開く
        activityProvider.createMainActivityIntent(context, DeckType.TAI_FOLLOW_FOLLOWER, tabAccountId.withTaittsuuInstance).also {
            it.putExtra("USER_ID", userId.toString())
            it.putExtra("USER_SCREEN_NAME", userScreenName)
            it.putExtra("INITIAL_TAB", "FOLLOWER")
            timelineLauncher.launch(it)
        }
    }


    override fun showMessages() {
        // No screen opens here; the call only logs a warning.
        logger.ww("タイッツーメッセージは未サポート")
    }

    override fun showNotifications() {
        activityProvider.createMainActivityIntentByPaneType(context, tabAccountId.withTaittsuuInstance, PaneType.TAI_NOTIFICATIONS).also {
            // Notifications start through replyActivityLauncher, not timelineLauncher, so their
            // results reach that launcher's callback.
            replyActivityLauncher.launch(it)
        }
    }

    override fun showReply() {
        activityProvider.createMainActivityIntentByPaneType(context, tabAccountId.withTaittsuuInstance, PaneType.TAI_REPLY).also {
            replyActivityLauncher.launch(it)
        }
    }
}
