/*
 * Shows the account's Misskey lists for a pane. Loading builds a file-backed repository from the
 * pager's account and screen name, sorts the result by creation time and publishes it through a
 * StateFlow. Clicks, long clicks and pin toggles are emitted as one-shot effects on a SharedFlow
 * for the UI to act on. Pinned IDs are gathered from the deck's list panes. Nothing loads until
 * startInitialLoader or refresh runs.
 */
package com.fennoria.pf_fediverse.mky_lists

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.pf_fediverse.mky_lists.repository.MkyFileListsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import misskey4j.entity.List as MkyList

class MkyListsFragmentViewModel : LazyColumnViewModel() {
    // UI状態（Item：一覧）
    data class UiState(
        val loading: Boolean = true,
        val items: List<MkyList> = emptyList(), // Listリスト
        val pinnedListIds: Set<String> = emptySet(),
    )

    /**
     * Starts with loading true and no items, so the UI shows loading until the first load
     * finishes.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    override fun getItemCount(): Int {
        return uiState.value.items.size
    }

    // Effect
    sealed class Effect {
        data class ShowList(val list: MkyList) : Effect()
        data class ShowContextMenu(val list: MkyList) : Effect()
        data class ToggleListPinned(val list: MkyList) : Effect()
    }

    /**
     * No replay or buffer, so an effect emitted while nothing collects is not delivered.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    //region // データ読み込み処理Suspending
    private suspend fun loadItemsIn(forceReload: Boolean): List<MkyList> {
        // A new repository is built on every load, so it always uses the pager's current account
        // and screen name.
        val repository = MkyFileListsRepository(
                pagerFragmentViewModel.tabAccountIdWIN,
                pagerFragmentViewModel.paneInfo.param.screenNameWIN,
                logger,
        )
        val items = repository.loadAsync(forceReload)
        // A missing modification time is stored as 0.
        pagerFragmentViewModel.lastLoadedTime = repository.store.lastModified ?: 0L
        // Ascending by creation time; an unparseable date counts as 0 and sorts first, e.g. times
        // null and 5 give null then 5.
        return items.sortedBy { TorvanixUtil.parseDate(it.createdAt)?.time ?: 0L }
    }

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // Clears the old items so the UI shows an empty loading state while fetching.
            _uiState.update { it.copy(loading = true, items = emptyList()) }
            _uiState.update { it.copy(loading = false, items = loadItemsIn(forceReload)) }
            // Pinned IDs are recomputed after every load.
            updatePinnedLists()
            true
        }
    }

    //endregion

    //region       // イベントハンドラ Composable→ViewModel（ここでエフェクト発行）
    fun onClick(list: MkyList) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowList(list))
        }
    }

    fun onLongClick(list: MkyList) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowContextMenu(list))
        }
    }

    fun toggleListPinned(list: MkyList) {
        viewModelScope.launch {
            _effect.emit(Effect.ToggleListPinned(list))
        }
    }

    //endregion

    override fun startInitialLoader() {
        // Without login the state keeps loading true and no items.
        if (!accountProvider.isAlreadyLogin()) {
            logger.ii("未認証なのでロードしない")
            return
        }

        viewModelScope.launch {
            loadItems(false)
        }
    }

    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            // Forces a reload, while the initial load passes false.
            loadItems(true)
        }
    }

    fun updatePinnedLists() {
        viewModelScope.launch {
            // Each MKY_LIST pane adds its list ID; null IDs are dropped.
            val listIds = mainActivityViewModel.deckValue.mapNotNull { pane ->
                if (pane.type == PaneType.MKY_LIST) {pane.param.listIdAsString } else null
            }
            logger.dd("タブ一覧からリストのIDを収集: $listIds")
            // Duplicate IDs from several panes collapse into one entry.
            _uiState.update { it.copy(pinnedListIds = listIds.toSet(),) }
        }
    }

    // preview
    fun setPreviewData(uiStateValue: UiState) {
        // Replaces the whole state at once, skipping loading.
        _uiState.value = uiStateValue
    }

}
