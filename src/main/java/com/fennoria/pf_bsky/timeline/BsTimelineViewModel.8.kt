package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.PagerType
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.guessPagerType
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain.UserWrap
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogState
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter2
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.lazy_column.replaceItemAt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsTimelineViewModel : CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {

    companion object {
        // 設定から NONE を除いたタップメニューのショートカットボタン一覧を作る
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> =
            TPConfig2.tapMenuButtonConfigForBluesky.functions.toList()
                .filter { it != TapMenuShortcutButtonAction.NONE }
    }

    private val listener: BsTimelineScreenListener = BsTimelineScreenListenerImpl()

    /**
     * This is read only after setPaneInfo. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _paneInfo: PaneInfo
    internal val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()
    private val repliesFilterResultCache = mutableMapOf<String, Boolean>()

    override fun recreateTapMenuBottomShortcutButtonUIState() {
        tapMenuBottomShortcutButtonUIState.value =
            TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(
                createFunctionsFromConfig()
            )
    }

    override fun redraw() {
        super.redraw()
        // composeUIConfigのみ更新
        _uiState.update { currentState ->
            currentState.copy(composeUIConfig = ComposeUIConfig())
        }
    }

    fun reportContent(reason: ReportReasonType, reasonText: String) {
        // The dialog state is read before the coroutine starts, so the report uses the state as it
        // was at call time. The cast throws if the dialog state is not a BsReportDialogState.
        val dialogState = reportDialogPresenter.dialogState.value as BsReportDialogState
        viewModelScope.launch {
            reportContentAction(dialogState, this@BsTimelineViewModel, reason, reasonText)
        }
    }

    fun openPostInOfficialApp(post: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            openPostInOfficialAppAction(post, this@BsTimelineViewModel)
        }
    }

    fun setPaneInfo(paneInfo: PaneInfo) {
        this._paneInfo = paneInfo
    }

    fun reloadStatus(post: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            withNetworkActioning {
                reloadStatusAction(this@BsTimelineViewModel, post)
            }
        }
    }

    fun repost(post: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                repostAction(accountIdWIN, this@BsTimelineViewModel, post)
            }
        }
    }

    fun searchAroundPosts(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        val presenter = SearchAroundPostsPresenter2(logger)
        val aroundSearchTarget = presenter.gatherAroundSearchTarget(post)
        // A direct search is possible only when exactly one user was gathered. Zero or several
        // users open the selection dialog instead. The casts assume the gathered entries are
        // profile and feed post types.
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
        colorLabelSettingPresenter.showColorLabelSettingDialog(
            wrap,
            InstanceName.bsky_social,
            { redraw() }
        )
    }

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
        if (TPConfig2.showOpenLinkConfirmDialog.value) {
            // With confirmation enabled, the browser opens only from the confirm callback.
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
        // The tab account is captured before launching, so the pin uses the account that was
        // current when the call was made.
        val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        viewModelScope.launch {
            withNetworkActioning {
                pinPostAction(
                    accountIdWIN,
                    this@BsTimelineViewModel,
                    post
                )
            }
        }
    }

    fun showAccountSelectionDialog() {
        // If no account selection dialog state exists, the copy yields null and nothing becomes
        // visible.
        _uiState.update { currentState ->
            currentState.copy(confirmDialogWithAccountSelectionState = currentState.confirmDialogWithAccountSelectionState?.copy(isVisible = true))
        }
    }

    override fun refresh() {
        logger.dd { "リフレッシュ開始" }
        viewModelScope.launch {
            loadItems(true)
        }
    }

    /**
     * Duplicate keys are dropped and only the first item with a given key is kept, so the list
     * order is preserved. For example, keys [a, b, a, c] become [a, b, c]. The replies filter
     * cache is cleared first because its cached results belong to the previous list.
     */
    override fun replaceItems(items: List<ListData>) {
        logger.dd { "replaceItems: 開始 size=${items.size}" }
        repliesFilterResultCache.clear()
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
        // If the tab has no account, nothing is shown.
        blockUserPresenter.showBlockConfirmDialog(actor, pagerFragmentViewModel.tabAccount ?: return)
    }

    fun showDeleteConfirmDialog(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        viewModelScope.launch {
            showDeleteConfirmDialogAction(this@BsTimelineViewModel, post)
        }
    }

    override fun onCreate(pagerFragmentViewModel: PagerFragmentViewModel, mainViewModel: MainViewModel) {
        // Base setup runs first, so the account-bound presenters below get the tab account that
        // the parent view model provides.
        super.onCreate(pagerFragmentViewModel, mainViewModel)
        addToListViewModel.setAccountId(pagerFragmentViewModel.tabAccountIdWIN)
        blockUserPresenter.setAccountId(
            pagerFragmentViewModel.tabAccountIdWIN,
            { pagerFragmentViewModel.mainUseCase },
            { }
        )
        (listener as BsTimelineScreenListenerImpl).setViewModel(this)
    }

    fun onExecutePager(autoPager: Boolean, pagerListData: BsPagerListData) {
        val guessPagerType = pagerListData.pager.guessPagerType

        // indexOf relies on equality with the current items. If the pager is no longer in the
        // list, for example after a replaceItems, the request is ignored.
        val indexOfPager = uiState.value.items.indexOf(pagerListData)
        if (indexOfPager == -1) {
            logger.ww("not found")
            return
        }

        // The pager counts as connected only for a previous or gap pager whose next item is a
        // Bluesky status.
        val isConnected = guessPagerType == PagerType.PreviousOrGap && isNextPositionStatus(indexOfPager, ListData.Type.BS_STATUS)
        scrollPosChooserPresenter.determineScrollPosType(isConnected, guessPagerType, autoPager) { scrollPosType ->
            executePager(pagerListData, scrollPosType)
        }
    }

    private var json: String? = null

    fun setJson(json: String?) {
        this.json = json
    }
}
