/*
 * Turns gestures on a Bluesky timeline screen into view-model actions. Most click and long-click
 * handlers log, then either dispatch an Effect for the screen to act on or open a dialog or menu
 * through the view model. setViewModel must run before any handler, because logger, dispatch and
 * the lazily built zooming delegate all read the view model. The lookup of a user by DID runs in
 * viewModelScope, with the repository call moved to Dispatchers.Default. Search handlers branch on
 * the pane type, status taps first offer the gesture to the tap-extension detector, and zoom
 * callbacks pass through one shared delegate that writes zoom state back into the UI state.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.ui.platform.UriHandler
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fennoria.core.C
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.repository.BsGetUserDetailedByDidRepository
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.FontSize
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_core.TimelineTapExDetector2
import com.fennoria.pf_core.lazy_column.MultiTouchZoomingDelegate
import com.fennoria.pf_core.presenter.showCmpImportDesignDialog
import com.fennoria.ui_core.lazy_column.ZoomState
import com.fennoria.ui_core.lazy_column.ZoomState.Companion.toEnd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsTimelineScreenListenerImpl : BsTimelineScreenListener {
    /**
     * Set only through setViewModel; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BsTimelineViewModel
    fun setViewModel(viewModel: BsTimelineViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Both getters read viewModel on each access, so they always use whichever view model was last
     * set; dispatch is a bound reference to its dispatch method.
     */
    private val logger get() = viewModel.logger
    private val dispatch get() = viewModel::dispatch
    /**
     * Built on the first zoom callback and holds the view model present at that moment, so a later
     * setViewModel does not reach this delegate.
     */
    private val zoomingDelegate: MultiTouchZoomingDelegate by lazy {
        MultiTouchZoomingDelegate(viewModel = viewModel)
    }

    override fun onClickBookmarkButton(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        viewModel.showBookmarkConfirmDialog(post)
    }

    override fun onClickConversation(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        // Opens the conversation from the inner post view, not from the feed wrapper that may
        // carry repost or reply context.
        dispatch(BsTimelineViewModel.Effect.ShowConversation(post.post))
    }

    override fun onClickFeed(feed: BsFeed) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowFeed(feed))
    }

    override fun onClickFeedPinned(feed: BsFeed) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ToggleFeedPinned(feed))
    }

    override fun onClickHashTag(tag: String) {
        logger.dd { "start" }
        // Prefixes the tag so the search opens as a hashtag query, for example tag "kotlin"
        // becomes "#kotlin".
        dispatch(BsTimelineViewModel.Effect.ShowSearchActivity("#$tag"))
    }

    override fun onClickLikeButton(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        viewModel.showLikeConfirmDialog(post)
    }

    override fun onClickList(list: GraphDefsListView) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowList(list))
    }

    override fun onClickMedia(post: FeedDefsFeedViewPost, index: Int) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowMediaActivity(post, index))
    }

    override fun onClickNotification(notification: NotificationListNotificationsNotification) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowNotificationContextMenu(notification))
    }

    override fun onClickPager(pagerListData: BsPagerListData) {
        logger.dd { "start" }
        // Passes false for a plain click; onLongClickPager calls the same method with true.
        viewModel.onExecutePager(false, pagerListData)
    }

    override fun onClickQuote(view: FeedDefsPostView) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowConversation(view))
    }

    override fun onClickReplyButton(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowReplyActionPresenter(post))
    }

    override fun onClickRepostButton(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        viewModel.showRepostConfirmDialog(post)
    }

    override fun onClickSaveToTabButton() {
        logger.dd { "start" }
        val searchText = viewModel.searchText.value
        // With no search text there is nothing to save, so no dialog is shown.
        if (searchText.isEmpty()) return
        viewModel.saveSearchToTabPresenter.showSaveSearchToTabDialog(
            searchText,
            ServiceType.Bluesky
        )
    }

    override fun onClickScreenName(did: String) {
        // Resolves the DID to a detailed profile off the main thread, then back in viewModelScope
        // either reports failure or opens that user's timeline with the profile shown.
        viewModel.apply {
            viewModelScope.launch {
                val user = withContext(Dispatchers.Default) {
                    BsGetUserDetailedByDidRepository(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        logger,
                        did
                    ).loadAsyncOrNull(false)
                }
                // A null result from loadAsyncOrNull means the user could not be loaded, and the
                // user sees a snackbar or toast message instead of navigation.
                if (user == null) {
                    pagerFragmentViewModel.showSnackbarOrToast("取得できないよう", true)
                } else {
                    dispatch(BsTimelineViewModel.Effect.ShowUserTimeline(user.toUserWrap, showProfile = true))
                }
            }
        }
    }

    override fun onClickSearchButton(query: String) {
        viewModel.apply {
            // Hides the keyboard at once, before the search coroutine starts.
            dispatch(BsTimelineViewModel.Effect.HideKeyboard)
            viewModelScope.launch {
                // BS_SEARCH runs a full search with the database loader, BS_SEARCH_USER runs a
                // user search with false as its last argument (onSearchTextChanged passes true),
                // and every other pane type ignores the button.
                when (paneInfo.type) {
                    PaneType.BS_SEARCH -> {
                        searchDelegate.executeSearch(query, blueskyDBLoader)
                    }

                    PaneType.BS_SEARCH_USER -> {
                        searchDelegate.searchUser(query, null, false)
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onClickSearchConfigButton() {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowSearchConfigScreen)
    }

    override fun onClickSimpleLabel(simpleLabel: SimpleLabelListData) {
        logger.dd { "start" }
        viewModel.searchDelegate.onClickSearchGuide(simpleLabel)
    }

    override fun onClickSkyblurUri(postUri: String, handle: String) {
        // Values are pairs whose second element is a show flag cast to Boolean; a post already in
        // the map is toggled without reloading, and an unknown one is fetched by loadSkyblurUri.
        val skyblurPostData = viewModel.uiState.value.skyblurPostUriToPostMap[postUri]
        if (skyblurPostData != null) {
            val show = skyblurPostData.second as Boolean
            viewModel.setUiState {
                // Builds a new map with this entry replaced, for example a flag of false becomes
                // true, and keeps the stored content in first unchanged.
                it.copy(
                    skyblurPostUriToPostMap = it.skyblurPostUriToPostMap +
                            (postUri to Pair(skyblurPostData.first, !show))
                )
            }
            return
        }
        viewModel.loadSkyblurUri(postUri, handle)
    }

    override fun onClickStatus(
        post: FeedDefsFeedViewPost,
        viewXOfTouchEvent: Float,
        context: Context,
        tapMenuContext: UriHandler,
    ) {
        logger.dd { "start" }
        // The tap extension gets the first chance; when it reports the tap handled, the normal
        // status tap menu is skipped.
        if (checkAndExecuteTapExtension(post, viewXOfTouchEvent, false, context, tapMenuContext)) {
            return
        }

        viewModel.showStatusTapMenu(post)
    }

    override fun onClickTextLink(url: String) {
        logger.dd { "start" }
        // URLs matching the design pattern open the design-import dialog instead of a browser or
        // link confirmation.
        val isTweetDesign = C.DESIGN_TWEET_URL_PATTERN.matches(url)
        if (isTweetDesign) {
            showCmpImportDesignDialog(viewModel.pagerFragmentViewModel, url)
            return
        }
        viewModel.openExternalBrowserOrShowConfirm(url)
    }

    override fun onClickUserIcon(basic: ActorDefsProfileViewBasic) {
        logger.dd { "start" }
        val toUserWrap = basic.toUserWrap
        dispatch(BsTimelineViewModel.Effect.ShowUserTimeline(toUserWrap, showProfile = true))
    }

    override fun onClickUserItem(profile: ActorDefsProfileView) {
        logger.dd { "start" }
        viewModel.userClickMenuPresenter.showUserClickMenu(profile.toUserBasic, viewModel)
    }

    override fun onClickUserSearchMoreButton() {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowUserSearchActivity(viewModel.searchText.value))
    }

    override fun onClickVideo(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowVideoPlayer(post))
    }

    override fun onEndZooming() {
        // The UI state moves to the end zoom state before the delegate is told the gesture is
        // over.
        viewModel.setUiState { it.copy(zoomState = it.toEnd()) }
        zoomingDelegate.onEndZooming()
    }

    override fun onLongClickHashTag(tag: String, post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        viewModel.hashtagSubMenuPresenter.showHashtagSubMenu(
            tag = tag,
            user = post.post.author,
            viewModel = viewModel,
        ) {}
    }

    override fun onLongClickLikeButton(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowLikedUsers(post))
    }

    override fun onLongClickLinkArea(external: EmbedExternalViewExternal) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowLinkAreaSubMenu(external))
    }

    override fun onLongClickMedia(post: FeedDefsFeedViewPost, index: Int) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowMediaContextMenu(post, index))
    }

    override fun onLongClickNotification(notification: NotificationListNotificationsNotification) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowNotificationContextMenu(notification))
    }

    override fun onLongClickPager(pagerListData: BsPagerListData) {
        logger.dd { "start" }
        viewModel.onExecutePager(true, pagerListData)
    }

    override fun onLongClickQuote(view: FeedDefsPostView) {
        // Long click on a quote does nothing
    }

    override fun onLongClickReplyButton(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowConversation(post.post))
    }

    override fun onLongClickRepostButton(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        // A null quote count counts as 0; with one or more quotes the user picks between reposters
        // and quoting posts, otherwise the reposter list opens directly.
        val count = post.post.quoteCount ?: 0
        if (count >= 1) {
            viewModel.dispatch(
                BsTimelineViewModel.Effect.ShowRepostedUsersOrQuotedPostsSelectMenu(
                    post
                )
            )
        } else {
            viewModel.dispatch(BsTimelineViewModel.Effect.ShowRepostedUsers(post))
        }
    }

    override fun onLongClickStatus(
        post: FeedDefsFeedViewPost,
        viewXOfTouchEvent: Float,
        context: Context,
        tapMenuContext: UriHandler,
    ) {
        logger.dd { "start" }
        // Same check as onClickStatus but with longClick set to true, so the detector can tell the
        // two gestures apart; if it handles the gesture, the long-click menu is not shown.
        if (checkAndExecuteTapExtension(post, viewXOfTouchEvent, true, context, tapMenuContext)) {
            return
        }
        viewModel.statusLongClickMenuPresenter.showStatusLongClickMenu(
            post = post,
            viewModel = viewModel,
        )
    }

    override fun onLongClickTextLink(url: String) {
        logger.dd { "start" }
        // The URL menu's callback opens the search screen with whatever search text the menu hands
        // back.
        viewModel.urlSubMenuPresenter.showUrlContextMenu(
            url,
            pagerFragmentViewModel = viewModel.pagerFragmentViewModel,
        ) { searchText ->
            dispatch(BsTimelineViewModel.Effect.ShowSearchActivity(searchText))
        }
    }

    override fun onLongClickUserItem(profile: ActorDefsProfileView) {
        logger.dd { "start" }
        viewModel.userLongClickMenuPresenter.showUserLongClickMenu(
            profile.toUserBasic,
            viewModel
        )
    }

    override fun onLongClickVideo(post: FeedDefsFeedViewPost) {
        logger.dd { "start" }
        dispatch(BsTimelineViewModel.Effect.ShowVideoContextMenu(post))
    }

    override fun onSearchFromUser(basic: ActorDefsProfileViewBasic) {
        logger.dd { "start" }
        // The trailing space lets further terms follow the filter, for example a handle of
        // "alice.example" gives "from:alice.example ".
        val query = "from:${basic.handle} "
        dispatch(BsTimelineViewModel.Effect.ShowSearchActivity(query))
    }

    override fun onSearchTextChanged(query: String) {
        viewModel.apply {
            // In BS_SEARCH the quick search runs directly on each change, while BS_SEARCH_USER
            // launches a user search coroutine with true as its last argument; other pane types do
            // nothing.
            when (paneInfo.type) {
                PaneType.BS_SEARCH -> {
                    searchDelegate.executeQuickSearch(query)
                }

                PaneType.BS_SEARCH_USER -> {
                    viewModelScope.launch {
                        searchDelegate.searchUser(query, null, true)
                    }
                }

                else -> {}
            }
        }
    }

    override fun onShowUserLikes(basic: ActorDefsProfileViewBasic) {
        logger.dd { "start" }
        // Sends the DID together with the shortened handle produced by handleWithoutDefaultDomain;
        // the two handlers below build their effects the same way.
        val handleName = basic.handleWithoutDefaultDomain
        dispatch(BsTimelineViewModel.Effect.ShowUserLikes(basic.did, handleName))
    }

    override fun onShowUserLists(basic: ActorDefsProfileViewBasic) {
        logger.dd { "start" }
        val handleName = basic.handleWithoutDefaultDomain
        dispatch(BsTimelineViewModel.Effect.ShowUserLists(basic.did, handleName))
    }

    override fun onShowUserMediaTimeline(basic: ActorDefsProfileViewBasic) {
        logger.dd { "start" }
        val handleName = basic.handleWithoutDefaultDomain
        dispatch(BsTimelineViewModel.Effect.ShowMediaUserTimeline(basic.did, handleName))
    }

    override fun onStartZooming() {
        // The delegate reports the starting zoom state through this callback, which stores it in
        // the UI state.
        zoomingDelegate.onStartZooming(
            onZoomState = { zoomState: ZoomState ->
                viewModel.setUiState { it.copy(zoomState = zoomState) }
            }
        )
    }

    override fun onZooming(scale: Float) {
        zoomingDelegate.onZooming(scale) { zoomState: ZoomState ->
            viewModel.setUiState {
                it.copy(
                    uiConfig = it.uiConfig.copy(fontScale = FontSize.composeFontScale),
                    zoomState = zoomState,
                )
            }
        }
    }

    private fun checkAndExecuteTapExtension(
        post: FeedDefsFeedViewPost,
        viewXOfTouchEvent: Float,
        longClick: Boolean,
        context: Context,
        tapMenuContext: UriHandler,
    ): Boolean {
        // A fresh detector is made per gesture; doTapEx uses the touch x position and the
        // long-click flag, passes any chosen action to a dispatcher built for this post and its
        // author, and its Boolean result tells the callers whether to skip their default menu.
        val timelineTapDetector = TimelineTapExDetector2(logger)
        return timelineTapDetector.doTapEx(viewXOfTouchEvent, longClick) { action ->
            BlueskyActionTapExDispatcher2(viewModel, post, post.post.author).doAction(
                action,
                context,
                tapMenuContext
            )
        }
    }
}
