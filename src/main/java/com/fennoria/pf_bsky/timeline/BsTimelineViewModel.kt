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

/**
 * Tab content view model for a Bluesky timeline pane. It also backs the tap-menu shortcut buttons
 * and auto-paging. Almost every collaborator is created lazily, so building the view model stays
 * cheap until a screen actually uses a feature.
 */
class BsTimelineViewModel :
    CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {
    /**
     * Lives in the companion so the initial shortcut-button state can be built from config during
     * property initialisation, before any instance members are usable.
     */
    companion object {
        /**
         * 設定から TapMenuShortcutButtonAction のリストを生成する。
         * NONE は除外される。
         */
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> =
            TPConfig2.tapMenuButtonConfigForBluesky.functions
                .filterNot { it == TapMenuShortcutButtonAction.NONE }
    }

    private var _paneInfo: PaneInfo? = null

    /**
     * These two remember the filter settings that the cached results were computed with. A
     * mismatch means repliesFilterResultCache no longer matches the current settings.
     */
    private var cachedFilterMode: PaneParam.BlueskyRepliesFilterMode? = null
    private var cachedHideRepliesByLikeCount: Int? = null

    private var json: String? = null

    /**
     * Lazy because it passes dataProvider, tabDataStore and muteFilter, and tabDataStore is
     * declared further down. An eager initialiser would run before those members are initialised.
     */
    private val muteChecker: BsMuteChecker by lazy {
        BsMuteChecker(
            tabContentViewModel = this,
            dataProvider = dataProvider,
            tabDataStore = tabDataStore,
            muteFilter = muteFilter,
        )
    }

    /**
     * parametersOf(this) hands this view model to Koin so the provider is built for this tab.
     * Resolution is deferred until first access, like the other inject delegates.
     */
    override val serviceFunctionProvider: BlueskyServiceFunctionProvider by inject { parametersOf(this) }

    override val officialAppLauncher: OfficialAppLauncher by inject()

    /**
     * Scoped to this view model through parametersOf(this), so each tab gets its own store instead
     * of sharing one.
     */
    private val tabDataStore: BsTabDataStore by inject { parametersOf(this) }

    override val addToListViewModel: AddToListViewModelInterface by inject()

    override val blockUserPresenter: BlockUserPresenterInterface by inject()

    /**
     * Presenters that take context are lazy so that context is first read when a menu is opened,
     * not during construction.
     */
    private val muteUserPresenter: MuteUserPresenter2 by lazy {
        MuteUserPresenter2(context = context, viewModel = this)
    }
    private val muteTargetMenuPresenter: BsMuteTargetMenuPresenter2 by lazy {
        BsMuteTargetMenuPresenter2(context = context, viewModel = this)
    }
    private val notificationClickMenuPresenter: BsNotificationClickMenuPresenter2 by lazy {
        BsNotificationClickMenuPresenter2(model = this, context = context)
    }
    private val saveSearchToTabPresenter: SaveSearchToTabPresenter2 by lazy {
        SaveSearchToTabPresenter2(model = this, context = context)
    }

    private val statusLongClickMenuPresenter: BsStatusLongClickMenuPresenter by lazy {
        BsStatusLongClickMenuPresenter(context = context, viewModel = this)
    }
    private val statusTapMenuPresenter: BsStatusTapMenuPresenter by lazy {
        BsStatusTapMenuPresenter(context = context, viewModel = this)
    }
    private val bottomShortcutButtonPresenter2: BsBottomShortcutButtonPresenter by lazy {
        BsBottomShortcutButtonPresenter(model = this, context = context)
    }

    private val repliesFilterDialogPresenter: BsRepliesFilterDialogPresenter by lazy { BsRepliesFilterDialogPresenter() }
    private val searchProgressDialogPresenter: BsSearchProgressDialogPresenter by lazy { BsSearchProgressDialogPresenter() }
    private val simpleMessageDialogPresenter: BsSimpleMessageDialogPresenter by lazy { BsSimpleMessageDialogPresenter() }
    private val searchAroundPostsDialogPresenter: BsSearchAroundPostsDialogPresenter by lazy { BsSearchAroundPostsDialogPresenter() }

    private val hideReadRepostsDialogPresenter: HideReadRepostsDialogPresenter by lazy { HideReadRepostsDialogPresenter() }

    private val reportDialogPresenter: BsReportDialogPresenter by lazy { BsReportDialogPresenter() }
    private val hashtagSubMenuPresenter: BsHashtagSubMenuPresenter by lazy { BsHashtagSubMenuPresenter() }
    private val likeConfirmPresenter: BsLikeConfirmPresenter by lazy { BsLikeConfirmPresenter() }
    private val repostConfirmPresenter: BsRepostConfirmPresenter by lazy { BsRepostConfirmPresenter() }
    private val bookmarkConfirmPresenter: BsBookmarkConfirmPresenter by lazy { BsBookmarkConfirmPresenter() }
    override val colorLabelSettingPresenter: BsColorLabelSettingPresenter by lazy { BsColorLabelSettingPresenter() }
    private val copySelectionDialogPresenter: BsCopySelectionDialogPresenter by lazy {
        BsCopySelectionDialogPresenter(context = context, dataProvider = dataProvider)
    }
    private val likedUsersDialogPresenter by lazy { BsLikedUsersDialogPresenter() }
    private val repostedUsersDialogPresenter: BsRepostedUsersDialogPresenter by lazy { BsRepostedUsersDialogPresenter() }
    private val repostedUsersOrQuotedPostsSelectMenuDialogPresenter by lazy {
        BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter()
    }
    private val blockedUsersDialogPresenter: BsBlockedUsersDialogPresenter by lazy { BsBlockedUsersDialogPresenter() }
    private val mediaSubMenuPresenter: BsMediaSubMenuPresenter by lazy {
        BsMediaSubMenuPresenter(model = this, context = context)
    }
    private val urlSubMenuPresenter: BsUrlSubMenuPresenter by lazy {
        BsUrlSubMenuPresenter(dataProvider = dataProvider, viewModel = this)
    }
    private val userSubMenuPresenter: BsUserSubMenuPresenter by lazy {
        BsUserSubMenuPresenter(dataProvider = dataProvider, viewModel = this)
    }
    private val userClickMenuPresenter: BsUserClickMenuPresenter by lazy {
        BsUserClickMenuPresenter(context = context, viewModel = this)
    }
    private val userLongClickMenuPresenter: BsUserLongClickMenuPresenter by lazy {
        BsUserLongClickMenuPresenter(model = this)
    }
    private val cardLongClickMenuPresenter: BsCardLongClickMenuPresenter by lazy {
        BsCardLongClickMenuPresenter(model = this)
    }
    override val designConfigDialogPresenter: DesignConfigDialogPresenter by lazy { DesignConfigDialogPresenter() }
    private val openLinkConfirmPresenter: OpenLinkConfirmDialogPresenter by lazy { OpenLinkConfirmDialogPresenter() }
    private val blueskyDBLoader: BlueskyDBLoader by lazy { BlueskyDBLoader(this) }

    /**
     * The button list is read from config once, when the view model is constructed. Later config
     * changes are not seen here unless this state is replaced.
     */
    override val tapMenuBottomShortcutButtonUIState =
        MutableStateFlow(
            TapMenuBottomShortcutButtonUIState(createFunctionsFromConfig()),
        )

    override val lastRequestDelegate: LastRequestDelegate by lazy { LastRequestDelegate(this) }

    override val supportsForceReload = true
    private val listInfo: BsTimelineListInfo by lazy { BsTimelineListInfo() }

    private val searchDelegate: BlueskySearchDelegate by lazy { BlueskySearchDelegate(this) }

    private val userDelegate: BsUserDelegate by lazy { BsUserDelegate(this) }
    private val autoPagerDelegate: AutoPagerDelegate by lazy { AutoPagerDelegate(this) }

    /**
     * Created eagerly, unlike the delegates. It takes no reference to this view model.
     */
    private val listener: BsTimelineScreenListener = BsTimelineScreenListenerImpl()
    /**
     * The mutable flow stays private. The read-only view below is what exposes the state, so only
     * this class can change it.
     */
    private val _uiState = MutableStateFlow(UiState())
    private val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * Created with no replay and no buffer, so emit suspends until a collector receives the event.
     * An effect emitted while nothing is collecting is not queued for later.
     */
    private val _effect = MutableSharedFlow<Effect>()
    private val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    val notificationDelegate: BsNotificationDelegate by lazy { BsNotificationDelegate(this) }
    /**
     * Keys and values are both String identifiers. The map is internal and mutable, so other
     * classes in this module may write to it directly, not only this view model.
     */
    internal val readRepostPostDidToFirstReadRepostDidMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Starts empty until pinned feed URIs are supplied. Code that reads it must treat an empty
     * list as "not loaded yet or none pinned".
     */
    private val _pinnedFeedUris = MutableStateFlow<List<String>>(emptyList())
    private val pinnedFeedUris = _pinnedFeedUris.asStateFlow()
    /**
     * Caches the replies-filter decision per key. Entries stay valid only while cachedFilterMode
     * and cachedHideRepliesByLikeCount keep their values, because the result depends on those
     * settings.
     */
    private val repliesFilterResultCache = mutableMapOf<String, Boolean>()

    /**
     * A Set, so adding the same post URI twice keeps a single entry.
     */
    private val recentRequestedPostUris = mutableSetOf<String>()
}
