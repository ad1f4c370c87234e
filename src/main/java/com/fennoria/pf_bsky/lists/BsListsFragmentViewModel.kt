/*
 * Loads the Bluesky lists of one user into a state flow and passes list taps, menus and pin
 * toggles to the screen as one-shot effects. Both startInitialLoader and refresh go through
 * loadItems, which clears items to null inside withRefreshing and then fills it from the
 * repository. The user comes from the pane parameter and falls back to the tab account. Pinned
 * state comes from the deck's list tabs, not from the loaded lists.
 */
package com.fennoria.pf_bsky.lists

import com.fennoria.db_api.listdata.ListData
import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.repository.BsFileListsRepository
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.shared_core.util.CoroutineUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphDeleteListRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListsResponse
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class BsListsFragmentViewModel : LazyColumnViewModel() {
    private val _items =
        MutableStateFlow<List<GraphDefsListView>?>(null)
    val items: StateFlow<List<GraphDefsListView>?> = _items.asStateFlow()

    // ★タブ一覧からいまピン留めされているリストのIDを取得
    private val _pinnedListUris = kotlinx.coroutines.flow.MutableStateFlow<List<String>>(emptyList())
    val pinnedListUris: StateFlow<List<String>> = _pinnedListUris.asStateFlow()

    sealed class Effect {
        data class ShowContextMenu(val list: GraphDefsListView) : Effect()
        data class ShowDetail(val list: GraphDefsListView) : Effect()
        data class ToggleListPinned(val list: GraphDefsListView) : Effect()
    }
    /**
     * With no replay and no buffer, an effect emitted while nothing collects is dropped, not
     * queued.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /**
     * Both steps run one after the other in one coroutine, so pinned state is gathered only after
     * the first load finishes. refresh reloads the lists but does not gather pinned state again.
     */
    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(false)

            // ★リスト一覧取得後に、現在のピン留め状態を収集
            updatePinnedLists()
        }
    }

    override val itemCount: Int
        get() = items.value?.size ?: 0

    // The lists live in items, not in ListData, which is why itemCount reads from items.
    override val listItems: List<ListData>
        get() = listOf()

    override fun refresh() {
        logger.dd("start")

        viewModelScope.launch {
            loadItems(true)
        }
    }

    // プレビュー用
    fun setPreviewItems(list: List<GraphDefsListView>) {
        _items.value = list
    }

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // Clearing first lets collectors see the loading state instead of the old list while
            // the reload runs.
            _items.value = null
            _items.value = loadItemsIn(forceReload)
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<GraphDefsListView> {
        val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        val specifiedUserId = pagerFragmentViewModel.paneInfo.param.userId
        // A null or empty userId falls back to the tab account's own ID. For example, "" becomes
        // accountId.rawValue.
        val userId = specifiedUserId.orEmpty().ifEmpty {
            accountIdWIN.accountId.rawValue
        }
        val repository: AbstractCacheFileRepository2<GraphGetListsResponse> =
            BsFileListsRepository(accountIdWIN, userId, logger)
        val listsResponse = repository.loadAsync(forceReload)
        val result = listsResponse.lists
        // Lists with the modlist purpose come first, then all the others, each group in repository
        // order. For example, [A curate, B modlist, C curate] becomes [B, A, C].
        return mutableListOf<GraphDefsListView>().apply {
            addAll(result.filter { it.purpose == "app.bsky.graph.defs#modlist" }) // ミュートリスト
            addAll(result.filter { it.purpose != "app.bsky.graph.defs#modlist" })
        }
    }

    /**
     * This is the same check loadItemsIn uses for its fallback: true exactly when the pane names
     * no user.
     */
    val isMyLists: Boolean
        get() {
            return pagerFragmentViewModel.paneInfo.param.userId.isNullOrEmpty()
        }

    fun showDetail(list: GraphDefsListView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowDetail(list))
        }
    }

    fun showContextMenu(list: GraphDefsListView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowContextMenu(list))
        }
    }

    fun toggleListPinned(list: GraphDefsListView) {
        viewModelScope.launch {
            _effect.emit(Effect.ToggleListPinned(list))
        }
    }

    fun deleteList(list: GraphDefsListView) {
        viewModelScope.launch {
            // If the delete or the dialog throws, the exception goes to handleException and the
            // refresh is skipped. On success, the dialog shows "Waiting..." for 500 ms and then
            // the list reloads.
            try {
                pagerFragmentViewModel.progressDialog("Deleting...") { updateMessage ->
                    deleteListIn(list)
                    updateMessage("Waiting...")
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
        // The delete request runs in the network context, wrapped by the profiling delegate and by
        // executeWithAutoRefresh for the tab account. It is keyed by the list's uri.
        CoroutineUtil.withNetworkContext {
            val delegate = LastBlueskyRequestDelegate(logger)
            delegate.withProfile("/b/deleteList", "deleteList") {
                Bsky4JUtil2.executeWithAutoRefresh(
                    accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                    logger = logger
                ) { bskyApi ->
                    bskyApi.bluesky.graph().deleteList(
                        GraphDeleteListRequest(
                            bskyApi.authProvider,
                            list.uri,
                        )
                    )
                }
            }
        }
    }

    fun updatePinnedLists() {
        viewModelScope.launch {
            val deckTabs = mainActivityViewModel.deckValue
            // This keeps the listUri of each BS_LIST pane in deck order. mapNotNull drops both
            // other pane types and null URIs.
            val tabListUris = deckTabs
                .mapNotNull { pane ->
                    if (pane.type == PaneType.BS_LIST) pane.param.listUri else null
                }

            logger.dd("タブ一覧からリストのIDを収集: $tabListUris")

            // Emitting a list equal to the current one does not notify collectors again, because
            // StateFlow skips equal values.
            _pinnedListUris.emit(tabListUris)
        }
    }
}
