/*
 * Connects a Bluesky timeline pane's view model to the Compose UI and to app navigation. The host
 * calls initialize, then onViewCreated, and cleanup when the pane goes away, while CollectEffects
 * is composed to start listening. Each Effect the view model emits goes through handleEffect to
 * one of three places: a CmpEvent on the shared event bus, a LaunchBsMainScreenPresenter built for
 * the tab's account, or a dialog or menu call back on the view model. Work that must not hold up
 * the effect stream is launched in the view model's scope rather than the composition's.
 */
package com.fennoria.pf_bsky.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import com.fennoria.core.DeckParam
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.domain.DeckType
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.UnitEvent
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_bsky.timeline.presenter.ToggleFeedPinnedPresenter2
import com.fennoria.pf_core.TabContentViewModelDelegate
import com.fennoria.pf_core.presenter.openUrlBySettings
import com.fennoria.ui_core.PaneInfoImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.compose.koinInject
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Holds the pane's view model, the main view model and the pane info for its whole life, and reads
 * the tab account from the view model's pager each time an effect arrives, not once at
 * construction.
 */
class BsTimelineCoordinator(
    private val mainViewModel: MainViewModel,
    private val viewModel: BsTimelineViewModel,
    private val paneInfo: PaneInfo,
    private val position: Int,
    private val onNavigateToLogin: (() -> Unit)? = null,
) : KoinComponent {

    /**
     * Built on first use inside CollectEffects, so the delegate and its login callback are only
     * created once the pane is composed.
     */
    private val delegate by lazy {
        TabContentViewModelDelegate(viewModel, onNavigateToLogin)
    }

    /**
     * Must run before onViewCreated: it attaches the pane info first, then passes the pager and
     * main view models to the view model's onCreate.
     */
    fun initialize(model: PagerFragmentViewModel) {
        viewModel.setPaneInfo(paneInfo)
        viewModel.onCreate(model, mainViewModel)
    }

    fun onViewCreated() {
        // Passes whether this pane is the current fragment as the argument that starts the initial
        // loader.
        viewModel.startInitialLoaderLauncher(viewModel.isCurrentFragment())
    }

    fun cleanup() {
        // Keeps the scroll position when the pane is torn down.
        viewModel.saveScrollInfo()
    }

    @Composable
    fun CollectEffects() {
        // The shared tab-content flow collection runs first, ahead of this pane's own effect
        // handling.
        delegate.commonCollectFlows(mainViewModel)

        val keyboardController = LocalSoftwareKeyboardController.current
        val uriHandler = LocalUriHandler.current
        val snackbarEventBus = koinInject<SnackbarEventBus>()
        val eventBus = koinInject<CmpEventBus>()

        // Keyed on the view model, so collection restarts only for a new instance, and
        // launchIn(this) ties it to the effect's scope, so it stops when CollectEffects leaves
        // composition. Because handleEffect suspends inside onEach, effects are handled one at a
        // time in emission order, and a slow emit holds back the next effect.
        LaunchedEffect(viewModel) {
            viewModel.effect.onEach { effect ->
                handleEffect(effect, keyboardController, uriHandler, snackbarEventBus, eventBus, mainViewModel)
            }.launchIn(this)
        }

        // Auto-focus is for a lone search pane with no query. For example, a BS_SEARCH pane with
        // tabCount 1 and searchName null gets focus. The same pane with tabCount 2, or with a
        // query already set, does not.
        if (shouldRequestSearchFocus()) {
            LaunchedEffect(Unit) {
                // wait briefly before moving focus to the search area
                delay(500)
                viewModel.searchDelegate.requestFocusToSearchAreaEvent.emit(UnitEvent())
            }
        }
    }

    private fun shouldRequestSearchFocus(): Boolean {
        val tabType = paneInfo.type
        if (tabType == PaneType.BS_SEARCH ||
            tabType == PaneType.BS_SEARCH_USER
        ) {
            if (mainViewModel.tabCount == 1) {
                val searchQuery = paneInfo.param.searchName
                // A query of only spaces counts as empty here, the same as null.
                if (searchQuery == null || searchQuery.isBlank()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Maps one effect to its action. Publish, search config, deck and viewer navigation goes
     * through the CmpEventBus. Screen-opening effects build a fresh LaunchBsMainScreenPresenter
     * for the tab account. Menu and dialog effects call back into the view model.
     */
    private suspend fun handleEffect(
        effect: BsTimelineViewModel.Effect,
        keyboardController: SoftwareKeyboardController?,
        uriHandler: UriHandler? = null,
        snackbarEventBus: SnackbarEventBus,
        eventBus: CmpEventBus,
        mainViewModel: MainViewModel,
    ) {
        when (effect) {
            is BsTimelineViewModel.Effect.ShowPublishActivity -> {
                // Reply and quote targets both come from optional statuses, so either may be null,
                // and both may be set in one request.
                eventBus.emit(
                    CmpEvent.NavigateToPublishScreen(
                        accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                        inReplyToStatusId = effect.inReplyToStatus?.post?.uri,
                        quoteStatusId = effect.quoteStatus?.post?.uri,
                        initialText = effect.initialText,
                    ),
                )
            }
            is BsTimelineViewModel.Effect.OpenExternalBrowser -> {
                // uriHandler defaults to null, and without one the URL is not opened and nothing
                // else happens.
                if (uriHandler != null) {
                    openUrlBySettings(effect.url, viewModel.pagerFragmentViewModel, uriHandler)
                }
            }
            is BsTimelineViewModel.Effect.ShowReplyActionPresenter -> {
                eventBus.emit(
                    CmpEvent.NavigateToPublishScreen(
                        accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                        inReplyToStatusId = effect.status.post.uri,
                        quoteStatusId = null,
                        initialText = null,
                    ),
                )
            }
            is BsTimelineViewModel.Effect.ShowFeed -> {
                val accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showFeed(effect.feed.feed)
            }
            is BsTimelineViewModel.Effect.ShowRepostedUsers -> {
                viewModel.showRepostedUsersDialog(effect.status)
            }
            is BsTimelineViewModel.Effect.ShowRepostedUsersOrQuotedPostsSelectMenu -> {
                viewModel.showRepostedUsersOrQuotedPostsSelectMenuDialog(effect.status)
            }
            is BsTimelineViewModel.Effect.ShowLikedUsers -> {
                viewModel.showLikedUsersDialog(effect.status)
            }
            is BsTimelineViewModel.Effect.ShowMediaActivity -> {
                // Runs in the view model scope so the effect collector is not held up while the
                // viewer parameter is built. A null parameter means no viewer is shown.
                viewModel.viewModelScope.launch {
                    val mediaParam = viewModel.createImageViewerMediaParam(effect.status, effect.index)
                    if (mediaParam != null) {
                        eventBus.emit(CmpEvent.ShowImageViewer(mediaParam))
                    }
                }
            }
            is BsTimelineViewModel.Effect.ShowMediaContextMenu -> {
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, effect.index, viewModel)
            }
            is BsTimelineViewModel.Effect.ShowVideoPlayer -> {
                // Launched apart from the collector, like the image viewer, so building and
                // emitting the player data does not delay later effects.
                viewModel.viewModelScope.launch {
                    showVideoPlayer(effect.status, eventBus)
                }
            }
            is BsTimelineViewModel.Effect.ShowVideoContextMenu -> {
                // Video context menu reuses the media menu, passing -1 as the index instead of a
                // media position.
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, -1, viewModel)
            }
            is BsTimelineViewModel.Effect.ShowConversation -> {
                val accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showConversation(effect.post)
            }
            is BsTimelineViewModel.Effect.ShowQuotedPosts -> {
                val accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showQuotedPosts(effect.status.post)
            }
            is BsTimelineViewModel.Effect.ShowQuotePost -> {
                eventBus.emit(
                    CmpEvent.NavigateToPublishScreen(
                        accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                        inReplyToStatusId = null,
                        quoteStatusId = effect.status.post.uri,
                        initialText = "",
                    ),
                )
            }
            is BsTimelineViewModel.Effect.SearchAroundPosts -> {
                val accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showUserTimelineIn(false, effect.user.did, effect.user.screenNameWIN, null, effect.searchTargetKey)
            }
            is BsTimelineViewModel.Effect.ShowList -> {
            }
            is BsTimelineViewModel.Effect.ToggleFeedPinned -> {
                // A new presenter is built for each toggle, bound to the view model scope, the
                // main view model and the tab's account.
                ToggleFeedPinnedPresenter2(
                    viewModel.viewModelScope,
                    mainViewModel,
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                ).toggleFeedPinned(effect.feed)
            }
            is BsTimelineViewModel.Effect.ShowNotificationContextMenu -> {
                viewModel.showNotificationClickMenu(effect.item)
            }
            is BsTimelineViewModel.Effect.ShowLinkAreaSubMenu -> {
                // The callback given to the card menu opens the image viewer for the chosen url
                // and browse url. It is launched in the view model scope so the emit can suspend.
                viewModel.cardLongClickMenuPresenter.showCardLongClickMenu(
                    effect.external,
                    viewModel,
                ) { url, browseUrl ->
                    viewModel.viewModelScope.launch {
                        val mediaParam = ImageViewerMediaParam(url, browseUrl)
                        eventBus.emit(CmpEvent.ShowImageViewer(mediaParam))
                    }
                }
            }
            is BsTimelineViewModel.Effect.ShowSearchActivity -> {
                val accountIdWIN = viewModel.accountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showSearch(effect.query)
            }
            is BsTimelineViewModel.Effect.ShowUserSearchActivity -> {
            }
            is BsTimelineViewModel.Effect.ShowSearchConfigScreen -> {
                eventBus.emit(CmpEvent.NavigateToSearchConfigScreen)
            }
            is BsTimelineViewModel.Effect.ShowUserTimeline -> {
                val accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showUserTimeline(effect.user, effect.showProfile)
            }
            is BsTimelineViewModel.Effect.ShowMediaUserTimeline -> {
                val accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showMediaUserTimeline(effect.userId, effect.screenName)
            }
            is BsTimelineViewModel.Effect.ShowUserLikes -> {
                val accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showUserLikes(effect.userId, effect.screenName)
            }
            is BsTimelineViewModel.Effect.ShowUserLists -> {
                val accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN
                LaunchBsMainScreenPresenter(accountIdWIN, viewModel.viewModelScope).showUserLists(effect.userId, effect.screenName)
            }
            is BsTimelineViewModel.Effect.OpenOriginalPostConversation -> {
                // Builds a single-tab deck. The pane gets the effect's pane type and status id,
                // with reply search turned on, and is turned into JSON text. That text is nested
                // inside the DeckParam, which is itself encoded to JSON for the navigation event.
                // The deck uses the effect's own account rather than the tab account.
                val paneInfo = PaneInfoImpl(effect.paneType).apply {
                    param.statusId = effect.statusId
                    param.autoSearchReplyTweets = true
                }
                val deckParam = DeckParam(
                    type = DeckType.ANY_ONE_TAB,
                    accountIdWIN = effect.accountIdWIN,
                    jsonEncoded = paneInfo.toJsonText(),
                )
                eventBus.emit(
                    CmpEvent.NavigateToDeck(
                        deckParamText = Json.encodeToString(DeckParam.serializer(), deckParam),
                    ),
                )
            }
            BsTimelineViewModel.Effect.HideKeyboard -> {
                // A null controller leaves the keyboard as it is.
                keyboardController?.hide()
            }
        }
    }

    /**
     * Only posts with a video view reach the player, and other posts return without emitting. The
     * post text becomes the title, with a fixed fallback when the record is missing or is not a
     * feed post. Playlist, thumbnail and aspect ratio are taken directly from the video view.
     */
    private suspend fun showVideoPlayer(status: FeedDefsFeedViewPost, eventBus: CmpEventBus) {
        val videoView = BsRenderMediaUtil.collectVideoView(status) ?: return
        val playlistUrl = videoView.playlist
        val title = status.post.record?.asFeedPost?.text ?: "動画"
        val thumbnail = videoView.thumbnail
        val aspectRatio = videoView.aspectRatio
        eventBus.emit(
            CmpEvent.ShowVideoPlayer(
                CmpMoviePlayerData(
                    videoUrl = playlistUrl,
                    title = title,
                    thumbnailUrl = thumbnail,
                    aspectRatio = aspectRatio,
                    serviceType = ServiceType.Bluesky,
                ),
            ),
        )
    }
}
