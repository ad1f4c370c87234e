/*
 * Opens Bluesky screens in the main activity for one tab account by building an Intent and passing
 * it to one of two result launchers. Most screens fill a PaneInfoImpl whose param fields carry the
 * target (chat, feed, post, user or list) and pass it to the pane-info intent builder. Deck-based
 * screens instead pass a deck type and add string extras to the Intent. Every launch uses the
 * timeline launcher except notifications, which go through the reply launcher. The activity
 * provider is injected lazily through Koin, so it is resolved on first use, not at construction.
 */
package com.fennoria.core_bsky.presenter

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.LaunchActivityPresenterInterface
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.otherMember
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneParam.UserTweetMode
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.createMainActivityIntentByPaneType
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

/**
 * Every intent built here is scoped to tabAccountIdWIN, so screens open for the account this
 * presenter was created with.
 */
class LaunchBsMainActivityPresenter(
    private val context: Context,
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val timelineLauncher: ActivityResultLauncher<Intent>,
    private val replyActivityLauncher: ActivityResultLauncher<Intent>,
) : LaunchActivityPresenterInterface, KoinComponent {

    /**
     * Takes the context, logger and both launchers from the FennoRia screen.
     */
    constructor(
        fennoRia: FennoRiaInterface,
        tabAccountIdWIN: AccountIdWIN,
    ) : this(
        context = fennoRia,
        tabAccountIdWIN = tabAccountIdWIN,
        logger = fennoRia.logger,
        timelineLauncher = fennoRia.timelineLauncher,
        replyActivityLauncher = fennoRia.replyActivityLauncher,
    )

    /**
     * Defers to the default body in LaunchActivityPresenterInterface, as do launchFilteredHome and
     * showTrends below.
     */
    override fun showLists() {
        super<LaunchActivityPresenterInterface>.showLists()
    }

    /**
     * Messages on Bluesky open the chat list screen.
     */
    override fun showMessages() {
        showChatList()
    }

    override fun showNotifications() {
        val i = activityProvider.createMainActivityIntentByPaneType(
            context,
            tabAccountIdWIN,
            PaneType.BS_NOTIFICATIONS
        )
        // Unlike every other screen here, this one goes through the reply launcher, so its result
        // reaches that launcher's callback.
        replyActivityLauncher.launch(i)
    }

    override fun showSearch(searchWord: String, searchServer: String?) {
        val i = activityProvider.createMainActivityIntent(context, DeckType.BS_SEARCH, tabAccountIdWIN)
        // An empty word adds no TARGET_DATA extra, and a null server adds no BROWSE_URL extra, so
        // the search screen gets no preset for either.
        if (searchWord.isNotEmpty()) {
            i.putExtra("TARGET_DATA", searchWord)
        }
        if (searchServer != null) {
            i.putExtra("BROWSE_URL", searchServer)
        }
        timelineLauncher.launch(i)
    }

    fun showChatList() {
        val i = activityProvider.createMainActivityIntentByPaneType(
            context,
            tabAccountIdWIN,
            PaneType.BS_CHAT_LIST
        )
        timelineLauncher.launch(i)
    }

    fun showChat(convo: ConvoDefsConvoView) {
        val pi = PaneInfoImpl(PaneType.BS_CHAT)
        // The chat title is the display name or handle of the member other than this account's raw
        // id, and an empty string when no such member resolves.
        pi.param.convoName = convo.otherMember(tabAccountIdWIN.accountId.rawValue)?.toUserBasic
            ?.displayNameOrHandle ?: ""
        pi.param.convoId = convo.id
        // The pane-info builder is marked deprecated, and the same suppression repeats on each
        // pane launch below.
        @Suppress("DEPRECATION")
        val i = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountIdWIN,
            pi
        )
        timelineLauncher.launch(i)
    }

    fun showFeed(generatorView: FeedDefsGeneratorView) {
        val pi = PaneInfoImpl(PaneType.BS_FEED)
        // A missing display name or uri is stored as an empty string rather than null.
        pi.param.feedName = generatorView.displayName ?: ""
        pi.param.feedUri = generatorView.uri ?: ""
        @Suppress("DEPRECATION")
        val i = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountIdWIN,
            pi
        )
        timelineLauncher.launch(i)
    }

    fun showQuotedPosts(post: FeedDefsPostView) {
        val pi = PaneInfoImpl(PaneType.BS_QUOTED_POSTS)
        pi.param.postUri = post.uri
        @Suppress("DEPRECATION")
        val i = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountIdWIN,
            pi
        )
        timelineLauncher.launch(i)
    }

    fun showConversation(post: FeedDefsPostView) {
        logger.dd { "[${post.uri}]" }
        // The post is put into the shared uri cache before launching. A null uri throws
        // NullPointerException here, so nothing is cached or launched.
        BlueskyDBCache.sBsUriToPostCache.put(post.uri!!, post)
        showConversationByPostUri(post.uri!!)
    }

    fun showConversationByPostUri(uri: String) {
        logger.dd { "[$uri]" }
        val pi = PaneInfoImpl(PaneType.BS_CONVERSATION)
        pi.param.postUri = uri
        // Always set for conversations opened from here, whether they come from a post or a bare
        // uri.
        pi.param.autoSearchReplyTweets = true
        @Suppress("DEPRECATION")
        val i = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountIdWIN,
            pi
        )
        timelineLauncher.launch(i)
    }

    fun showMediaUserTimeline(userId: String, screenNameWIN: ScreenNameWIN) {
        // Media and video timelines never set the profile flag and differ only in the mode passed.
        showUserTimelineIn(false, userId, screenNameWIN, UserTweetMode.Media)
    }

    fun showVideoUserTimeline(userId: String, screenNameWIN: ScreenNameWIN) {
        showUserTimelineIn(false, userId, screenNameWIN, UserTweetMode.Video)
    }

    override fun showUserTimeline(userScreenName: String?, screenNameWIN: ScreenNameWIN, showProfile: Boolean) {
        // A null name logs a warning and launches nothing. Otherwise the value is passed as the
        // userId argument.
        if (userScreenName == null) {
            logger.ww("userId is required for Bluesky")
            return
        }
        showUserTimelineIn(showProfile, userScreenName, screenNameWIN, null)
    }

    fun showUserSearch(searchName: String) {
        val pi = PaneInfoImpl(PaneType.BS_SEARCH_USER)
        pi.param.searchName = searchName
        @Suppress("DEPRECATION")
        val i = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountIdWIN,
            pi
        )
        timelineLauncher.launch(i)
    }

    override fun launchFilteredHome(screenNames: Array<String>) {
        super<LaunchActivityPresenterInterface>.launchFilteredHome(screenNames)
    }

    override fun showTrends() {
        super<LaunchActivityPresenterInterface>.showTrends()
    }

    override fun showReply() {
        // Only logs a warning and opens no screen.
        logger.ww { "未実装" }
    }

    fun showUserOnlyTimeline(userId: String, screenNameWIN: ScreenNameWIN, retweetDisabled: Boolean) {
        // Opens the posts-only mode on the user-posts deck, with retweetDisabled passed through
        // unchanged.
        val pi = PaneInfoImpl(PaneType.BS_USER_POSTS)
        pi.param.userId = userId
        pi.param.screenNameWIN = screenNameWIN
        pi.param.userTweetMode = UserTweetMode.TweetsOnly
        pi.param.userOnUserPostsDeck = true
        pi.param.retweetDisabled = retweetDisabled
        @Suppress("DEPRECATION")
        val i = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountIdWIN,
            pi
        )
        timelineLauncher.launch(i)
    }

    fun showUserTimelineIn(
        showProfile: Boolean,
        userId: String,
        screenNameWIN: ScreenNameWIN,
        userTweetMode: UserTweetMode?,
        searchTargetStatusIdString: String? = null,
    ) {
        val i = activityProvider.createMainActivityIntent(context, DeckType.BS_USERTIMELINE, tabAccountIdWIN)
        i.putExtra("SHOW_PROFILE", showProfile)
        i.putExtra("USER_ID", userId)
        i.putExtra("USER_SCREEN_NAME", screenNameWIN.screenName.rawValue)
        i.putExtra("USER_INSTANCE_NAME", screenNameWIN.instanceName.rawValue)
        // Only Media and Video add USER_POST_MODE. A null mode or any other mode leaves the extra
        // out.
        when (userTweetMode) {
            UserTweetMode.Media -> i.putExtra(
                "USER_POST_MODE",
                UserTweetMode.Media.rawValue
            )
            UserTweetMode.Video -> i.putExtra(
                "USER_POST_MODE",
                UserTweetMode.Video.rawValue
            )
            else -> {}
        }
        // This extra is put even when the value is null, so the key is present with a null value.
        i.putExtra("SEARCH_TARGET_STATUS_ID_STRING", searchTargetStatusIdString)
        timelineLauncher.launch(i)
    }

    fun showUserList(listView: GraphDefsListView) {
        val pi = PaneInfoImpl(PaneType.BS_LIST)
        pi.param.listName = listView.name
        pi.param.listUri = listView.uri
        @Suppress("DEPRECATION")
        val i = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountIdWIN,
            pi
        )
        timelineLauncher.launch(i)
    }

    override fun showLists(userId: String, screenNameWIN: ScreenNameWIN) {
        // This launch and the next four use the BS_FOLLOW_FOLLOWER deck with the same user extras
        // and differ only in INITIAL_TAB: LISTS, FOLLOW, FOLLOWER, KNOWN_FOLLOWER or LIKE.
        val i = activityProvider.createMainActivityIntent(context, DeckType.BS_FOLLOW_FOLLOWER, tabAccountIdWIN)
        i.putExtra("USER_ID", userId)
        i.putExtra("USER_SCREEN_NAME", screenNameWIN.screenName.rawValue)
        i.putExtra("USER_INSTANCE_NAME", screenNameWIN.instanceName.rawValue)
        i.putExtra("INITIAL_TAB", "LISTS")
        timelineLauncher.launch(i)
    }

    fun showFollow(userId: String, screenNameWIN: ScreenNameWIN) {
        val i = activityProvider.createMainActivityIntent(context, DeckType.BS_FOLLOW_FOLLOWER, tabAccountIdWIN)
        i.putExtra("USER_ID", userId)
        i.putExtra("USER_SCREEN_NAME", screenNameWIN.screenName.rawValue)
        i.putExtra("USER_INSTANCE_NAME", screenNameWIN.instanceName.rawValue)
        i.putExtra("INITIAL_TAB", "FOLLOW")
        timelineLauncher.launch(i)
    }

    fun showFollower(userId: String, screenNameWIN: ScreenNameWIN) {
        val i = activityProvider.createMainActivityIntent(context, DeckType.BS_FOLLOW_FOLLOWER, tabAccountIdWIN)
        i.putExtra("USER_ID", userId)
        i.putExtra("USER_SCREEN_NAME", screenNameWIN.screenName.rawValue)
        i.putExtra("USER_INSTANCE_NAME", screenNameWIN.instanceName.rawValue)
        i.putExtra("INITIAL_TAB", "FOLLOWER")
        timelineLauncher.launch(i)
    }

    fun showKnownFollowers(handle: String?, did: String?) {
        // Without both handle and did nothing is launched. Because only a handle string is given,
        // the instance name is fixed to bsky_social.
        if (handle == null || did == null) {
            return
        }
        val i = activityProvider.createMainActivityIntent(context, DeckType.BS_FOLLOW_FOLLOWER, tabAccountIdWIN)
        i.putExtra("USER_ID", did)
        i.putExtra("USER_SCREEN_NAME", handle)
        i.putExtra("USER_INSTANCE_NAME", InstanceName.bsky_social.rawValue)
        i.putExtra("INITIAL_TAB", "KNOWN_FOLLOWER")
        timelineLauncher.launch(i)
    }

    fun showLike(userId: String, screenNameWIN: ScreenNameWIN) {
        val i = activityProvider.createMainActivityIntent(context, DeckType.BS_FOLLOW_FOLLOWER, tabAccountIdWIN)
        i.putExtra("USER_ID", userId)
        i.putExtra("USER_SCREEN_NAME", screenNameWIN.screenName.rawValue)
        i.putExtra("USER_INSTANCE_NAME", screenNameWIN.instanceName.rawValue)
        i.putExtra("INITIAL_TAB", "LIKE")
        timelineLauncher.launch(i)
    }

    /**
     * Resolved from Koin on first access; every launch method reads it, so Koin must be started
     * before any of them runs.
     */
    private val activityProvider: ActivityProvider by inject()
}
