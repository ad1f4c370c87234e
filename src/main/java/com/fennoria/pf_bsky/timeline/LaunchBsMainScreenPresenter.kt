/*
 * Turns Bluesky items the user taps (chat conversations, posts, feed generators, lists, users and
 * search words) into DeckParam values, and emits each one JSON-encoded as a NavigateToDeck event
 * on the shared CmpEventBus so the main screen can open the matching deck. There are two routes.
 * Pane targets build a PaneInfoImpl, fill its param fields and wrap it in an ANY_ONE_TAB deck
 * through navigateWithPaneInfo. Follow, follower, like, list and user-timeline targets build a
 * DeckParam directly, with a deck type and an initial tab. Every request carries the tab account
 * fixed at construction, and a missing post or feed URI shows a snackbar instead of navigating.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core.DeckParam
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.otherMember
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneParam.UserTweetMode
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import com.fennoria.ui_core.PaneInfoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

/**
 * tabAccountIdWIN is the account every navigation is issued under. coroutineScope is used only to
 * launch the emit, so the show methods return before the event is delivered.
 */
class LaunchBsMainScreenPresenter(
    private val tabAccountIdWIN: AccountIdWIN,
    coroutineScope: CoroutineScope
) : KoinComponent {

    /**
     * Both buses are resolved lazily from Koin on first use, so Koin must be started before any
     * show method runs.
     */
    private val cmpEventBus: CmpEventBus by inject()
    private val snackbarEventBus: SnackbarEventBus by inject()

    // Serializes the deck parameters and hands them to the main screen through the event bus
    private val navigateToMainScreen: (DeckParam) -> Unit = { deckParam ->
        coroutineScope.launch {
            // The deck travels as a JSON string, so the receiver has to decode it with the same
            // DeckParam serializer.
            val paramJson = Json.encodeToString(DeckParam.serializer(), deckParam)
            println("LaunchBsMainScreenPresenter: NavigateToDeck via CmpEventBus, deckType[${deckParam.deckType}], param: $paramJson")
            // emit suspends inside the launched coroutine, which keeps the public show methods
            // non-suspending.
            cmpEventBus.emit(CmpEvent.NavigateToDeck(paramJson))
        }
    }

    /**
     * Wraps a single pane in an ANY_ONE_TAB deck. The pane is first turned into text by toJsonText
     * and then nested as a string field inside the DeckParam JSON, so it is encoded twice on the
     * way out.
     */
    private fun navigateWithPaneInfo(paneInfo: PaneInfoImpl, accountIdWin: AccountIdWIN) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.ANY_ONE_TAB,
                serializedPaneInfoJson1 = paneInfo.toJsonText(),
                accountIdWINFromIntent = accountIdWin,
            )
        )
    }

    fun showChat(convo: ConvoDefsConvoView) {
        navigateWithPaneInfo(
            paneInfo = PaneInfoImpl(PaneType.BS_CHAT).also {
                // The chat title is the other member's display name or handle, found by excluding
                // this tab's own account id. If no other member is found, the title is left empty.
                it.param.convoName =
                    convo.otherMember(excludeDid = tabAccountIdWIN.accountId.rawValue)?.toUserBasic
                        ?.displayNameOrHandle ?: ""
                it.param.convoId = convo.id
            },
            accountIdWin = tabAccountIdWIN,
        )
    }

    fun showConversation(feedDefsPostView: FeedDefsPostView) {
        // A post without a URI cannot be opened, so the user gets a snackbar instead. runBlocking
        // makes the caller wait until showSnackbar returns.
        feedDefsPostView.uri?.let {
            showConversationByUri(it.toString())
        } ?: runBlocking {
            snackbarEventBus.showSnackbar("投稿URIが取得できません")
        }
    }

    /**
     * Opens the thread pane for a post URI given as text. showConversation also ends up here after
     * it converts the URI to a string.
     */
    fun showConversationByUri(statusUriString: String) {
        val accountIdWin = tabAccountIdWIN
        navigateWithPaneInfo(
            paneInfo = PaneInfoImpl(PaneType.BS_CONVERSATION).also {
                it.param.postUri = statusUriString
                it.param.autoSearchReplyTweets = true
            },
            accountIdWin = accountIdWin,
        )
    }

    fun showFeed(feedDefsGeneratorView: FeedDefsGeneratorView) {
        val uri = feedDefsGeneratorView.uri
        // Only a feed with a URI can be opened. The display name is optional and falls back to
        // empty.
        if (uri != null) {
            val accountIdWin = tabAccountIdWIN
            navigateWithPaneInfo(
                paneInfo = PaneInfoImpl(PaneType.BS_FEED).also {
                    it.param.feedName = feedDefsGeneratorView.displayName ?: ""
                    it.param.feedUri = uri
                },
                accountIdWin = accountIdWin,
            )
        } else {
            runBlocking {
                snackbarEventBus.showSnackbar("フィードURIが取得できません")
            }
        }
    }

    /**
     * showFollow, showFollower, showKnownFollowers, showLike and showLists all open the same
     * BS_FOLLOW_FOLLOWER deck. They differ mainly in initialTab, a plain string that selects the
     * starting tab, so the receiving deck must recognise these exact values.
     */
    fun showFollow(userId: String, screenName: ScreenNameWIN) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.BS_FOLLOW_FOLLOWER,
                initialTab = "FOLLOW",
                targetUserId = userId,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserScreenNameWIN = screenName,
            )
        )
    }

    fun showFollower(userId: String, screenName: ScreenNameWIN) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.BS_FOLLOW_FOLLOWER,
                initialTab = "FOLLOWER",
                targetUserId = userId,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserScreenNameWIN = screenName,
            )
        )
    }

    fun showKnownFollowers(did: String?, userId: String?) {
        // Both ids are required. If either is null the call silently does nothing and shows no
        // snackbar.
        if (did == null || userId == null) return
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.BS_FOLLOW_FOLLOWER,
                initialTab = "KNOWN_FOLLOWER",
                targetUserId = userId,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserScreenNameWIN = ScreenNameWIN.of(did, InstanceName.bsky_social.rawValue),
            )
        )
    }

    fun showLike(accountId: String, callerScreenName: ScreenNameWIN) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.BS_FOLLOW_FOLLOWER,
                initialTab = "LIKE",
                targetUserId = accountId,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserScreenNameWIN = callerScreenName,
            )
        )
    }

    /**
     * Opens a list pane from the list view's name and URI. Unlike the post and feed methods, it
     * does no null check.
     */
    fun showListDetail(listView: GraphDefsListView) {
        navigateWithPaneInfo(
            paneInfo = PaneInfoImpl(PaneType.BS_LIST).also {
                it.param.listName = listView.name
                it.param.listUri = listView.uri
            },
            accountIdWin = tabAccountIdWIN,
        )
    }

    fun showLists(accountId: String, screenName: ScreenNameWIN) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.BS_FOLLOW_FOLLOWER,
                initialTab = "LISTS",
                targetUserId = accountId,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserScreenNameWIN = screenName,
            )
        )
    }

    /**
     * Media and video timelines share showUserTimelineIn with showProfile off and no browse URL.
     * The plain screen name is paired with the tab account's instance name.
     */
    fun showMediaUserTimeline(userId: String, screenName: String) {
        showUserTimelineIn(
            callerAccountIdWIN = false,
            userId = userId,
            callerScreenName = ScreenNameWIN.of(screenName, tabAccountIdWIN.instanceName.rawValue),
            userTweetMode = UserTweetMode.Media,
            baseUrl = null,
        )
    }

    /**
     * Same pattern as showConversation: the post URI is stored unconverted in the quoted-posts
     * pane, and a missing URI only shows a snackbar.
     */
    fun showQuotedPosts(feedDefsPostView: FeedDefsPostView) {
        feedDefsPostView.uri?.let { uri ->
            val accountIdWin = tabAccountIdWIN
            navigateWithPaneInfo(
                paneInfo = PaneInfoImpl(PaneType.BS_QUOTED_POSTS).also {
                    it.param.postUri = uri
                },
                accountIdWin = accountIdWin,
            )
        } ?: runBlocking {
            snackbarEventBus.showSnackbar("投稿URIが取得できません")
        }
    }

    /**
     * showSearch and showUserSearch set the same searchName field and differ only in the pane
     * type, posts or users.
     */
    fun showSearch(searchWord: String) {
        navigateWithPaneInfo(
            paneInfo = PaneInfoImpl(PaneType.BS_SEARCH).also {
                it.param.searchName = searchWord
            },
            accountIdWin = tabAccountIdWIN,
        )
    }

    /**
     * Wraps the plain screen name as a ScreenNameWIN on the tab account's instance, then delegates
     * to showLike. showUserLists does the same for showLists.
     */
    fun showUserLikes(accountId: String, screenName: String) {
        showLike(
            accountId,
            callerScreenName = ScreenNameWIN.of(screenName, tabAccountIdWIN.instanceName.rawValue),
        )
    }

    fun showUserLists(accountId: String, screenName: String) {
        showLists(
            accountId,
            screenName = ScreenNameWIN.of(screenName, tabAccountIdWIN.instanceName.rawValue),
        )
    }

    /**
     * Opens a BS_USER_POSTS pane in tweets-only mode. callerInstanceName is stored as the pane's
     * userId, and the callerAccountIdWIN flag is passed through as retweetDisabled.
     */
    fun showUserOnlyTimeline(callerInstanceName: String, callerScreenName: ScreenNameWIN, callerAccountIdWIN: Boolean) {
        navigateWithPaneInfo(
            paneInfo = PaneInfoImpl(PaneType.BS_USER_POSTS).also {
                it.param.userId = callerInstanceName
                it.param.screenNameWIN = callerScreenName
                it.param.userTweetMode = UserTweetMode.TweetsOnly
                it.param.userOnUserPostsDeck = true
                it.param.retweetDisabled = callerAccountIdWIN
            },
            accountIdWin = tabAccountIdWIN,
        )
    }

    fun showUserSearch(searchWord: String) {
        navigateWithPaneInfo(
            paneInfo = PaneInfoImpl(PaneType.BS_SEARCH_USER).also {
                it.param.searchName = searchWord
            },
            accountIdWin = tabAccountIdWIN,
        )
    }

    /**
     * The UserWrap supplies both the target id and, via the tab account's instance, the screen
     * name. isTabColumnUserTimeline is passed through as showProfile.
     */
    fun showUserTimeline(screenName: UserWrap, isTabColumnUserTimeline: Boolean) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.BS_USERTIMELINE,
                targetUserId = screenName.id,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserScreenNameWIN = screenName.toScreenNameWIN(tabAccountIdWIN.instanceName),
                showProfile = isTabColumnUserTimeline,
            )
        )
    }

    /**
     * The general user-timeline entry. callerAccountIdWIN becomes showProfile, a null
     * userTweetMode leaves the deck's post mode unset, and baseUrl is forwarded as browseUrl.
     */
    fun showUserTimelineIn(
        callerAccountIdWIN: Boolean, userId: String,
        callerScreenName: ScreenNameWIN, userTweetMode: UserTweetMode?, baseUrl: String?
    ) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.BS_USERTIMELINE,
                targetUserId = userId,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserScreenNameWIN = callerScreenName,
                userPostMode = userTweetMode,
                showProfile = callerAccountIdWIN,
                browseUrl = baseUrl,
            )
        )
    }

    /**
     * Same as showMediaUserTimeline but with the Video post mode.
     */
    fun showVideoUserTimeline(userId: String, screenName: String) {
        showUserTimelineIn(
            callerAccountIdWIN = false,
            userId = userId,
            callerScreenName = ScreenNameWIN.of(screenName, tabAccountIdWIN.instanceName.rawValue),
            userTweetMode = UserTweetMode.Video,
            baseUrl = null,
        )
    }

}
