/*
 * Drives one Bluesky tab screen. It keeps the tab's rows and dialog state in a single UiState
 * StateFlow and sends one-shot screen events through a SharedFlow of Effect. startInitialLoader
 * and refresh go through loadItems, which picks a loader, fetcher or delegate by pane type; those
 * write rows back through replaceItems, deleteStatus and the other list methods. Row rendering
 * calls back into checkReadRepostType, getMuteStatus and isHideByRepliesFilterCached. User actions
 * such as like, repost, pin and bookmark launch in viewModelScope, mostly inside
 * withNetworkActioning, and menus and dialogs are lazy presenters. onCreate receives the pager
 * fragment and main view models that most methods read, and several caches keyed by post key, URI
 * or cid are shared between scroll handling, rendering and reloads.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.util.BsMuteChecker
import com.fennoria.core_compose.DesignConfigDialogPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.pf_bsky.timeline.compose.BsBlockedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsCopySelectionDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsLikeConfirmPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsMediaSubMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsMuteTargetMenuPresenter2
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2
import com.fennoria.pf_bsky.timeline.presenter.BsRepliesFilterDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsRepostConfirmPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsSearchAroundPostsDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsSearchProgressDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.HideReadRepostsDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.MuteUserPresenter2
import com.fennoria.pf_core.AutoPagerDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.DBLoader
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core.util.OfficialAppLauncher
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.headingText
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ServiceType
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.compose.BsLikedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyFetcher
import com.fennoria.pf_bsky.timeline.presenter.BsBookmarkConfirmPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenter
import com.fennoria.pf_bsky.timeline.usecase.ListInfoForBluesky
import com.fennoria.pf_bsky.timeline.loader.BlueskyDBLoader
import com.fennoria.pf_bsky.timeline.onClickPagerWithScrollPos as onClickPagerWithScrollPosOnNetwork
import com.fennoria.pf_bsky.timeline.openPostInOfficialApp as openPostInOfficialAppOnNetwork
import com.fennoria.pf_bsky.timeline.unpinPost as unpinPostOnNetwork
import com.fennoria.pf_bsky.timeline.reportContent as reportContentOnNetwork
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_bsky.timeline.usecase.BsConversationDelegate
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.status
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_bsky.getKey
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsUserSubMenuPresenter
import com.fennoria.pf_bsky.timeline.usecase.BsRemoveFromBookmarkTabUseCase
import com.fennoria.pf_bsky.timeline.usecase.BsRemoveFromLikeTabUseCase
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.internal.share._InternalUtility
import androidx.compose.runtime.Composable
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain_bsky.isRepost
import com.fennoria.pf_bsky.timeline.usecase.BsAddTabConfigMenuItemsCmpUseCase
import android.app.Application
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.notification
import com.fennoria.db_api.TabDataStore
import com.fennoria.pf_bsky.lists.BsAddToListViewModel
import com.fennoria.pf_bsky.profile.BsBlockUserPresenter
import com.fennoria.pf_core.lazy_column.LazyColumnForceReloadUseCase2
import jp.quasatro.util.TkConfig
import androidx.compose.runtime.Stable
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.repository.BsGetLikedUsersRepository
import com.fennoria.core_bsky.repository.BsGetRepostUsersRepository
import com.fennoria.core_bsky.usecase.BsRepliesFilterDelegate
import com.fennoria.pf_bsky.timeline.repository.BsSkyblurRepository
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.util.PagerType
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_bsky.guessPagerType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.UserWrap
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogState
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter2
import com.fennoria.pf_core.lazy_column.replaceItemAt
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.domain_bsky.BsFeed
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import com.fennoria.domain_bsky.SkyblurPost
import com.fennoria.ui_core.lazy_column.DefaultZoomState
import com.fennoria.ui_core.lazy_column.ZoomState
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.labeler.LabelerViewDetailed

class BsTimelineViewModel :
    CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {
    /**
     * Helpers that need no instance state apart from the view model passed in.
     */
    companion object {
        /**
         * 設定から TapMenuShortcutButtonAction のリストを生成する。
         * NONE は除外される。
         */
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> =
            TPConfig2.tapMenuButtonConfigForBluesky.functions
                .filterNotNull()
                .filterNot { it == TapMenuShortcutButtonAction.NONE }

        /** The start message that startInitialLoader logs. */
        @JvmStatic
        fun provideDefault(): String = "start"

        /** The user sub menu's hide callback: it closes the status tap menu it was opened from. */
        @JvmStatic
        fun resolveUserSubMenuDialog(viewModel: BsTimelineViewModel) {
            viewModel.hideStatusTapMenu()
        }
    }

    /**
     * Set only by setPaneInfo. While it is null, the paneInfo getter falls back to the pager
     * fragment's pane info; once set, it overrides that value for every pane-type check in this
     * class.
     */
    private var _paneInfo: PaneInfo? = null

    /**
     * The filter settings seen on the last isHideByRepliesFilterCached call. When either differs
     * from the current pane param, the cached filter results are dropped because they were
     * computed under the old settings.
     */
    private var cachedFilterMode: PaneParam.BlueskyRepliesFilterMode? = null
    private var cachedHideRepliesByLikeCount: Int? = null

    internal var json: String? = null

    /**
     * Lazy because the logger comes from the pager fragment view model, which onCreate sets.
     */
    internal val muteChecker: BsMuteChecker by lazy { BsMuteChecker(logger) }

    /**
     * Resolution is deferred until first access, like the other inject delegates.
     */
    private val serviceFunctionProviderDelegate: Lazy<ServiceFunctionProvider> = createServiceFunctionProvider(this)
    /**
     * Read by createBlueskyDBLoader and createLastRequestDelegate, so whichever of those runs
     * first also resolves the provider.
     */
    val serviceFunctionProvider: ServiceFunctionProvider by serviceFunctionProviderDelegate

    private val officialAppLauncherDelegate: Lazy<OfficialAppLauncher> = inject()
    val officialAppLauncher: OfficialAppLauncher by officialAppLauncherDelegate

    /**
     * Built on first access from createTabDataStore's Lazy, which casts the injected result to
     * TabDataStore.
     */
    internal val tabDataStore: TabDataStore by createTabDataStore(this)

    /**
     * onCreate sets the tab account on this view model and on blockUserPresenter, so both act for
     * the account the tab belongs to.
     */
    val addToListViewModel: BsAddToListViewModel by inject()

    val blockUserPresenter: BsBlockUserPresenter by inject()

    /**
     * Read only when muteUserPresenter is first built.
     */
    private val muteRepository: MuteRepository by lazy { MuteRepository.instance }

    /**
     * Presenters are lazy so that none is built before a menu is opened.
     */
    internal val muteUserPresenter: MuteUserPresenter2 by lazy { MuteUserPresenter2(muteRepository, logger) }
    /**
     * Wraps muteUserPresenter, so the first use of this menu also builds that presenter and reads
     * muteRepository.
     */
    internal val muteTargetMenuPresenter: BsMuteTargetMenuPresenter2 by lazy {
        BsMuteTargetMenuPresenter2(muteUserPresenter, logger)
    }
    internal val notificationClickMenuPresenter: BsNotificationClickMenuPresenter2 by lazy {
        BsNotificationClickMenuPresenter2(logger)
    }
    internal val saveSearchToTabPresenter: SaveSearchToTabPresenter2 by lazy { createSaveSearchToTabPresenter(this) }

    internal val statusLongClickMenuPresenter: BsStatusLongClickMenuPresenter by lazy { createStatusLongClickMenuPresenter(this) }
    /**
     * Built with the logger at first use. showStatusTapMenu and hideStatusTapMenu both go through
     * it, and many show methods below call hideStatusTapMenu first, which can build it even if no
     * tap menu was ever shown.
     */
    internal val statusTapMenuPresenter: BsStatusTapMenuPresenter by lazy { createStatusTapMenuPresenter(this) }
    internal val bottomShortcutButtonPresenter2: BsStatusTapMenuBottomShortcutButtonPresenter2 by lazy {
        createBottomShortcutButtonPresenter2(this)
    }

    internal val repliesFilterDialogPresenter: BsRepliesFilterDialogPresenter by lazy { createRepliesFilterDialogPresenter() }
    internal val searchProgressDialogPresenter: BsSearchProgressDialogPresenter by lazy { createSearchProgressDialogPresenter() }
    internal val simpleMessageDialogPresenter: SimpleMessageDialogPresenter by lazy { createSimpleMessageDialogPresenter() }
    internal val searchAroundPostsDialogPresenter: BsSearchAroundPostsDialogPresenter by lazy { createSearchAroundPostsDialogPresenter() }

    internal val hideReadRepostsDialogPresenter: HideReadRepostsDialogPresenter by lazy { createHideReadRepostsDialogPresenter() }

    internal val reportDialogPresenter: BsReportDialogPresenter by lazy { createReportDialogPresenter() }
    internal val hashtagSubMenuPresenter: BsHashtagSubMenuPresenter by lazy { createHashtagSubMenuPresenter() }
    private val likeConfirmPresenter: BsLikeConfirmPresenter by lazy { createLikeConfirmPresenter() }
    private val repostConfirmPresenter: BsRepostConfirmPresenter by lazy { createRepostConfirmPresenter() }
    private val bookmarkConfirmPresenter: BsBookmarkConfirmPresenter by lazy { createBookmarkConfirmPresenter() }
    val colorLabelSettingPresenter: ColorLabelSettingPresenter by lazy { createColorLabelSettingPresenter() }
    internal val copySelectionDialogPresenter: BsCopySelectionDialogPresenter by lazy { createCopySelectionDialogPresenter(this) }
    internal val likedUsersDialogPresenter: BsLikedUsersDialogPresenter by lazy { createLikedUsersDialogPresenter() }
    internal val repostedUsersDialogPresenter: BsRepostedUsersDialogPresenter by lazy { createRepostedUsersDialogPresenter() }
    /**
     * The type is inferred from the factory's declared return type.
     */
    internal val repostedUsersOrQuotedPostsSelectMenuDialogPresenter by lazy {
        createRepostedUsersOrQuotedPostsSelectMenuDialogPresenter()
    }
    internal val blockedUsersDialogPresenter: BsBlockedUsersDialogPresenter by lazy { createBlockedUsersDialogPresenter() }
    internal val mediaSubMenuPresenter: BsMediaSubMenuPresenter by lazy { BsMediaSubMenuPresenter(logger) }
    internal val urlSubMenuPresenter: UrlSubMenuPresenter by lazy { createUrlSubMenuPresenter(this) }
    internal val userSubMenuPresenter: BsUserSubMenuPresenter by lazy { createUserSubMenuPresenter(this) }
    internal val userClickMenuPresenter: BsUserClickMenuPresenter by lazy { createUserClickMenuPresenter(this) }
    internal val userLongClickMenuPresenter: BsUserLongClickMenuPresenter by lazy { createUserLongClickMenuPresenter(this) }
    internal val cardLongClickMenuPresenter: BsCardLongClickMenuPresenter by lazy { createCardLongClickMenuPresenter(this) }
    val designConfigDialogPresenter: DesignConfigDialogPresenter by lazy { createDesignConfigDialogPresenter() }
    internal val openLinkConfirmPresenter: OpenLinkConfirmPresenter by lazy { OpenLinkConfirmPresenter(logger) }
    /**
     * Prefers a loader that the service function provider supplies for Bluesky and this view
     * model. When that returns null, a BlueskyDBLoader for this view model is used. Both the feed
     * branch of loadItems and the search delegate read rows through it.
     */
    internal val blueskyDBLoader: DBLoader by lazy { createBlueskyDBLoader(this) }

    /**
     * Seeded from the configuration once, at construction.
     * recreateTapMenuBottomShortcutButtonUIState swaps in a fresh value after the config changes,
     * and that new value is how collectors see new buttons.
     */
    private val tapMenuBottomShortcutButtonUIState =
        MutableStateFlow(
            TapMenuBottomShortcutButtonUIState(createFunctionsFromConfig()),
        )

    override fun getTapMenuBottomShortcutButtonUIState(): StateFlow<TapMenuBottomShortcutButtonUIState> =
        tapMenuBottomShortcutButtonUIState

    /**
     * createLastRequestDelegate asserts non-null with !!, so the first read throws
     * NullPointerException if the provider has no delegate for Bluesky.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy { createLastRequestDelegate(this) }

    override val supportsForceReload = true
    internal val listInfo: ListInfoForBluesky by lazy { createListInfo() }

    internal val searchDelegate: BlueskySearchDelegate by lazy { createSearchDelegate(this) }

    internal val userDelegate: BsUserDelegate by lazy { createUserDelegate(this) }
    /**
     * Only updateScrollPositionFromScreen uses it, to trigger paging as the user scrolls.
     */
    private val autoPagerDelegate by lazy { createAutoPagerDelegate(this) }

    /**
     * onCreate casts this to BsTimelineScreenListenerImpl and hands it the view model. Assigning
     * any other implementation here would make onCreate throw ClassCastException.
     */
    internal val listener: BsTimelineScreenListener = BsTimelineScreenListenerImpl()
    /**
     * The mutable flow is internal to the module; the read-only view below is what the screen
     * collects.
     */
    internal val _uiState = MutableStateFlow(UiState(items = emptyList()))
    internal val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * There is no replay, so an effect emitted while nothing collects is dropped. While a
     * collector is slow, up to five more effects queue before emit suspends the coroutine that
     * dispatch launched.
     */
    private val _effect = MutableSharedFlow<Effect>(extraBufferCapacity = 5)
    internal val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /**
     * Built on first use with this view model; loadItems uses it for the notifications pane.
     */
    val notificationDelegate: BsNotificationDelegate by lazy { BsNotificationDelegate(this) }
    /**
     * This maps a post cid to the did of the first account whose repost of it was read. The map
     * is internal and mutable, so other classes in this module may write to it directly.
     */
    internal val readRepostPostDidToFirstReadRepostDidMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Filled by updatePinnedFeeds from the deck's BS_FEED tabs and exposed read-only as
     * pinnedFeedUris.
     */
    private val _pinnedFeedUris = MutableStateFlow<List<String>>(emptyList())
    internal val pinnedFeedUris = _pinnedFeedUris.asStateFlow()
    /**
     * Maps a post key to whether the replies filter hides that post. It is cleared in clearItems
     * and replaceItems, after each parent fetch, and when the filter settings change, so a result
     * never outlives the rows or settings it was computed under.
     */
    private val repliesFilterResultCache = HashMap<String, Boolean>()

    /**
     * It is private and only ever added to. Each parent URI is therefore requested at most once
     * for the life of this view model, including URIs whose request failed.
     */
    private val recentRequestedPostUris = mutableSetOf<String>()

    // 遅延初期化されるプロパティの生成処理
    private fun createAutoPagerDelegate(model: BsTimelineViewModel) =
        AutoPagerDelegate(model, model.logger)

    private fun createBlockedUsersDialogPresenter(): BsBlockedUsersDialogPresenter {
        return BsBlockedUsersDialogPresenter()
    }

    private fun createBlueskyDBLoader(model: BsTimelineViewModel): DBLoader {
        return model.serviceFunctionProvider.getDBLoader(ServiceType.Bluesky, model) ?: BlueskyDBLoader(model)
    }

    private fun createBookmarkConfirmPresenter(): BsBookmarkConfirmPresenter {
        return BsBookmarkConfirmPresenter()
    }

    private fun createBottomShortcutButtonPresenter2(model: BsTimelineViewModel): BsStatusTapMenuBottomShortcutButtonPresenter2 {
        return BsStatusTapMenuBottomShortcutButtonPresenter2(model.logger)
    }

    private fun createCardLongClickMenuPresenter(model: BsTimelineViewModel): BsCardLongClickMenuPresenter {
        return BsCardLongClickMenuPresenter(model.logger)
    }

    private fun createColorLabelSettingPresenter(): ColorLabelSettingPresenter {
        return ColorLabelSettingPresenter()
    }

    private fun createCopySelectionDialogPresenter(model: BsTimelineViewModel): BsCopySelectionDialogPresenter {
        return BsCopySelectionDialogPresenter(model.mainActivityViewModel)
    }

    private fun createDesignConfigDialogPresenter(): DesignConfigDialogPresenter {
        return DesignConfigDialogPresenter()
    }

    private fun createHashtagSubMenuPresenter(): BsHashtagSubMenuPresenter {
        return BsHashtagSubMenuPresenter()
    }

    private fun createHideReadRepostsDialogPresenter(): HideReadRepostsDialogPresenter {
        return HideReadRepostsDialogPresenter()
    }

    fun createLastRequestDelegate(model: BsTimelineViewModel): LastRequestDelegate {
        // The !! turns a missing Bluesky delegate into a NullPointerException at the first read of
        // lastRequestDelegate.
        return model.serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Bluesky)!!
    }

    private fun createLikeConfirmPresenter(): BsLikeConfirmPresenter {
        return BsLikeConfirmPresenter()
    }

    private fun createLikedUsersDialogPresenter(): BsLikedUsersDialogPresenter {
        return BsLikedUsersDialogPresenter()
    }

    private fun createListInfo(): ListInfoForBluesky {
        return ListInfoForBluesky()
    }

    private fun makeDeletedMessage(deleted: Boolean): String {
        return "deleted: $deleted"
    }

    /**
     * Loads a parent post that the caches lack, then redraws so rows that depend on it are
     * evaluated again. getParentOrRequest calls it with the child post's key and the parent's URI.
     */
    private fun fetchParentPost(status: String, uri: String) {
        if (recentRequestedPostUris.contains(uri)) {
            logger.dd { makeRecentlyRequestedSkipMessage(uri) }
            return
        }
        // The URI is recorded before the coroutine starts. A second call in the same frame
        // therefore returns at the check above instead of launching a duplicate request.
        recentRequestedPostUris.add(uri)

        viewModelScope.launch {
            val post = try {
                val repo = BsGetPostRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
                repo.loadFromCacheOrAPI(uri)
            } catch (e: Exception) {
                logger.ee("fetchParentPost: $uri", e)
                null
            }
            // A null result or a failed load stores a placeholder post with an Unknown author
            // under the URI. getParentOrRequest then finds it in the cache, so the parent is not
            // requested again and the replies filter gets a non-null parent.
            if (post == null) {
                logger.ww("post is null (may be deleted?): $uri")
                BlueskyDBCache.sBsUriToPostCache.put(
                    uri,
                    FeedDefsPostView().apply {
                        this.uri = uri
                        this.record = FeedPost().apply {
                            this.text = "Unknown post(may be deleted)"
                        }
                        this.author = ActorDefsProfileViewBasic().apply {
                            this.did = "Unknown"
                            this.handle = "Unknown"
                        }
                    }
                )
            } else {
                logger.dd { "post: $uri -> ${post.headingText()}" }
            }
            // 選定条件用にキャッシュクリア
            repliesFilterResultCache.clear()

            // Runs after the cache has been filled and the filter results cleared, so the next
            // evaluation of each row reads the new parent.
            redraw()
        }
    }

    private fun describeMuteStatus(index: Int, muteCheckResult: MuteCheckResult?, post: FeedDefsFeedViewPost): String {
        return "muted: [$index], result[$muteCheckResult], text[${post.headingText()}]"
    }

    @Suppress("unused")
    private fun describeRepliesFilter(index: Int, replyTo: FeedDefsPostView?, followingString: String, post: FeedDefsFeedViewPost): String {
        return "hideByRepliesFilter: [$index], to[@${replyTo?.author?.handleWithoutDefaultDomain}], following[$followingString], likeCount[${post.post.likeCount}], text[${post.headingText()}]"
    }

    private fun makeRecentlyRequestedSkipMessage(msg: String): String {
        return "最近リクエスト済みのURIなのでスキップ: $msg"
    }

    /**
     * Without reload, rows come from the local database through blueskyDBLoader. With reload, a
     * BlueskyFetcher for the current pane fetches a first page sized by the configured fetch
     * count. It uses the configured scroll-position type for new fetches and receives the current
     * rows as the previous items.
     */
    private suspend fun loadDBOrFetchAPIForFeeds(reload: Boolean) {
        //--- データ取得 ---
        if (!reload) {
            blueskyDBLoader.loadDbAsync()
        } else {
            val job = BlueskyFetcher(
                viewModel = this,
                paneInfo = pagerFragmentViewModel.paneInfo,
            )
            val pager = BsPager(TPConfig2.getTweetGetCount(), null)

            job.fetchAsync(pager, TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType, uiState.value.items)
        }
    }


    /**
     * Delegates to the search delegate's flow, so the first read builds that delegate.
     */
    val searchText: MutableStateFlow<String>
        get() = searchDelegate.searchText

    /**
     * Picks how rows are loaded from the pane type. Only the notification, feed, quoted-posts,
     * search and feeds loaders receive reloadAll; the user-search, follow, known-follower and
     * conversation branches load the same way on every call. The conversation and follow branches
     * run inside networkLoadingWithPagerClearOrError. An unlisted pane type only logs and shows a
     * message naming the type.
     */
    private suspend fun loadItems(reloadAll: Boolean) {
        val paneType = paneInfo.type
        when (paneType) {
            PaneType.BS_NOTIFICATIONS -> {
                notificationDelegate.loadDBOrFetchAPIForNotifications(reloadAll)
            }
            PaneType.BS_CONVERSATION -> {
                val fetchThread = paneInfo.param.autoSearchReplyTweets
                networkLoadingWithPagerClearOrError {
                    BsConversationDelegate(this).loadConversation(fetchThread)
                }
            }
            PaneType.BS_FEED, PaneType.BS_LIST, PaneType.BS_USER_POSTS,
            PaneType.BS_LIKE, PaneType.BS_BOOKMARK, PaneType.BS_HOME_TIMELINE -> {
                loadDBOrFetchAPIForFeeds(reloadAll)
            }
            PaneType.BS_QUOTED_POSTS -> {
                BsFileRequestDelegate(this).loadItems(reloadAll)
            }
            PaneType.BS_SEARCH -> {
                searchDelegate.loadDBOrFetchAPIForSearch(reloadAll, blueskyDBLoader)
            }
            PaneType.BS_SEARCH_USER -> {
                searchDelegate.searchUser(searchText.value, null, false)
            }
            PaneType.BS_FOLLOW, PaneType.BS_FOLLOWER -> {
                networkLoadingWithPagerClearOrError {
                    userDelegate.fetchUsers(null)
                }
            }
            PaneType.BS_KNOWN_FOLLOWER -> {
                networkLoadingWithPagerClearOrError {
                    userDelegate.fetchKnownFollowers(null)
                }
            }
            PaneType.BS_FEEDS -> {
                BsFileRequestDelegate(this).loadItems(reloadAll)
            }
            else -> {
                logger.ee("未対応の PaneType: ${paneInfo.type}")
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneInfo.type})")
            }
        }
    }

    /**
     * Runs the network pager step with the chosen scroll type. onExecutePager calls it once the
     * scroll-position chooser has decided.
     */
    private fun onClickPagerWithScrollPos(scrollPos: BsPagerListData, scrollPosType: ScrollPosType) {
        logger.dd { "start" }
        viewModelScope.launch {
            onClickPagerWithScrollPosOnNetwork(scrollPos, scrollPosType)
        }

    }

    fun onNotificationItemClicked(notification: NotificationListNotificationsNotification) {
        logger.dd { "notificationItem[${notification.uri}]" }
        notificationClickMenuPresenter.showNotificationClickMenu(
            notification,
            this,
        )
    }

    fun onStatusItemClicked(status: FeedDefsFeedViewPost) {
        logger.dd { "statusItem[${status.post.uri}]" }
        showStatusTapMenu(status)
    }

    /**
     * Post(TweetFragment)差し替え処理
     *
     * @param originalPost 差し替え対象（元） FeedDefsFeedViewPost
     * @return 新しいPostが取得できたらtrue
     */
    internal suspend fun reloadStatusIn(originalPost: FeedDefsFeedViewPost): Boolean {
        // The fetched post replaces every loaded status row whose post URI matches, not only the
        // first one. Returns true whenever the fetch gave a post, even if no row matched; returns
        // false when the URI is null or the fetch threw or returned null.
        logger.dd{ "start: ${originalPost.post.uri}" }
        // 差し替え先となる新しい方のステータス取得
        val newPostView: FeedDefsPostView? = try {
            val repository = BsGetPostRepository(
                accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                logger = logger
            )
            // A post without a URI returns false here, before any request is made.
            repository.loadAsync(originalPost.post.uri ?: return false)
        } catch (e: Exception) {
            logger.ee("reloadStatusIn: ${originalPost.post.uri}", e)
            null
        }

        // newPostViewの差し替え処理
        var replaced = false // 差し替え実施フラグ
        // 1) 差し替え先がある場合
        if (newPostView != null) {
            val newItems =
                uiState.value.items.toMutableList() // 現状のリストのコピーを作成
            for ((index, item) in newItems.withIndex()) {
                if (item !is BsStatusListData) continue
                if (!item.isStatusLoaded) continue
                val status: FeedDefsFeedViewPost? = item.status
                if (status?.post?.uri == newPostView.uri) {
                    // 差し替え
                    logger.dd { "found at index[${index}], id=${item.id}, key=${status?.getKey()}" }
                    item.status?.let { originalStatus ->
                        val newStatus = FeedDefsFeedViewPost(newPostView, originalStatus.reply, originalStatus.reason)
                        // The status cache is keyed by row id, the same id the database save below
                        // uses.
                        BlueskyDBCache.sBsKeyToStatusCache.put(item.id, newStatus)

                        // DBに保存
                        try {
                            // The updated status is also written as JSON to the raw data store, so
                            // a later database load shows it. A save failure is only logged, and
                            // the row still counts as replaced.
                            val jsonString = _InternalUtility.json.encodeToString(
                                FeedDefsFeedViewPost.serializer(),
                                newStatus
                            )
                            Bsky4JUtil2.rawDataRepository.saveStatusJson(
                                item.id,
                                jsonString,
                                RowType.BS_STATUS
                            )
                            logger.dd { "DB saved: id=${item.id}" }
                        } catch (e: Exception) {
                            logger.ee("Failed to save status to DB", e)
                        }

                        replaced = true
                    }
                }
            }
            // 差し替えあり
            if (replaced) {
                // 差し替えしたリストがViewModelと違うインスタンスなので、UI向け StateFlowを変更する
                _uiState.update { currentState -> currentState.copy(items = newItems) }
                this.redraw()
            } else {
                logger.ww("差し替え対象が新しいデータに含まれませんでした")
            }
        } else {
            logger.ww("差し替え対象が新しいデータに含まれませんでした")
            return false
        }
        return true
    }

    /**
     * Fetches the newest page, sized by the configured count, with ScrollPosType.Keep, and passes
     * the current rows as previousItems.
     */
    internal suspend fun reloadTopPostsKeepPos() {
        // 一番上まで取得する
        BlueskyFetcher(viewModel = this, pagerFragmentViewModel.paneInfo).fetchAsync(
            pager = BsPager(TPConfig2.getTweetGetCount(), null),
            scrollPosType = ScrollPosType.Keep,
            previousItems = this.uiState.value.items
        )
    }

    /**
     * On the bookmark pane the row leaves the list first; then the bookmark is removed over the
     * network on the IO dispatcher. An exception from the use case propagates to the caller, and
     * the row stays removed from the list.
     */
    internal suspend fun removeFromBookmarkTab(statusKey: String, accountIdWIN: AccountIdWIN) {
        if (paneInfo.type == PaneType.BS_BOOKMARK) {
            // ブックマークタブの場合
            deleteStatus(statusKey, ListData.Type.BS_STATUS)
            logger.dd{"ブックマークタブのリストから削除: ${statusKey}"}
        }

        // Webからブックマーク削除
        withContext(Dispatchers.IO) {
            BsRemoveFromBookmarkTabUseCase(logger).execute(statusKey, accountIdWIN)
        }
    }

    /**
     * Same order for likes. On the like pane the row is removed locally first, then the like is
     * removed over the network on the IO dispatcher. On other panes only the network call runs.
     */
    internal suspend fun removeFromLikeTab(statusKey: String, accountIdWIN: AccountIdWIN) {
        if (paneInfo.type == PaneType.BS_LIKE) {
            // いいねタブの場合
            deleteStatus(statusKey, ListData.Type.BS_STATUS)
            logger.dd{"いいねタブのリストから削除: ${statusKey}"}
        }

        // Webからlike削除
        withContext(Dispatchers.IO) {
            BsRemoveFromLikeTabUseCase(logger).execute(statusKey, accountIdWIN)
        }
    }

    private fun createRepliesFilterDialogPresenter(): BsRepliesFilterDialogPresenter {
        return BsRepliesFilterDialogPresenter()
    }

    private fun createReportDialogPresenter(): BsReportDialogPresenter {
        return BsReportDialogPresenter()
    }

    private fun createRepostConfirmPresenter(): BsRepostConfirmPresenter {
        return BsRepostConfirmPresenter()
    }

    private fun createRepostedUsersDialogPresenter(): BsRepostedUsersDialogPresenter {
        return BsRepostedUsersDialogPresenter()
    }

    private fun createRepostedUsersOrQuotedPostsSelectMenuDialogPresenter(): BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter {
        return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter()
    }

    private fun createSaveSearchToTabPresenter(viewModel: BsTimelineViewModel): SaveSearchToTabPresenter2 {
        return SaveSearchToTabPresenter2(viewModel.logger)
    }

    private fun createSearchAroundPostsDialogPresenter(): BsSearchAroundPostsDialogPresenter {
        return BsSearchAroundPostsDialogPresenter()
    }

    private fun createSearchDelegate(viewModel: BsTimelineViewModel): BlueskySearchDelegate {
        return BlueskySearchDelegate(viewModel)
    }

    private fun createSearchProgressDialogPresenter(): BsSearchProgressDialogPresenter {
        return BsSearchProgressDialogPresenter()
    }

    private fun createServiceFunctionProvider(viewModel: BsTimelineViewModel): Lazy<ServiceFunctionProvider> =
        lazy { BsTimelineViewModelInjectServiceFunctionProvider(viewModel, null) { parametersOf(viewModel.logger) }() as ServiceFunctionProvider }

    private fun createSimpleMessageDialogPresenter(): SimpleMessageDialogPresenter {
        return SimpleMessageDialogPresenter()
    }

    private fun createStatusLongClickMenuPresenter(viewModel: BsTimelineViewModel): BsStatusLongClickMenuPresenter {
        return BsStatusLongClickMenuPresenter(viewModel.logger)
    }

    private fun createStatusTapMenuPresenter(viewModel: BsTimelineViewModel): BsStatusTapMenuPresenter {
        return BsStatusTapMenuPresenter(viewModel.logger)
    }

    private fun createTabDataStore(viewModel: BsTimelineViewModel): Lazy<TabDataStore> =
        lazy { BsTimelineViewModelInjectTabDataStore(viewModel, null, null)() as TabDataStore }

    private fun createUrlSubMenuPresenter(viewModel: BsTimelineViewModel): UrlSubMenuPresenter {
        return UrlSubMenuPresenter(viewModel.logger)
    }

    private fun createUserClickMenuPresenter(viewModel: BsTimelineViewModel): BsUserClickMenuPresenter {
        return BsUserClickMenuPresenter(viewModel.logger)
    }

    private fun createUserDelegate(viewModel: BsTimelineViewModel): BsUserDelegate {
        return BsUserDelegate(viewModel)
    }

    private fun createUserLongClickMenuPresenter(viewModel: BsTimelineViewModel): BsUserLongClickMenuPresenter {
        return BsUserLongClickMenuPresenter(viewModel.logger)
    }

    private fun createUserSubMenuPresenter(viewModel: BsTimelineViewModel): BsUserSubMenuPresenter {
        return BsUserSubMenuPresenter(viewModel.logger)
    }


  /**
   * Runs in viewModelScope inside withNetworkActioning, like the other network actions below. The
   * coroutine object is built and invoked at once.
   */
  fun addBookmark(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
    viewModelScope.launch {
      withNetworkActioning {
        AddBookmarkCoroutine(
          accountIdWIN,
          this@BsTimelineViewModel,
          status
        )()
      }
    }
  }

  /**
   * Must be called from composition. It passes this view model to the use case so the added menu
   * items act on this tab.
   */
  @Composable
  fun addTabConfigMenuItemsBelowCommon(
    menuItemList: MutableList<MenuItem>,
    paneInfo: PaneInfo,
    paneIndex: Int,
    model: MainViewModel,
    hideDialog: () -> Unit
  ) {
    val logger = this.logger
    BsAddTabConfigMenuItemsCmpUseCase(logger).addTabConfigMenuItemsBelowCommon(
      menuItemList,
      paneInfo,
      paneIndex,
      model,
      hideDialog,
      this
    )
  }

  // Decides whether a repost of an already reposted post is shown, folded or hidden
  fun checkReadRepostType(feedViewPost: FeedDefsFeedViewPost): CheckReadRepostResult {
    // Checks run in order and the first match wins. Non-reposts are always shown. Next, a pane
    // with reposts disabled hides all reposts. Then panes other than the home timeline and list
    // show them.
    if (feedViewPost.isRepost().not()) {
      return CheckReadRepostResult.Show
    }
    if (paneInfo.param.retweetDisabled) {
      return CheckReadRepostResult.Hide
    }
    if (paneInfo.type != PaneType.BS_HOME_TIMELINE && paneInfo.type != PaneType.BS_LIST) {
      return CheckReadRepostResult.Show
    }
    // In Show mode nothing is folded, so the read map is not consulted.
    if (paneInfo.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show) {
      return CheckReadRepostResult.Show
    }

    // A post with no cid is shown, and so is one whose reposts have not yet been recorded as read.
    // When the recorded first reposter matches this row's reposter, this is the row that was read,
    // and it stays visible.
    val postCid = feedViewPost.post.cid ?: return CheckReadRepostResult.Show
    val repostByDid = feedViewPost.reason?.asReasonRepost?.by?.did
    if (readRepostPostDidToFirstReadRepostDidMap[postCid] == null) { return CheckReadRepostResult.Show }
    if (readRepostPostDidToFirstReadRepostDidMap[postCid] == repostByDid) { return CheckReadRepostResult.Show }
    // Any other repost of an already read post is folded or hidden according to the mode. Example:
    // cid C was first read as reposted by A. On the home timeline in Fold mode, a row of C
    // reposted by B gives Fold, and the row reposted by A gives Show.
    return if (paneInfo.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Fold) {
      CheckReadRepostResult.Fold
    } else {
      CheckReadRepostResult.Hide
    }
  }

  override fun clearItems() {
    // The cached filter results belong to the old rows, so they are dropped with them.
    repliesFilterResultCache.clear()
    _uiState.update { it.copy(items = listOf()) }
  }

  fun createImageViewerMediaParam(
    feedViewPost: FeedDefsFeedViewPost,
    initialIndex: Int
  ): ImageViewerMediaParam? {
    // Returns null when the post has no renderable media, so callers get no viewer to open.
    val mediaList = BsRenderMediaUtil.collectRenderMediaEntities(feedViewPost)
    if (mediaList.isNullOrEmpty()) return null

    val urlList = mediaList.map { it.url }
    // Falls back to the full URL when there is no thumbnail and to an empty alt text. This keeps
    // the three lists the same length, so one index addresses the same media in each.
    val thumbnailUrlList = mediaList.map { it.thumbnailUrl ?: it.url }
    val altTextList = mediaList.map { it.extAltText ?: "" }
    val postAuthorHandle = feedViewPost.post.author?.handle ?: "unknown"
    val postUri = feedViewPost.post.uri
    // The last segment of the post URI becomes the id in the web URL. The placeholder unknown
    // stands in when the author handle or the URI is missing.
    val postId = postUri?.split("/")?.lastOrNull() ?: "unknown"
    val postWebUrl = "https://bsky.app/profile/$postAuthorHandle/post/$postId"

    return ImageViewerMediaParam(
      urls = urlList,
      previewUrls = thumbnailUrlList,
      browseUrl = postWebUrl,
      selectedIndex = initialIndex.coerceIn(0, urlList.size - 1),
      enableEditMenu = false,
      altTexts = altTextList
    )
  }

  fun deleteBookmark(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
    viewModelScope.launch {
      withNetworkActioning {
        DeleteBookmarkCoroutine(
          accountIdWIN,
          this@BsTimelineViewModel,
          status
        )()
      }
    }
  }

  // ┃  statuses  ┃

  fun deleteItem(status: FeedDefsFeedViewPost) {
    // Rows are compared by key. Rows that are not BsStatusListData yield null and are kept.
    // deleted becomes true when the filtered list is shorter; for example, 10 rows with two
    // matches leave 8. The state is updated only when something was removed.
    val newItems = uiState.value.items.toMutableList()
    val itemsSize = newItems.size
    val newItemList = newItems
      .filter {
        (it as? BsStatusListData)?.key != status.getKey()
      }
    var deleted = false
    if (itemsSize > newItemList.size) {
      deleted = true
    }
    newItems.clear()
    newItems.addAll(newItemList)
    logger.dd { "deleted[$deleted]" }
    if (deleted) {
      _uiState.update { it.copy(items = newItems) }
    }
  }

  fun deletePost(status: FeedDefsFeedViewPost) {
    // The general-purpose account selection dialog is closed before the delete runs.
    hideGeneralPurposeAccountSelectDialog()
    viewModelScope.launch {
      DeletePostCoroutine(this@BsTimelineViewModel, status)()
    }
  }

  fun deleteRepost(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
    viewModelScope.launch {
      withNetworkActioning {
        DeleteRepostCoroutine(
          accountIdWIN,
          this@BsTimelineViewModel,
          status
        )()
      }
    }
  }

  /**
   * Removes every row whose type and id both match. Rows with the same id but another type stay.
   */
  override fun deleteStatus(id: String, type: ListData.Type) {
    _uiState.update {
      val newItems = it.items.filter { item ->
        (item.type == type && item.id == id).not()
      }
      it.copy(items = newItems)
    }
  }

  /**
   * Returns the ids of the rows the predicate removed in the committed update, in list order.
   */
  override fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String> {
    val deletedIdList = mutableListOf<String>()
    // The ids are collected inside update, which may run its lambda again on contention, so the
    // list is emptied at the start of each run.
    _uiState.update {
      deletedIdList.clear()
      val newItems = it.items.filter { item ->
        val deleted = predicate(item)
        if (deleted) {
          deletedIdList.add(item.id)
        }
        !deleted
      }
      it.copy(items = newItems)
    }
    return deletedIdList
  }

  fun dispatch(effect: Effect) {
    // emit happens in a new coroutine, so callers need not suspend. See _effect for what happens
    // when nothing collects.
    viewModelScope.launch { _effect.emit(effect) }
  }

    override fun forceReload() {
        // Clearing the read reposts means that, after a forced reload, no repost is folded or
        // hidden until rows are scrolled past again.
        readRepostPostDidToFirstReadRepostDidMap.clear()
        LazyColumnForceReloadUseCase2(this, viewModelScope).start()
    }

    val accountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN

    fun getMuteStatus(post: FeedDefsFeedViewPost, position: Int): MuteCheckResult {
        // While mute is temporarily disabled, no post is muted. Otherwise the checker decides
        // against the tab account, and a match is logged only in debug mode.
        if (muteDisabledTemporarily) {
            return MuteCheckResult.None
        }
        val isMutePost = muteChecker.isMutePost(post.post, accountIdWIN.accountId)
        if (isMutePost != MuteCheckResult.None) {
            if (TkConfig.debugMode) {
                logger.dd { "[MUTE]position[$position],matched:$isMutePost,post:$post" }
            }
        }
        return isMutePost
    }

    /**
     * See _paneInfo.
     */
    val paneInfo: PaneInfo
        get() = _paneInfo ?: pagerFragmentViewModel.paneInfo

    fun hideStatusTapMenu() {
        statusTapMenuPresenter.dismissDialog()
    }

    fun hideLikedUsersDialog() {
        likedUsersDialogPresenter.dismissDialog()
    }

    fun hideSearchAroundPostsDialog() {
        searchAroundPostsDialogPresenter.dismissDialog()
    }

    fun hideGeneralPurposeAccountSelectDialog() {
        _uiState.update {
            it.copy(
                confirmDialogWithAccountSelectionState = null,
            )
        }
    }

    override val searchTextForPublish: String?
        get() = this.searchText.value.ifEmpty { null }

    override val itemCount: Int
        get() = listItems.size

    /**
     * Read from the current state value, so each read is a snapshot. itemCount and listItems can
     * differ if the state changes between two reads.
     */
    override val listItems: List<ListData>
        get() = _uiState.value.items

    /**
     * Returns the first matching position, or -1 when nothing matches or the list is empty.
     */
    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        for ((index, listData) in uiState.value.items.withIndex()) {
            if (predicate(listData)) {
                return index
            }
        }
        return -1
    }

    /**
     * Status rows use the status key and notification rows the notification cid; both are null
     * while the row's object is not available. Other rows use their own key, and null data gives
     * null.
     */
    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        return when (data) {
            is BsStatusListData -> {
                val status = data.status
                status?.getKey()
            }

            is BsNotificationListData -> {
                val notification = data.notification
                notification?.cid
            }

            else -> data?.key
        }
    }

    /**
     * Tries, in order, the parent embedded in the post's reply, then the URI cache keyed by the
     * parent URI taken from the post record. When neither has it and fetchIfMissing is true, a
     * fetch starts and null is returned. Once that fetch finishes and redraws, the next call finds
     * the parent in the cache.
     */
    fun getParentOrRequest(
        post: FeedDefsFeedViewPost,
        fetchIfMissing: Boolean,
    ): FeedDefsPostView? {
        post.reply?.parent?.let {
            return it
        }
        val parentUri = post.post.record?.asFeedPost?.reply?.parent?.uri
        if (parentUri != null) {
            BlueskyDBCache.sBsUriToPostCache.get(parentUri)?.let {
                return it
            }

            if (fetchIfMissing) {
                val key = post.getKey()
                fetchParentPost(key, parentUri)
            }
        }
        return null
    }

    /**
     * Only the home timeline uses the replies filter; every other pane, conversation included,
     * returns false.
     */
    fun isHideByRepliesFilterCached(post: FeedDefsFeedViewPost, position: Int): Boolean {
        // Reply filter is valid for PaneType.BS_HOME_TIMELINE only
        if (paneInfo.type == PaneType.BS_CONVERSATION) return false
        if (paneInfo.type != PaneType.BS_HOME_TIMELINE) return false

        val filterMode = paneInfo.param.blueskyRepliesFilterMode
        val hideRepliesByLikeCount = paneInfo.param.hideRepliesByLikeCount
        if (filterMode != cachedFilterMode || hideRepliesByLikeCount != cachedHideRepliesByLikeCount) {
            repliesFilterResultCache.clear()
            cachedFilterMode = filterMode
            cachedHideRepliesByLikeCount = hideRepliesByLikeCount
        }
        // 検索 or 取得
        val key = post.getKey()
        val cachedResult = repliesFilterResultCache[key]
        if (cachedResult != null) {
            return cachedResult
        }

        // 未取得のものを取得
        val parent = getParentOrRequest(post, true)
        val result = BsRepliesFilterDelegate.isHideByRepliesFilter(
            post, parent, paneInfo.param, accountIdWIN.accountId
        )

        // A result is cached only when the post is not a reply or its parent is known. A reply
        // whose parent is still loading is evaluated again on the next call, so its result can
        // change once the parent arrives.
        if (post.post.record?.asFeedPost?.reply?.parent == null || parent != null) {
            // キャッシュ可能なら格納
            repliesFilterResultCache[key] = result
        }

        // ログ出し
        if (result && TkConfig.debugMode) {
            val following = if (parent?.author?.viewer?.following != null) "YES" else "NO"
            logger.dd { "isHideByRepliesFilterCached: hide [$position] following[$following] parent[${parent?.uri}] post[${post.post.uri}]" }
        }

        return result
    }

    /**
     * Lists the panes that show posts or notifications. User panes such as follow and follower
     * lists, user search, and the feeds list fall to false.
     */
    fun isMuteSupportedPaneType(): Boolean {
        return when (paneInfo.type) {
            PaneType.BS_NOTIFICATIONS,
            PaneType.BS_CONVERSATION,
            PaneType.BS_FEED,
            PaneType.BS_QUOTED_POSTS,
            PaneType.BS_LIST,
            PaneType.BS_SEARCH,
            PaneType.BS_USER_POSTS,
            PaneType.BS_LIKE,
            PaneType.BS_BOOKMARK,
            PaneType.BS_HOME_TIMELINE -> true
            else -> false
        }
    }

    fun isOpenSearchAreaFirst(): Boolean {
        return !isTabbedSearchPaneType()
    }

    /**
     * A search pane with a saved search name counts as tabbed. isOpenSearchAreaFirst is then
     * false, so the search area is not opened first.
     */
    fun isTabbedSearchPaneType() =
        paneInfo.type == PaneType.BS_SEARCH && !paneInfo.param.searchName.isNullOrEmpty()

    fun like(post: FeedDefsFeedViewPost, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                LikeCoroutine(win, this@BsTimelineViewModel, post)()
            }
        }
    }

    /**
     * Loads the likers of a post for the current tab account. Cancellation is rethrown so the
     * calling coroutine stops; on the JVM, coroutine cancellation uses
     * java.util.concurrent.CancellationException. Any other error closes the liked-users dialog,
     * goes to the pager fragment's handler and yields an empty list.
     */
    suspend fun loadLikedUsers(postUri: String): List<ActorDefsProfileViewBasic> {
        return try {
            BsGetLikedUsersRepository(
                accountIdWIN, logger
            ).loadAsync(postUri)
                .likes
                .map { it.actor.toUserBasic }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            logger.ee(ex)
            hideLikedUsersDialog()
            pagerFragmentViewModel.handleException(ex)
            emptyList()
        }
    }

    /**
     * Same pattern for reposters. Cancellation is rethrown; other errors close the reposted-users
     * dialog, are handed on and give an empty list.
     */
    suspend fun loadRepostedUsers(postUri: String): List<ActorDefsProfileViewBasic> {
        return try {
            BsGetRepostUsersRepository(
                accountIdWIN, logger
            ).loadAsync(postUri)
                .repostedBy
                .map { it.toUserBasic }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            logger.ee(ex)
            repostedUsersDialogPresenter.dismissDialog()
            pagerFragmentViewModel.handleException(ex)
            emptyList()
        }
    }

    /**
     * Loads the Skyblur content of a post, disk first, and adds it to skyblurPostUriToPostMap
     * under the post URI, paired with true. This replaces any earlier entry for that URI. A
     * failure is logged and shown as a message, and the map is left unchanged.
     */
    fun loadSkyblurUri(postUri: String, posterDid: String) {
        viewModelScope.launch {
            try {
                val skyblurPost = BsSkyblurRepository(
                    pagerFragmentViewModel, postUri, posterDid, logger, lastRequestDelegate
                ).loadAsync(isDiskFirst = true)
                _uiState.update {
                    it.copy(
                        skyblurPostUriToPostMap = it
                            .skyblurPostUriToPostMap
                            .plus(postUri to (skyblurPost to true))
                    )
                }
            } catch (ex: Exception) {
                logger.ee(ex)
                pagerFragmentViewModel.showSnackbarOrToast("Error loading Skyblur content: ${ex.message}")
            }
        }
    }

    /**
     * Collects the ids of BS_STATUS rows whose status is not yet loaded, starting at startIndex.
     * The loop stops after index startIndex + 30, so from startIndex 10 on a 100-row list it
     * checks rows 10 to 40. The records for these ids are read from the database into the
     * notification cache or the status cache, depending on the pane type.
     */
    fun loadStatusWithAfterRecords(startIndex: Int) {
        val ids = mutableListOf<String>()
        val listItems: List<ListData> = uiState.value.items
        val size: Int = listItems.size
        for (i in startIndex until size) {
            listItems[i].let { listData ->
                if (listData.type == ListData.Type.BS_STATUS) {
                    listData as BsStatusListData
                    if (!listData.isStatusLoaded) {
                        ids.add(listData.id)
                    }
                }
            }
            if (i >= startIndex + 30) {
                break // Breaks the loop
            }
        }
        logger.dd { "loadStatusWithAfterRecords: startIndex[$startIndex], count[30], ids[${ids.size}]" }
        val startTime = TimeSource.Monotonic.markNow()
        var loadedCount = 0
        if (paneInfo.type == PaneType.BS_NOTIFICATIONS) {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel).loadRawRecordsAfterIndexByIds(RowType.BS_NOTIFICATION, ids) { key, json ->
                loadedCount++
                // The loaded records go into the notification cache that the rows read; an entry
                // with the same key is replaced by the newly loaded one.
                BlueskyDBCache.sBsNotificationCache.put(key, BlueskyObjectFactory(logger).createNotification(json))
            }
        } else {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel).loadRawRecordsAfterIndexByIds(RowType.BS_STATUS, ids) { key, json ->
                loadedCount++
                BlueskyDBCache.sBsKeyToStatusCache.put(key, BlueskyObjectFactory(logger).createStatus(json))
            }
        }
        // redraw runs only when at least one record was loaded, so a pass over rows that are all
        // loaded changes nothing on screen.
        if (loadedCount > 0) {
            redraw()
        }
        logger.ddWithElapsedTime({ "SIZE:${ids.size} loaded:$loadedCount $ids" }, startTime)
    }

    override fun onAutoPagerExecute(listData: ListData) {
        // Only pager rows trigger paging; other row types are ignored.
        val pagerListData = listData as? BsPagerListData ?: return
        onExecutePager(false, pagerListData)
    }

    override fun recreateTapMenuBottomShortcutButtonUIState() {
        // Re-reads the configured shortcut buttons and replaces the state value, so collectors see
        // the change.
        tapMenuBottomShortcutButtonUIState.value =
            TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(
                createFunctionsFromConfig()
            )
    }

    override fun redraw() {
        // After the base redraw, uiConfig is replaced with a new ComposeUIConfig.
        super.redraw()
        // uiConfigのみ更新
        _uiState.update { currentState ->
            currentState.copy(uiConfig = ComposeUIConfig())
        }
    }

    fun reportContent(reason: ReportReasonType, reasonText: String) {
        // The dialog state is read before the coroutine starts, so the report uses the state the
        // dialog held when the user confirmed. The cast throws if the dialog holds another state
        // type.
        val dialogState = reportDialogPresenter.dialogState.value as BsReportDialogState
        viewModelScope.launch {
            reportContentOnNetwork(dialogState, reason, reasonText)
        }
    }

    fun openPostInOfficialApp(post: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            openPostInOfficialAppOnNetwork(post)
        }
    }

    fun setPaneInfo(paneInfo: PaneInfo) {
        this._paneInfo = paneInfo
    }

    fun reloadStatus(post: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            withNetworkActioning {
                reloadStatusAndNotify(post)
            }
        }
    }

    fun repost(post: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                repostAndReload(accountIdWIN, post)
            }
        }
    }

    fun searchAroundPosts(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        val presenter = SearchAroundPostsPresenter2(logger)
        val aroundSearchTarget = presenter.gatherAroundSearchTarget(post)
        // With exactly one user to search around, the search starts at once with that user and the
        // first gathered status. With none or several users, the user picks from a dialog instead.
        if (aroundSearchTarget.users.size == 1) {
            val params = presenter.createSearchParams(
                aroundSearchTarget.users[0] as ActorDefsProfileViewBasic,
                (aroundSearchTarget.statuses[0] as FeedDefsFeedViewPost).post
            )
            startSearchAroundPosts(params)
        } else {
            showSearchAroundPostsDialog(post)
        }
    }

    fun showColorLabelSettingDialog(wrap: UserWrap) {
        // The redraw after a label change lets the rows read the new colour label.
        colorLabelSettingPresenter.showColorLabelSettingDialog(
            wrap,
            InstanceName.bsky_social,
            { redraw() }
        )
    }

    /**
     * Opens a post URL in a conversation pane of a matching account when possible. The host
     * between :// and the next slash is the instance name, and the last path segment is the status
     * id; a URL ending in a slash has an empty last segment, so the id is null. Only Mastodon and
     * Misskey accounts map to a conversation pane. A Bluesky match, no match or no id all end in
     * the external browser.
     */
    fun openOriginalPost(url: String) {
        // 対象のURLからインスタンス名を取得する
        val instanceName = url.substringAfter("://").substringBefore("/")
        // statusIdを取得
        val id = url.substringAfterLast('/').removeSuffix("/").takeIf { it.isNotEmpty() }
        // インスタンス名が一致し、対応サービスのアカウントを取得する
        val tpAccount = SharedCoreAccountProviderProvider.accountRepository.accounts.firstOrNull {
            it.instanceName.rawValue == instanceName &&
                listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky).contains(it.serviceType)
        }
        if (tpAccount != null && id != null) {
            // 対応するPaneTypeを取得
            val paneType = when (tpAccount.serviceType) {
                ServiceType.Mastodon -> PaneType.MST_CONVERSATION
                ServiceType.Misskey -> PaneType.MKY_CONVERSATION
                else -> null
            }
            if (paneType != null) {
                dispatch(Effect.OpenOriginalPostConversation(tpAccount.accountIdWIN, paneType, id))
                return
            }
        }
        // 対応するアカウントが見つからない、もしくは、statusIdや会話画面が見つからない場合はブラウザーで開く
        dispatch(Effect.OpenExternalBrowser(url))
    }

    fun openExternalBrowserOrShowConfirm(url: String) {
        // When the confirm setting is on, the browser opens only from the dialog's confirm
        // callback; otherwise it opens at once.
        if (TPConfig2.showOpenLinkConfirmDialog.value) {
            openLinkConfirmPresenter.showConfirmDialog(
                url = url,
            ) {
                dispatch(Effect.OpenExternalBrowser(url))
            }
        } else {
            dispatch(Effect.OpenExternalBrowser(url))
        }
    }

    fun pinPost(post: FeedDefsFeedViewPost) {
        // The tab account is read before the coroutine starts, so the pin uses the account that
        // was current at the tap.
        val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        viewModelScope.launch {
            withNetworkActioning {
                pinPostAndReload(
                    accountIdWIN,
                    post
                )
            }
        }
    }

    fun showAccountSelectionDialog() {
        // Only flags the existing dialog state. If no confirm dialog state is set, it stays null
        // and nothing shows.
        _uiState.update { currentState ->
            currentState.copy(confirmDialogWithAccountSelectionState = currentState.confirmDialogWithAccountSelectionState?.copy(showAccountSelectDialog = true))
        }
    }

    override fun refresh() {
        logger.dd { "リフレッシュ開始" }
        viewModelScope.launch {
            // Passes reloadAll as true; see loadItems for which panes use it.
            loadItems(true)
        }
    }

    override fun replaceItems(items: List<ListData>) {
        logger.dd { "replaceItems: 開始 size=${items.size}" }
        // The filter cache is cleared first because its results belong to the old rows.
        repliesFilterResultCache.clear()
        // Drops rows whose key was already seen and keeps the first one: keys a, b, a, c give a,
        // b, c.
        val uniqueItems = hashSetOf<String>()
        val filteredItems = mutableListOf<ListData>()
        items.forEach { item ->
            val key = item.key
            if (uniqueItems.add(key)) {
                filteredItems.add(item)
            }
        }
        _uiState.update { currentState ->
            currentState.copy(items = filteredItems)
        }
    }

    override fun replaceItemAt(position: Int, newItem: (ListData) -> ListData) {
        _uiState.update { currentState ->
            currentState.copy(items = currentState.items.replaceItemAt(position, newItem))
        }
    }

    fun setUiState(update: (UiState) -> UiState) {
        // MutableStateFlow.update may call the function more than once when another update races
        // it. The function should therefore only derive the new state from its argument.
        _uiState.update { update(it) }
    }

    fun showBookmarkConfirmDialog(post: FeedDefsFeedViewPost) {
        bookmarkConfirmPresenter.showBookmarkConfirmDialog(post, this)
    }

    fun showCopySelectionDialog(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        copySelectionDialogPresenter.showCopySelectionDialog(post)
    }

    fun showBookmarkAccountSelectDialog(post: FeedDefsFeedViewPost) {
        bookmarkConfirmPresenter.showBookmarkAccountSelectDialog(post, this)
    }

    fun showBlockConfirmDialog(actor: ActorDefsProfileViewBasic) {
        blockUserPresenter.showBlockConfirmDialog(actor, pagerFragmentViewModel.tabAccount ?: return)
    }

    fun showDeleteConfirmDialog(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        viewModelScope.launch {
            ShowDeleteConfirmDialogCoroutine(this@BsTimelineViewModel, post).run()
        }
    }

    override fun onCreate(pagerFragmentViewModel: PagerFragmentViewModel, mainViewModel: MainViewModel) {
        // The base onCreate runs first, so pagerFragmentViewModel is available for the account
        // set-up below.
        super.onCreate(pagerFragmentViewModel, mainViewModel)
        addToListViewModel.setAccountId(pagerFragmentViewModel.tabAccountIdWIN)
        // Messages from blocking go to the pager fragment's snackbar or toast; the second callback
        // does nothing.
        blockUserPresenter.setAccountId(
            pagerFragmentViewModel.tabAccountIdWIN,
            { pagerFragmentViewModel.showSnackbarOrToast(it) },
            { }
        )
        (listener as BsTimelineScreenListenerImpl).setViewModel(this)
    }

    /**
     * Finds the pager row by equality in the current list, and logs and stops when the row is
     * gone. isConnected is true only for a previous-or-gap pager directly followed by a status
     * row. The chooser then picks a scroll type, possibly by asking the user, and the pager runs
     * with it.
     */
    fun onExecutePager(autoPager: Boolean, pagerListData: BsPagerListData) {
        val guessPagerType = pagerListData.pager.guessPagerType

        val indexOfPager = uiState.value.items.indexOf(pagerListData)
        if (indexOfPager == -1) {
            logger.ww("not found")
            return
        }

        val isConnected = guessPagerType == PagerType.PreviousOrGap && isNextPositionStatus(indexOfPager, ListData.Type.BS_STATUS)
        scrollPosChooserPresenter.determineScrollPosType(isConnected, guessPagerType, autoPager) { scrollPosType ->
            onClickPagerWithScrollPos(pagerListData, scrollPosType)
        }
    }

    fun setJson(json: String?) {
        this.json = json
    }

    /**
     * Two coroutines run side by side. One gathers labeler information into three UiState fields
     * as each part arrives; the other runs loadItems with reloadAll false. On the feeds pane,
     * pinned feeds are collected only after the rows have loaded.
     */
    override fun startInitialLoader() {
        logger.dd { provideDefault() }
        viewModelScope.launch {
            GatherLabelerInfoUseCase(viewModelScope, pagerFragmentViewModel).gatherLabelerInfoAsync(
                { list: List<String> ->
                    _uiState.update { it.copy(acceptLabelerDids = list) }
                },
                { map ->
                    _uiState.update { it.copy(labelerProfileMap = map) }
                },
                { map ->
                    _uiState.update { it.copy(serviceDidToLabelerViewDetailedMap = map) }
                }
            )
        }
        viewModelScope.launch {
            loadItems(false)
            if (paneInfo.type == PaneType.BS_FEEDS) {
                updatePinnedFeeds()
            }
        }
    }

    fun showNotificationClickMenu(notification: NotificationListNotificationsNotification) {
        notificationClickMenuPresenter.showNotificationClickMenu(notification, this)
    }

    fun showStatusTapMenu(post: FeedDefsFeedViewPost) {
        statusTapMenuPresenter.showStatusTapMenu(post, this)
    }

    fun showLikedUsersDialog(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        likedUsersDialogPresenter.showDialog(post, this)
    }

    fun showRepostedUsersDialog(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        repostedUsersDialogPresenter.showDialog(post, this)
    }

    fun showRepostedUsersOrQuotedPostsSelectMenuDialog(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        repostedUsersOrQuotedPostsSelectMenuDialogPresenter.showDialog(post, this)
    }

    fun showQuotePost(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        dispatch(Effect.ShowQuotePost(post))
    }

    fun showQuotedPosts(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        dispatch(Effect.ShowQuotedPosts(post))
    }

    fun showUserSubMenuDialog(user: ActorDefsProfileViewBasic) {
        userSubMenuPresenter.showUserSubMenu(user, this) { resolveUserSubMenuDialog(this) }
    }

    override fun tabChangedLogic() {
        actualTabChangedLogic()
    }

    fun showRepostConfirmDialog(post: FeedDefsFeedViewPost) {
        repostConfirmPresenter.showRepostConfirmDialog(post, this)
    }

    fun showRepostAccountSelectDialog(post: FeedDefsFeedViewPost) {
        repostConfirmPresenter.showRepostAccountSelectDialog(post, this)
    }

    fun toggleRepost(enable: Boolean, paneInfo: PaneInfo) {
        logger.dd { toggleRepostMessage(enable, paneInfo) }
        // Writes retweetDisabled straight into the pane param object. The deck is saved when the
        // main view model reports a home deck, and the redraw lets checkReadRepostType apply the
        // new value.
        paneInfo.param.retweetDisabled = !enable
        if (mainActivityViewModel.isHomeDeck) mainActivityViewModel.saveDeckIfHome()
        redraw()
    }

    fun showGeneralPurposeAccountSelectDialog(dialogState: GeneralPurposeConfirmDialogWithAccountSelectionState) {
        _uiState.update { it.copy(confirmDialogWithAccountSelectionState = dialogState) }
    }

    fun unlike(post: FeedDefsFeedViewPost, account: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                UnlikeCoroutine(account, this@BsTimelineViewModel, post).run()
            }
        }
    }

    fun showUnblockConfirmDialog(user: ActorDefsProfileViewBasic) {
        val pagerFragmentViewModel = pagerFragmentViewModel
        val accountWin = pagerFragmentViewModel.tabAccount ?: return
        blockUserPresenter.showUnblockConfirmDialog(user, accountWin)
    }

    fun showLikeConfirmDialog(post: FeedDefsFeedViewPost) {
        likeConfirmPresenter.showLikeConfirmDialog(post, this)
    }

    fun startSearchAroundPosts(searchParams: SearchAroundPostsPresenter2.SearchParams) {
        // The choice dialog closes and the progress dialog opens before the search starts on the
        // IO dispatcher.
        hideSearchAroundPostsDialog()
        showSearchProgressDialog()
        viewModelScope.launch(Dispatchers.IO) {
            StartSearchAroundPostsCoroutine(this@BsTimelineViewModel, searchParams).run()
        }
    }

    fun showSearchAroundPostsDialog(post: FeedDefsFeedViewPost) {
        searchAroundPostsDialogPresenter.showSearchAroundPostsDialog(post, this)
    }

    fun showSearchProgressDialog() {
        searchProgressDialogPresenter.showSearchProgressDialog()
    }

    fun updateSearchProgress(current: Int, max: Int) {
        searchProgressDialogPresenter.updateSearchProgress(current, max)
    }

    fun showLikeAccountSelectDialog(post: FeedDefsFeedViewPost) {
        likeConfirmPresenter.showLikeAccountSelectDialog(post, this)
    }

    fun unpinPost(post: FeedDefsFeedViewPost) {
        val account = pagerFragmentViewModel.tabAccountIdWIN
        viewModelScope.launch {
            withNetworkActioning {
                unpinPostOnNetwork(account, post)
            }
        }
    }

    // ピン済みフィードUri一覧を収集する
    fun updatePinnedFeeds() {
        // Only BS_FEED tabs count, and tabs whose feedUri is null are skipped. The whole list
        // replaces the previous value.
        viewModelScope.launch {
            // フィードUri指定のBsFeedタブだけ抽出
            val feedUris = mainActivityViewModel.deckValue
                .mapNotNull { tabInfo -> if (tabInfo.type == PaneType.BS_FEED) tabInfo.param.feedUri else null }
                .toList()

            logger.dd { "タブ一覧からフィードUriを収集: $feedUris" }
            _pinnedFeedUris.emit(feedUris)
        }
    }

    override fun updateScrollPositionFromScreen(firstVisibleItem: Int, visibleItemCount: Int) {
        // The base handler runs first. Auto paging fires only when the setting is on and no job is
        // running, so a page load already in flight is not started twice. On home timeline and
        // list panes in a mode other than Show, the visible reposts are recorded as read.
        super.updateScrollPositionFromScreen(firstVisibleItem, visibleItemCount)
        if (TPConfig2.useAutoPager.value) {
            // ジョブ実行中はAutoPagerを発火しない
            if (!pagerFragmentViewModel.isCurrentJobRunning) {
                autoPagerDelegate.fireAutoPager(firstVisibleItem, visibleItemCount)
            }
        }
        if (paneInfo.type == PaneType.BS_HOME_TIMELINE || paneInfo.type == PaneType.BS_LIST) {
            if (paneInfo.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show) return
            viewModelScope.launch {
                hideRepostsOnScroll(firstVisibleItem, visibleItemCount)
            }
        }
    }

    /**
     * Walks the visible rows from bottom to top and records a cid only when it is absent, so the
     * first reposter stored wins. Example: rows 5 to 9 are visible, row 9 is a repost of cid C by
     * A and row 6 a repost of C by B. The map gets C to A, and checkReadRepostType then shows A's
     * row and folds or hides B's.
     */
    private fun hideRepostsOnScroll(
        firstVisibleItemIndex: Int,
        visibleItemCount: Int,
    ) {
        // 画面に含まれているポストを分析 (下から順に見て、最初に見た repost 者を記録する)
        for (i in (firstVisibleItemIndex + visibleItemCount - 1) downTo firstVisibleItemIndex) {
            // visibleItemCount can reach past the end of the list, so those positions are skipped.
            if (i >= listItems.size) {
                continue  // 配列範囲外
            }
            val statusListData = listItems[i] as? BsStatusListData ?: continue
            val status = statusListData.status
            if (status == null || status.isRepost() == false) {
                continue // RT以外は判定スキップ
            }
            val fvpCid = status.post.cid
            if (fvpCid != null) {
                if (readRepostPostDidToFirstReadRepostDidMap[fvpCid] == null) {
                    val firstReadRepostDid = status.reason?.asReasonRepost?.by?.did
                    if (firstReadRepostDid != null) {
                        readRepostPostDidToFirstReadRepostDidMap[fvpCid] = firstReadRepostDid
                    }
                }
            }
        }
    }

    private fun toggleRepostMessage(enable: Boolean, paneInfo: PaneInfo): String {
        return "toggleRepost: enable[$enable], paneType[${paneInfo.type}]"
    }

    fun deleteItem(notification: NotificationListNotificationsNotification) {
        // Removes notification rows whose key equals the notification's cid; other row types yield
        // null and stay. The state changes only when a row was removed.
        val items = uiState.value.items.toMutableList() // make copy
        val originalSize = items.size
        val filteredItems = items
            .filterNot { (it as? BsNotificationListData)?.key == notification.cid }
        val deleted = originalSize > filteredItems.size
        items.apply {
            clear(); addAll(filteredItems)
        }
        logger.dd { "deleted:$deleted" }
        if (deleted)
            _uiState.update { it.copy(items = items) }
    }

    /**
     * One-shot events sent through dispatch and read from effect. Unlike UiState, they are not
     * replayed to a new collector.
     */
    sealed class Effect {
        data object HideKeyboard : Effect()

        data class ShowMediaActivity(
            val status: FeedDefsFeedViewPost,
            val index: Int,
        ) :
            Effect()

        data class ShowMediaContextMenu(
            val status: FeedDefsFeedViewPost,
            val index: Int,
        ) :
            Effect()

        data class ShowLikedUsers(
            val status: FeedDefsFeedViewPost,
        ) : Effect()

        data class ShowLinkAreaSubMenu(
            val external: EmbedExternalViewExternal,
        ) : Effect()
        /**
         * Emitted by openOriginalPost for a Mastodon or Misskey account on the same instance.
         */
        data class OpenOriginalPostConversation(
            val accountIdWIN: AccountIdWIN,
            val paneType: PaneType,
            val statusId: String,
        ) : Effect()
        data class SearchAroundPosts(
            val user: ActorDefsProfileViewBasic,
            val searchTargetKey: String,
        ) : Effect()
        data class ShowConversation(
            val post: FeedDefsPostView
        ) : Effect()

        data class ShowFeed(
            val feed: BsFeed
        ) : Effect()
        data class ShowList(
            val list: GraphDefsListView
        ) : Effect()

        /**
         * Emitted by openOriginalPost when no conversation pane fits, and by
         * openExternalBrowserOrShowConfirm.
         */
        data class OpenExternalBrowser(val url: String) : Effect()

        /**
         * All fields default to null, so a plain new post needs no arguments.
         */
        data class ShowPublishActivity(
            val inReplyToStatus: FeedDefsFeedViewPost? = null,
            val quoteStatus: FeedDefsFeedViewPost? = null,
            val initialText: String? = null,
            val initialPosition: Int? = null,
        ) : Effect()

        data class ShowSearchActivity(val query: String) : Effect()
        data object ShowSearchConfigScreen : Effect()
        data class ShowUserLikes(val userId: String, val screenName: String) : Effect()
        data class ShowUserLists(val userId: String, val screenName: String) : Effect()
        data class ShowNotificationContextMenu(val item: NotificationListNotificationsNotification) : Effect()
        data class ShowQuotedPosts(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowRepostedUsersOrQuotedPostsSelectMenu(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowMediaUserTimeline(val userId: String, val screenName: String) : Effect()
        data class ShowReplyActionPresenter(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowRepostedUsers(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowQuotePost(val status: FeedDefsFeedViewPost) : Effect()

        data class ToggleFeedPinned(val feed: BsFeed) : Effect()
        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()
        data class ShowUserSearchActivity(val query: String) : Effect()
        data class ShowVideoPlayer(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowVideoContextMenu(val status: FeedDefsFeedViewPost) : Effect()
    }

    /**
     * The whole screen state as one immutable value; changes in this class go through copy inside
     * _uiState.update. UiState implements ZoomState by delegating to the private zoomState, and
     * copy keeps that same instance unless another is passed. Each skyblur entry maps a post URI
     * to the loaded post and a flag that loadSkyblurUri sets to true.
     */
    data class UiState(
        val items: List<ListData> = emptyList(),
        val acceptLabelerDids: List<String> = emptyList(),
        val labelerProfileMap: Map<String, ActorDefsProfileViewDetailed> = emptyMap(),
        val serviceDidToLabelerViewDetailedMap: Map<String, LabelerViewDetailed> = emptyMap(),
        val skyblurPostUriToPostMap: Map<String, Pair<SkyblurPost, Boolean>> = emptyMap(),
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
        private val zoomState: ZoomState = DefaultZoomState(),
        val confirmDialogWithAccountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
        val showRepostedUsersOrQuotedPostsSelectMenuDialog: FeedDefsFeedViewPost? = null,
    ) : ZoomState by zoomState
}
