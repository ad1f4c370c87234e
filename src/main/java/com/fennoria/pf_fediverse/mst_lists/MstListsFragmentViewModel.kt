/*
 * Holds the screen state for a scrollable list of MstList entries and a separate stream of one-off
 * UI effects. Loading clears the items and sets the loading flag, fetches through a repository
 * built from the pager's account and screen name, sorts the result, then records which lists are
 * pinned as tabs. Clicks and long presses do not act directly: they emit Effect values for an
 * observer to handle. The initial load runs only for a logged-in account, while refresh forces a
 * reload.
 */
package com.fennoria.pf_fediverse.mst_lists

import androidx.lifecycle.viewModelScope
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.pf_fediverse.mst_lists.repository.MstFileListsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import torvanix.api.entity.MstList

class MstListsFragmentViewModel : LazyColumnViewModel() {

    data class UiState(
        val loading: Boolean = true,
        val items: List<MstList> = emptyList(),
        val pinnedListIds: Set<Long> = emptySet(), // ピン留めされたリストのID
    )

    /**
     * Starts with loading true, so the UI shows loading until a load finishes or preview data
     * replaces the state.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()


    sealed class Effect {
        data class ShowList(val list: MstList): Effect()
        data class ShowContextMenu(val list: MstList): Effect()
        data class ToggleListPinned(val list: MstList): Effect()
    }

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped rather than
     * queued.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    override fun startInitialLoader() {
        // When not logged in, nothing loads and the state keeps its default loading flag.
        if (!accountProvider.isAlreadyLogin) {
            logger.ii("未認証なのでロードしない")
            return
        }

        viewModelScope.launch {
            loadItems(forceReload = false)
        }
    }

    private suspend fun loadItems(forceReload: Boolean) = withRefreshing {
        // ロード開始
        _uiState.update { it.copy(loading = true, items = emptyList()) }

        // ロードしてロード終了
        _uiState.update { it.copy(loading = false, items = loadItemsIn(forceReload)) }

        // ピン留め状態を更新
        updatePinnedLists()

        true
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<MstList> {
        val repository = MstFileListsRepository(
            tabAccountId = pagerFragmentViewModel.tabAccountIdWIN,
            screenName = pagerFragmentViewModel.paneInfo.param.screenNameWIN,
            logger = logger,
        )
        val listFromServer = repository.loadAsync(forceReload)
        // Negating the id sorts descending: ids 3, 7, 5 become 7, 5, 3.
        val items = listFromServer.sortedWith(compareBy { -it.id }) // 降順に並べ替え
        // A store with no modification time is recorded as 0.
        pagerFragmentViewModel.setLastLoadedTime(repository.getStore().lastModified ?: 0)
        return items
    }

    override val itemCount: Int get() = uiState.value.items.size

    fun onClick(list: MstList) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowList(list))
        }
    }

    fun onLongClick(list: MstList) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowContextMenu(list))
        }
    }

    fun toggleListPinned(list: MstList) {
        viewModelScope.launch {
            _effect.emit(Effect.ToggleListPinned(list))
        }
    }

    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            // Unlike the initial load, this passes true so the repository reloads.
            loadItems(forceReload = true)
        }
    }

    /**
     * ピン留めされたリストのIDを更新する
     */
    fun updatePinnedLists() {
        // Runs in its own coroutine, so loadItems does not wait for the pinned ids to be set.
        viewModelScope.launch {
            // アプリにロードされているタブ一覧を取得する
            val tabs = mainActivityViewModel.deckValue

            // タブ一覧からリストのタブのidを取得する
            val pinnedListIds = tabs.mapNotNull { tab ->
                if (tab.type == PaneType.MST_LIST) {
                    // Null ids are dropped by mapNotNull.
                    tab.param.listIdAsLong
                } else {
                    null
                }
            }

            logger.dd("タブ一覧からリストのIDを収集: $pinnedListIds")

            // ピン留めされたリストのIDを更新する
            _uiState.update {

                // The set collapses duplicates when several tabs show the same list.
                it.copy(pinnedListIds = pinnedListIds.toSet())
            }
        }
    }

    fun setPreviewData(uiStateValue: UiState) {
        // Replaces the whole state directly, with no loading step.
        _uiState.value = uiStateValue
    }
}
