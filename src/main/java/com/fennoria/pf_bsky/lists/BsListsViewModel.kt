/*
 * Shows the Bluesky lists of either the tab's own account or the user named in the pane
 * parameters, and keeps navigation, pinning and deletion around them. Lists are read through a
 * file-cached repository, moderation lists are moved ahead of the others, and the result goes into
 * a nullable StateFlow in which null means not loaded. Pinned state comes from the deck: listUri
 * values of BS_LIST panes are gathered into pinnedListUris, which the context menu reads.
 * Navigation goes out as Effect values on a SharedFlow, and deletion runs from a dialog state
 * through a progress dialog and a network call, then a reload.
 */
package com.fennoria.pf_bsky.lists

import androidx.lifecycle.viewModelScope
import org.koin.core.parameter.parametersOf
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.cmpMode
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.FabType
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.repository.BsFileListsRepository
import com.fennoria.core_bsky.repository.BsGetListRepository
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.UserWrap
import com.fennoria.pf_bsky.lists.presenter.BsListEditPresenter
import com.fennoria.pf_bsky.lists.presenter.BsListLongClickMenuPresenter
import com.fennoria.pf_bsky.lists.presenter.BsToggleListPinnedPresenter
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.ui_core.util.CoroutineUtil2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.inject
import resources.Res
import resources.delete_list_confirm
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphDeleteListRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListsResponse
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListItemView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class BsListsViewModel : CmpTabContentViewModel() {
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
    private val accountRepository: AccountRepository by inject()

    override val lastRequestDelegate: LastRequestDelegate by lazy {
        // Evaluated on first access; the !! throws there if the provider has no delegate for
        // Bluesky.
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Bluesky)!!
    }
    /**
     * Always empty, because this model keeps its rows in items instead, so base-class logic over
     * ListData finds nothing here.
     */
    override val listItems: List<ListData>
        get() = emptyList()

    /**
     * Null means loading or not yet loaded; loadItems sets it back to null before each fetch.
     */
    private val _items = MutableStateFlow<List<GraphDefsListView>?>(null)
    val items = _items.asStateFlow()
    /**
     * Reports 0 while items is null, not just when the list is empty.
     */
    override val itemCount: Int
        get() = items.value?.size ?: 0

    private val _pinnedListUris = MutableStateFlow<List<String>>(emptyList())
    val pinnedListUris = _pinnedListUris.asStateFlow()

    /**
     * A non-null value makes the UI show the confirm dialog; onDismiss sets it back to null.
     */
    private val _deleteConfirmDialogState = MutableStateFlow<GeneralPurposeConfirmDialogWithAccountSelectionState?>(null)
    val deleteConfirmDialogState = _deleteConfirmDialogState.asStateFlow()

    internal val toggleListPinnedPresenter by lazy {
        // Lazy, so the tab account and activity model are read when the presenter is first used
        // rather than at construction.
        BsToggleListPinnedPresenter(viewModelScope, mainActivityViewModel, pagerFragmentViewModel.tabAccountIdWIN)
    }
    val listLongClickMenuPresenter by lazy {
        BsListLongClickMenuPresenter()
    }
    val listEditPresenter by lazy {
        BsListEditPresenter()
    }

    val isMyLists: Boolean
        get() = pagerFragmentViewModel.paneInfo.param.userId.isNullOrEmpty()

    override val supportsForceReload: Boolean
        get() = false

    sealed class Effect {
        data class ShowList(val list: GraphDefsListView) : Effect()
        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()
        data class ShowListMembers(val list: GraphDefsListView) : Effect()
    }

    /**
     * With no replay, an effect emitted while nothing collects is dropped rather than delivered
     * later.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(forceReload = false)
            // updatePinnedLists launches its own coroutine, so this only schedules the pin scan
            // after the lists have loaded. It does not wait for that scan.
            updatePinnedLists()
        }
    }

    override fun tabChangedLogic() {
    }

    override fun getSaveKeyDidFromListData(data: ListData?): String? = null

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // Clearing first lets collectors see the loading state even when the new result equals
            // the old one.
            _items.value = null
            _items.value = loadItemsIn(forceReload)
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<GraphDefsListView> {
        suspend fun getUserListsForCurrentTab(forceReload: Boolean): GraphGetListsResponse {
            val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
            val userId = pagerFragmentViewModel.paneInfo.param.userId
            // An empty or null pane userId means the tab account's own lists; otherwise the named
            // user's lists are loaded.
            val myUserId = if (userId.isNullOrEmpty()) tabAccountIdWIN.accountId.rawValue else userId
            val listsRepository: AbstractCacheFileRepository2<GraphGetListsResponse> = BsFileListsRepository(tabAccountIdWIN, myUserId, logger)
            // forceReload is passed straight through as isDiskFirst: true from refresh, false from
            // the initial load.
            return listsRepository.loadAsync(isDiskFirst = forceReload) // Blueskyではキャッシュファイル利用
        }

        // 一覧取得
        val listResponse = getUserListsForCurrentTab(forceReload)
        val lists = listResponse.lists

        // ListView用のItemsを使う組み立て(一覧取得からの変換)
        val listViewItems = mutableListOf<GraphDefsListView>()
        // Modリストを先に
        lists.filter { it.purpose == "app.bsky.graph.defs#modlist" }.forEach { list ->
            listViewItems.add(list)
        }
        // あとにユーザ(キュレーション)リスト
        lists.filter { it.purpose != "app.bsky.graph.defs#modlist" }.forEach { list ->
            listViewItems.add(list)
        }
        return listViewItems
    }

    /**
     * Reloads items only; pinned URIs are left as they are.
     */
    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            loadItems(forceReload = true)
        }
    }

    override fun onActivatedOnViewPagerInCompat() {
        // Only has an effect in cmp mode, where the FAB is driven through the event bus.
        if (cmpMode) {
            val isFABVisible = isMyLists
            logger.dd { "CMP Mode: tabChangedLogic called: isFABVisible[$isFABVisible]" }
            viewModelScope.launch {
                if (isFABVisible) {
                    cmpEventBus.emit(CmpEvent.ShowFab(FabType.AddIcon))
                } else {
                    cmpEventBus.emit(CmpEvent.HideFab)
                }
            }
        }
    }

    /**
     * Pages through members 100 at a time. The count check runs before each request, so at most 11
     * requests (1100 members) are made. A null cursor ends the loop early.
     */
    suspend fun loadListMembers(listId: String): List<GraphDefsListItemView> {
        val allMembers = mutableListOf<GraphDefsListItemView>()
        var cursor: String? = null
        try {
            var count = 0
            while (true) {
                if (count >= 11) {
                    break
                }
                // A new repository is created for every page.
                val repository = BsGetListRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
                val response = repository.loadAsync(listUri = listId, limit = 100, cursor = cursor)
                allMembers.addAll(response.items)
                cursor = response.cursor
                if (cursor == null) {
                    break
                }
                count++
            }
        } catch (e: Exception) {
            logger.ee("Failed to load list members: ${e.message}")
            if (allMembers.isEmpty()) {
                throw e
            }
        }
        return allMembers
    }

    fun toggleListPinnedDirect(list: GraphDefsListView) {
        // The toggle is made first. The pin list is then rebuilt from the deck, so the context
        // menu's pinned flag follows it.
        toggleListPinnedPresenter.toggleListPinned(list)
        viewModelScope.launch {
            updatePinnedLists()
        }
    }

    fun updatePinnedLists() {
        viewModelScope.launch {
            // デッキのタブ一覧を取得
            val paneInfoList = mainActivityViewModel.deckValue

            // "BS_LIST"タイプのタブからlistUriを抽出
            val listUris = mutableListOf<String>()
            // A pane counts only if its type is BS_LIST and its param carries a non-null listUri;
            // panes without one are skipped.
            paneInfoList.forEach { paneInfo ->
                val paneTypeStr = paneInfo.type
                val isBSListType = paneTypeStr == PaneType.BS_LIST

                if (isBSListType) {
                    // paramからlistUriを取得
                    val param = paneInfo.param
                    val listUri = param.listUri

                    listUri?.let {
                        listUris.add(it)
                    }
                }
            }

            logger.dd { "タブ一覧からリストのIDを収集: $listUris" }

            // 収集したURIをFlowに格納
            _pinnedListUris.emit(listUris)
        }
    }

    fun showUserTimeline(user: ActorDefsProfileViewBasic) {
        viewModelScope.launch {
            // showProfile is always true from this entry point.
            _effect.emit(Effect.ShowUserTimeline(user.toUserWrap, true))
        }
    }

    fun createList() {
        // Passes null for the list where editList passes the existing one; both use the tab
        // account.
        listEditPresenter.showListEditDialog(
                null,
                this,
                pagerFragmentViewModel.tabAccountIdWIN
        )
    }

    fun deleteList(list: GraphDefsListView) {
        viewModelScope.launch {
            try {
                // The delete and a 500 ms wait under a "Waiting..." message run inside the
                // progress dialog, before refresh starts.
                pagerFragmentViewModel.progressDialog("Deleting...") { setMessage ->
                    deleteListIn(list)
                    setMessage("Waiting...")
                    delay(500)
                }
            } catch (e: Exception) {
                pagerFragmentViewModel.handleException(e)
                return@launch
            }
            refresh()
        }
    }

    private suspend fun deleteListIn(list: GraphDefsListView) {
        // Runs on the network context with request profiling, using a client that
        // executeWithAutoRefresh supplies for the tab account. The !! on list.uri throws if the
        // list has no uri.
        CoroutineUtil2.withNetworkContext {
            LastBlueskyRequestDelegate(logger).withProfile(
                    firebaseLabel = "/b/deleteList",
                    method = "deleteList") {
                Bsky4JUtil2.executeWithAutoRefresh(pagerFragmentViewModel.tabAccountIdWIN, logger) { client ->
                    client.bluesky.graph().deleteList(GraphDeleteListRequest(client.authProvider, list.uri!!))
                }
            }
        }
    }

    fun editList(list: GraphDefsListView) {
        listEditPresenter.showListEditDialog(
                list,
                this,
                pagerFragmentViewModel.tabAccountIdWIN
        )
    }

    fun showListMembers(list: GraphDefsListView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowListMembers(list))
        }
    }

    fun setPreviewItems(items: List<GraphDefsListView>) {
        // Sets items directly, without refreshing state and without touching pinned URIs.
        _items.value = items
    }

    fun showContextMenu(list: GraphDefsListView) {
        // Reads the last scanned pin list, so it is only as current as the latest
        // updatePinnedLists run.
        val isPinned = pinnedListUris.value.contains(list.uri)
        listLongClickMenuPresenter.showListLongClickMenu(list, this, isPinned = isPinned)
    }

    fun showDetail(list: GraphDefsListView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowList(list))
        }
    }

    fun showDeleteConfirmDialog(list: GraphDefsListView) {
        viewModelScope.launch {
            // The dialog text is the localized prompt, a colon and the list name.
            val deleteListMsg = getString(Res.string.delete_list_confirm)
            // Confirm starts deleteList. Dismiss clears the state. The account-selection callbacks
            // do nothing, and only Bluesky is offered as a service type.
            accountRepository.getAccountByAccountId(pagerFragmentViewModel.tabAccountIdWIN).let { account ->
                val dialogState = GeneralPurposeConfirmDialogWithAccountSelectionState(
                        showDialog = true,
                        account = account,
                        message = "$deleteListMsg: ${list.name}",
                        serviceTypes = listOf(ServiceType.Bluesky),
                        onConfirmClick = {
                            deleteList(list)
                        },
                        onDismiss = {
                            _deleteConfirmDialogState.value = null
                        },
                        onAccountSelected = {},
                        onShowAccountSelectionDialog = {},
                )
                _deleteConfirmDialogState.value = dialogState
            }
        }
    }
}
