/*
 * Opens Misskey screens in the main activity on behalf of a single account. Each show method
 * builds an Intent through the injected ActivityProvider and starts it with one of two
 * ActivityResultLaunchers. Simple screens pass only a PaneType. Screens that need data fill the
 * PaneParam of a new PaneInfoImpl, or add named string extras to an intent created for a DeckType.
 * Notifications and the reply pane go through replyActivityLauncher and every other screen through
 * timelineLauncher. showConversation also stores the note in FediverseDBCache2 before launching,
 * while showUserTimeline with a null id and showMessages only log a warning.
 */
package com.fennoria.core_fediverse.presenter

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.LaunchActivityPresenterInterface
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.public_resource.R
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.createMainActivityIntentByPaneType
import misskey4j.entity.Antenna
import misskey4j.entity.Channel
import misskey4j.entity.Clip
import misskey4j.entity.Note
import misskey4j.entity.List as MkyList
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every intent is created for tabAccountIdWIN, so each screen opened here acts for the account
 * fixed at construction.
 */
class LaunchMkyMainActivityPresenter(
    private val context: Context,
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val timelineLauncher: ActivityResultLauncher<Intent>,
    private val replyActivityLauncher: ActivityResultLauncher<Intent>,
) : LaunchActivityPresenterInterface, KoinComponent {
    /**
     * Koin's inject resolves lazily on first access, so an ActivityProvider definition must be
     * registered before any show method runs.
     */
    private val activityProvider: ActivityProvider by inject()

    /**
     * Builds the presenter from a FennoRiaInterface, taking its logger and both launchers.
     */
    constructor(
            tpi: FennoRiaInterface,
            win: AccountIdWIN,
    ) : this(tpi, win, tpi.logger, tpi.timelineLauncher, tpi.replyActivityLauncher)

    /**
     * Only the note id reaches the pane through statusId. The full note is put into the shared
     * cache under the same id before the launch, and autoSearchReplyTweets is switched on for the
     * conversation pane.
     */
    fun showConversation(note: Note) {
        logger.dd { "[${note.id}]" }
        FediverseDBCache2.sMkyNoteCache.put(note.id, note)
        val tabType = PaneType.MKY_CONVERSATION
        val paneInfo = PaneInfoImpl(tabType)
        val paneParam = paneInfo.param
        paneParam.statusId = note.id
        paneParam.autoSearchReplyTweets = true
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }

    /**
     * Unlike most panes here, notifications use replyActivityLauncher, so the screen's result is
     * delivered to that launcher's callback.
     */
    override fun showNotifications() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_NOTIFICATIONS)
        replyActivityLauncher.launch(intent)
    }

    override fun showTrends() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_TREND)
        timelineLauncher.launch(intent)
    }

    fun showAntennas() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_ANTENNAS)
        timelineLauncher.launch(intent)
    }

    /**
     * The antenna's id and name both travel in PaneParam. The same pattern holds for channels and
     * clips below.
     */
    fun showAntenna(event: Antenna) {
        val paneType = PaneType.MKY_ANTENNA
        val paneInfo = PaneInfoImpl(paneType)
        val paneParam = paneInfo.param
        paneParam.antennaId = event.id
        paneParam.antennaName = event.name
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }

    fun showBlocks() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_BLOCKS)
        timelineLauncher.launch(intent)
    }

    fun showChannels() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_CHANNELS)
        timelineLauncher.launch(intent)
    }

    fun showChannel(channel: Channel) {
        val paneType = PaneType.MKY_CHANNEL
        val paneInfo = PaneInfoImpl(paneType)
        val paneParam = paneInfo.param
        paneParam.channelId = channel.id
        paneParam.channelName = channel.name
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }

    fun showClips() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_CLIPS)
        timelineLauncher.launch(intent)
    }

    fun showClip(clip: Clip) {
        val paneType = PaneType.MKY_CLIP
        val paneInfo = PaneInfoImpl(paneType)
        val paneParam = paneInfo.param
        paneParam.clipId = clip.id
        paneParam.clipName = clip.name
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }

    fun showEmojiReactions() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_EMOJI_REACTIONS)
        timelineLauncher.launch(intent)
    }

    /**
     * showFollower and showFollow build the same DeckType intent and differ only in INITIAL_TAB,
     * FOLLOWER versus FOLLOW. The extra keys are plain strings, so the receiving screen must read
     * exactly these spellings.
     */
    fun showFollower(userId: String, win: ScreenNameWIN) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.MKY_FOLLOW_FOLLOWER, tabAccountIdWIN)
        intent.putExtra("USER_ID", userId)
        intent.putExtra("USER_SCREEN_NAME", win.screenName.rawValue)
        intent.putExtra("USER_INSTANCE_NAME", win.instanceName.rawValue)
        intent.putExtra("INITIAL_TAB", "FOLLOWER")
        timelineLauncher.launch(intent)
    }

    fun showFollow(userId: String, win: ScreenNameWIN) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.MKY_FOLLOW_FOLLOWER, tabAccountIdWIN)
        intent.putExtra("USER_ID", userId)
        intent.putExtra("USER_SCREEN_NAME", win.screenName.rawValue)
        intent.putExtra("USER_INSTANCE_NAME", win.instanceName.rawValue)
        intent.putExtra("INITIAL_TAB", "FOLLOW")
        timelineLauncher.launch(intent)
    }

    fun showFollowRequests() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_FOLLOW_REQUESTS)
        timelineLauncher.launch(intent)
    }

    /**
     * Opens the user timeline deck with the profile hidden, the media tab requested and no search
     * target.
     */
    fun showMediaUserTimeline(userId: String, win: ScreenNameWIN) {
        showUserTimelineIn(false, userId, win, true)
    }

    /**
     * Unlike showConversation, nothing is cached and replies are not auto-searched. Only the id is
     * sent, with the pane title taken from the pane_name_toots string resource.
     */
    fun showNote(noteId: String) {
        logger.dd { "[$noteId]" }
        val paneType = PaneType.MKY_CONVERSATION
        val paneInfo = PaneInfoImpl(paneType)
        val paneParam = paneInfo.param
        paneParam.statusId = noteId
        paneParam.title = context.getString(R.string.pane_name_toots)
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }

    /**
     * searchText may be null, and it is then stored as a null initialSearchText.
     */
    fun showSearchUser(searchText: String?) {
        val paneType = PaneType.MKY_SEARCH_USER
        val paneInfo = PaneInfoImpl(paneType)
        val paneParam = paneInfo.param
        paneParam.initialSearchText = searchText
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }

    fun showSuggestedUsers() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_SUGGESTED_USERS)
        timelineLauncher.launch(intent)
    }

    fun showListMember(listIdAsString: String, name: String?) {
        val paneType = PaneType.MKY_LIST_MEMBER
        val paneInfo = PaneInfoImpl(paneType)
        val paneParam = paneInfo.param
        paneParam.listIdAsString = listIdAsString
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }

    /**
     * Opens the user-notes pane in TweetsOnly mode with userOnUserTootsDeck set, and passes
     * retweetDisabled through unchanged.
     */
    fun showUserOnlyTimeline(userId: String, win: ScreenNameWIN, retweetDisabled: Boolean) {
        val paneType = PaneType.MKY_USER_NOTES
        val paneInfo = PaneInfoImpl(paneType)
        val paneParam = paneInfo.param
        paneParam.userId = userId
        paneParam.screenNameWIN = win
        paneParam.userTweetMode = PaneParam.UserTweetMode.TweetsOnly
        paneParam.userOnUserTootsDeck = true
        paneParam.retweetDisabled = retweetDisabled
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }

    /**
     * A user id is required on this path, so a null userId logs a warning and launches nothing.
     * Otherwise the profile flag is forwarded and the media tab stays off.
     */
    override fun showUserTimeline(userId: String?, win: ScreenNameWIN, showProfile: Boolean) {
        if (userId == null) {
            logger.ww("userId is required for Misskey")
            return
        }
        showUserTimelineIn(showProfile, userId, win, false)
    }

    /**
     * All six extras are written on every call. SEARCH_TARGET_STATUS_ID_STRING is null unless a
     * caller passes a status id, and the two callers in this class never do.
     */
    fun showUserTimelineIn(showProfile: Boolean, userId: String, win: ScreenNameWIN, showMediaTab: Boolean, searchTargetStatusId: String? = null) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.MKY_USERTIMELINE, tabAccountIdWIN)
        intent.putExtra("SHOW_PROFILE", showProfile)
        intent.putExtra("USER_ID", userId)
        intent.putExtra("USER_SCREEN_NAME", win.screenName.rawValue)
        intent.putExtra("USER_INSTANCE_NAME", win.instanceName.rawValue)
        intent.putExtra("SHOW_MEDIA_TAB", showMediaTab)
        intent.putExtra("SEARCH_TARGET_STATUS_ID_STRING", searchTargetStatusId)
        timelineLauncher.launch(intent)
    }

    override fun showMessages() {
        // Only logs a warning, and no screen is opened for this account type.
        logger.ww("Misskeyメッセージは未サポート")
    }

    /**
     * Each extra is added only when it has content. For example, showSearch("", null) launches a
     * bare MKY_SEARCH intent, and showSearch("cat", null) adds only TARGET_DATA.
     */
    override fun showSearch(query: String, browseUrl: String?) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.MKY_SEARCH, tabAccountIdWIN)
        if (query.isNotEmpty()) {
            intent.putExtra("TARGET_DATA", query)
        }
        if (browseUrl != null) {
            intent.putExtra("BROWSE_URL", browseUrl)
        }
        timelineLauncher.launch(intent)
    }

    override fun showLists() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_LISTS)
        timelineLauncher.launch(intent)
    }

    /**
     * Like notifications, the reply pane is started through replyActivityLauncher rather than
     * timelineLauncher.
     */
    override fun showReply() {
        val intent = activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MKY_REPLY)
        replyActivityLauncher.launch(intent)
    }

    fun showUserList(list: MkyList) {
        val paneType = PaneType.MKY_LIST
        val paneInfo = PaneInfoImpl(paneType)
        val paneParam = paneInfo.param
        // c: list name, a: list id
        paneParam.listName = list.name
        // A null list id is stored as an empty string, so listIdAsString is always set to a
        // non-null value.
        paneParam.listIdAsString = list.id ?: ""
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(context, tabAccountIdWIN, paneInfo)
        timelineLauncher.launch(intent)
    }
}
