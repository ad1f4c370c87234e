/*
 * Opens main-activity screens for one Mastodon account. Each method builds an intent in one of
 * three ways: by pane type alone, by deck type plus string extras, or from a PaneInfoImpl whose
 * param fields are filled first. It then hands the intent to a launcher. Notifications and replies
 * go through replyActivityLauncher, and every other screen goes through timelineLauncher. The only
 * state is the constructor values and the injected ActivityProvider, which every method reads.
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
import jp.quasatro.util.MyLogger
import torvanix.api.entity.MstList
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * tabAccountIdWIN is passed into every intent this presenter builds, so all screens it opens
 * belong to that one account.
 */
class LaunchMstMainActivityPresenter(
    private val context: Context,
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val timelineLauncher: ActivityResultLauncher<Intent>,
    private val replyActivityLauncher: ActivityResultLauncher<Intent>,
) : KoinComponent, LaunchActivityPresenterInterface {
    /**
     * Koin resolves this lazily on first access, so Koin must be started before any show or launch
     * method runs.
     */
    private val activityProvider: ActivityProvider by inject()

    /**
     * Takes the Context, logger and both launchers from the FennoRiaInterface, so callers only
     * need to supply the account.
     */
    constructor(
        tpi: FennoRiaInterface,
        tabAccountIdWIN: AccountIdWIN
    ) : this(
        tpi, tabAccountIdWIN, tpi.logger, tpi.timelineLauncher, tpi.replyActivityLauncher
    )

    /**
     * Uses replyActivityLauncher rather than timelineLauncher, so the result of the notifications
     * screen returns through the reply launcher's callback.
     */
    override fun showNotifications() {
        replyActivityLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(
                context,
                tabAccountIdWIN,
                PaneType.MST_NOTIFICATIONS
            )
        )
    }

    override fun showUserTimeline(userId: String?, userScreenName: ScreenNameWIN, showProfile: Boolean) {
        // A null id only logs a warning and opens nothing, because the screen name by itself is
        // not used to look up the user here.
        if (userId == null) {
            logger.ww("userId is required for Mastodon")
            return
        }
        showUserTimelineIn(showProfile, userId, userScreenName, false)
    }

    /**
     * Builds a MST_USERTIMELINE deck intent and passes the user as plain extras. The ScreenNameWIN
     * is split into its screen-name and instance-name raw values. SEARCH_TARGET_STATUS_ID_STRING
     * is put even when it is null, so the key is present with a null value.
     */
    fun showUserTimelineIn(showProfile: Boolean, userId: String, userScreenName: ScreenNameWIN, showMediaTab: Boolean, searchTargetStatusIdStr: String? = null) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.MST_USERTIMELINE, tabAccountIdWIN)
        intent.putExtra("SHOW_PROFILE", showProfile)
        intent.putExtra("USER_ID", userId)
        intent.putExtra("USER_SCREEN_NAME", userScreenName.screenName.rawValue)
        intent.putExtra("USER_INSTANCE_NAME", userScreenName.instanceName.rawValue)
        intent.putExtra("SHOW_MEDIA_TAB", showMediaTab)
        intent.putExtra("SEARCH_TARGET_STATUS_ID_STRING", searchTargetStatusIdStr)
        timelineLauncher.launch(intent)
    }

    /**
     * Same user-timeline deck, with showProfile set to false and showMediaTab set to true.
     */
    fun showMediaUserTimeline(userId: String, userScreenName: ScreenNameWIN) {
        showUserTimelineIn(false, userId, userScreenName, true)
    }

    override fun showSearch(q: String, url: String?) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.MST_SEARCH, tabAccountIdWIN)
        // An empty query leaves TARGET_DATA out instead of sending an empty string. A null url
        // likewise leaves BROWSE_URL out.
        if (q.isNotEmpty()) {
            intent.putExtra("TARGET_DATA", q)
        }
        url?.let {
            intent.putExtra("BROWSE_URL", url)
        }
        timelineLauncher.launch(intent)
    }

    /**
     * On this account type, messages are the direct-message thread list.
     */
    override fun showMessages() {
        showMessageThreadList()
    }

    override fun showLists() {
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(
                context, tabAccountIdWIN,
                PaneType.MST_LISTS
            )
        )
    }

    fun showMessageThreadList() {
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(
                context, tabAccountIdWIN,
                PaneType.MST_DM_THREAD_LIST
            )
        )
    }

    /**
     * Like notifications, the reply pane is launched through replyActivityLauncher.
     */
    override fun showReply() {
        replyActivityLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(
                context, tabAccountIdWIN,
                PaneType.MST_REPLY
            )
        )
    }

    fun showSuggestedUsers() {
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(
                context, tabAccountIdWIN,
                PaneType.MST_SUGGESTED_USERS
            )
        )
    }

    /**
     * showFollower and showFollow build the same MST_FOLLOW_FOLLOWER intent and differ only in
     * INITIAL_TAB, "FOLLOWER" here and "FOLLOW" below.
     */
    fun showFollower(userId: String, userScreenName: ScreenNameWIN) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.MST_FOLLOW_FOLLOWER, tabAccountIdWIN)
        intent.putExtra("USER_ID", userId)
        intent.putExtra("USER_SCREEN_NAME", userScreenName.screenName.rawValue)
        intent.putExtra("USER_INSTANCE_NAME", userScreenName.instanceName.rawValue)
        intent.putExtra("INITIAL_TAB", "FOLLOWER")
        timelineLauncher.launch(intent)
    }

    fun showFollow(userId: String, userScreenName: ScreenNameWIN) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.MST_FOLLOW_FOLLOWER, tabAccountIdWIN)
        intent.putExtra("USER_ID", userId)
        intent.putExtra("USER_SCREEN_NAME", userScreenName.screenName.rawValue)
        intent.putExtra("USER_INSTANCE_NAME", userScreenName.instanceName.rawValue)
        intent.putExtra("INITIAL_TAB", "FOLLOW")
        timelineLauncher.launch(intent)
    }

    fun showPersonalTimeline() {
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(
                context, tabAccountIdWIN,
                PaneType.MST_PERSONAL_TIMELINE
            )
        )
    }

    /**
     * Uses the same MST_CONVERSATION pane as showConversation, but only sets the id and a title
     * from resources. It does not fill the status cache or set autoSearchReplyTweets.
     */
    fun showStatus(statusId: String) { // Status Detail
        logger.dd { "[$statusId]" }
        val paneInfo = PaneInfoImpl(PaneType.MST_CONVERSATION)
        paneInfo.param.let {
            it.statusId = statusId
            it.title = context.getString(R.string.pane_name_toots)
        }
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentWithPaneInfo(
                context, tabAccountIdWIN,
                paneInfo
            )
        )
    }

    fun showQuotedPosts(statusId: String) {
        val paneInfo = PaneInfoImpl(PaneType.MST_QUOTED_POSTS)
        paneInfo.param.let {
            it.statusId = statusId
        }
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentWithPaneInfo(
                context, tabAccountIdWIN,
                paneInfo
            )
        )
    }

    /**
     * The list's title and id are copied into the pane params, so the intent carries them and not
     * the MstList object.
     */
    fun showUserList(list: MstList) {
        val paneInfo = PaneInfoImpl(PaneType.MST_LIST)
        paneInfo.param.let {
            it.listName = list.title
            it.listIdAsLong = list.id
        }
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentWithPaneInfo(
                context, tabAccountIdWIN,
                paneInfo
            )
        )
    }

    /**
     * Only the list id is written into the MST_LIST_MEMBER pane params.
     */
    fun showListMember(listIdAsLong: Long, listName: String?) {
        val paneInfo = PaneInfoImpl(PaneType.MST_LIST_MEMBER)
        paneInfo.param.let {
            it.listIdAsLong = listIdAsLong
        }
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentWithPaneInfo(
                context, tabAccountIdWIN,
                paneInfo
            )
        )
    }

    /**
     * The status is put into the shared cache before launching, under the same id that goes into
     * the pane's statusId. autoSearchReplyTweets is set to true, unlike in showStatus.
     */
    fun showConversation(status: Status) { // スレッド
        logger.dd { "[${status.id}]" }

        // キャッシュを保存
        FediverseDBCache2.sMstStatusCache.put(status.id, status)

        val paneInfo = PaneInfoImpl(PaneType.MST_CONVERSATION)
        paneInfo.param.let {
            it.statusId = status.id
            it.autoSearchReplyTweets = true
        }
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentWithPaneInfo(
                context, tabAccountIdWIN,
                paneInfo
            )
        )
    }

    fun showBlocks() {
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MST_BLOCKS)
        )
    }

    fun showFollowRequests() {
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MST_FOLLOW_REQUESTS)
        )
    }

    /**
     * Opens a MST_USER_TOOTS pane in TweetsOnly mode with userOnUserTootsDeck set. retweetDisabled
     * is passed through unchanged.
     */
    fun showUserOnlyTimeline(userId: String, screenNameWIN: ScreenNameWIN, retweetDisabled:Boolean) {
        val paneInfo = PaneInfoImpl(PaneType.MST_USER_TOOTS)
        paneInfo.param.let {
            it.userId = userId
            it.screenNameWIN = screenNameWIN
            it.userTweetMode = PaneParam.UserTweetMode.TweetsOnly
            it.userOnUserTootsDeck = true
            it.retweetDisabled = retweetDisabled
        }
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentWithPaneInfo(
                context, tabAccountIdWIN,
                paneInfo
            )
        )
    }

    fun showEmojiReactions() {
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentByPaneType(context, tabAccountIdWIN, PaneType.MST_EMOJI_REACTIONS)
        )
    }

    /**
     * Adds no behaviour and only calls the interface's inherited implementation.
     */
    override fun showTrends() {
        super.showTrends()
    }

    /**
     * initialText may be null, and it is stored in initialSearchText as given.
     */
    fun showSearchUser(initialText: String?) {
        val paneInfo = PaneInfoImpl(PaneType.MST_SEARCH_USER)
        paneInfo.param.let {
            it.initialSearchText = initialText
        }
        timelineLauncher.launch(
            activityProvider.createMainActivityIntentWithPaneInfo(
                context,
                tabAccountIdWIN,
                paneInfo
            )
        )
    }

    /**
     * The tab ids travel as a String array extra under TAB_IDS on a FILTERED_HOME deck intent.
     */
    override fun launchFilteredHome(tabIds: Array<String>) {
        val intent = activityProvider.createMainActivityIntent(context, DeckType.FILTERED_HOME, tabAccountIdWIN)
        intent.putExtra("TAB_IDS", tabIds)
        timelineLauncher.launch(intent)
    }

}
