/*
 * Holds the clip list for a scrollable pane and turns taps on clips into one-shot events for the
 * view to collect. Loading builds a repository for the tab's account, sorts the clips and
 * publishes them through items, where null means not yet loaded. The initial load finishes before
 * pinned clip ids are gathered from the deck, since both run in one coroutine.
 */
package com.fennoria.pf_fediverse.mky_clips

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.repository.MkyClipsRepository
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.Clip

class MkyClipsFragmentViewModel : LazyColumnViewModel() {
    private val _items = MutableStateFlow<List<Clip>?>(null)
    val items: StateFlow<List<Clip>?> = _items.asStateFlow()
    private val _showDetailEvent = MutableSharedFlow<Clip>()
    val showDetailEvent: SharedFlow<Clip> = _showDetailEvent
    private val _showContextMenuEvent = MutableSharedFlow<Clip>()
    val showContextMenuEvent: SharedFlow<Clip> = _showContextMenuEvent
    /**
     * Ids of clips already open as clip panes in the deck; empty until updatePinnedClips runs.
     */
    private val _pinnedClipIds = MutableStateFlow<List<String>>(emptyList())
    val pinnedClipIds: StateFlow<List<String>> = _pinnedClipIds.asStateFlow()
    private val _toggleClipPinnedEvent = MutableSharedFlow<Clip>()
    val toggleClipPinnedEvent: SharedFlow<Clip> = _toggleClipPinnedEvent

    /**
     * Reports zero while items is null, so an unloaded list and an empty one count the same.
     */
    override fun getItemCount(): Int {
        return items.value?.size ?: 0
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(false)
            updatePinnedClips()
        }
    }

    /**
     * Unlike the initial load, this passes true as the reset flag and does not recollect pinned
     * clip ids.
     */
    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(true)
        }
    }

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // Clear the list first so the view shows the loading state
            _items.value = null
            _items.value = loadItemsIn(forceReload)
        }
    }

    private suspend fun loadItemsIn(reset: Boolean): List<Clip> {
        val repository = MkyClipsRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
        // Oldest first: clips created at 10:00 and 09:00 come out as 09:00, 10:00.
        return repository.loadAsync(reset).sortedBy { it.createdAt }
    }

    /**
     * Sets the list directly, skipping the repository and the refreshing state.
     */
    fun setPreviewItems(list: List<Clip>) {
        _items.value = list
    }

    /**
     * These flows keep no replay, so a clip emitted while nothing collects is dropped.
     */
    fun showDetail(clip: Clip) {
        viewModelScope.launch {
            _showDetailEvent.emit(clip)
        }
    }

    fun showContextMenu(clip: Clip) {
        viewModelScope.launch {
            _showContextMenuEvent.emit(clip)
        }
    }

    fun toggleClipPinned(clip: Clip) {
        viewModelScope.launch {
            _toggleClipPinnedEvent.emit(clip)
        }
    }

    fun updatePinnedClips() {
        viewModelScope.launch {
            val tabs = mainActivityViewModel.deckValue
            // Panes of any other type map to null and are left out.
            val pinnedClipIds = tabs.mapNotNull {
                when (it.type) {
                    PaneType.MKY_CLIP -> it.param.clipId
                    else -> null
                }
            }
            logger.dd("タブ一覧からクリップのIDを収集: $pinnedClipIds")
            _pinnedClipIds.emit(pinnedClipIds)
        }
    }
}
