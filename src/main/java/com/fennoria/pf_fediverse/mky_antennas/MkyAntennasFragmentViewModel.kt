/*
 * Holds the antenna list for a lazy column and turns antenna taps into one-shot events for the
 * screen. startInitialLoader and refresh load antennas through MkyAntennasRepository for the tab's
 * account into items, whose size getItemCount reports. Detail, context-menu and pin-toggle taps
 * are emitted on their own flows for the UI to handle. Pinned IDs come from the deck's antenna
 * panes.
 */
package com.fennoria.pf_fediverse.mky_antennas

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.repository.MkyAntennasRepository
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.Antenna

class MkyAntennasFragmentViewModel : LazyColumnViewModel() {
    private val _items = MutableStateFlow<List<Antenna>>(listOf())
    val items: StateFlow<List<Antenna>> = _items.asStateFlow()

    /**
     * These flows have no replay or buffer, so an emit with no collector at that moment drops the
     * event, and with collectors it suspends until each has received it.
     */
    private val _showAntennaDetailEvent = MutableSharedFlow<Antenna>()
    val showAntennaDetailEvent: SharedFlow<Antenna> = _showAntennaDetailEvent

    private val _showAntennaContextMenuEvent = MutableSharedFlow<Antenna>()
    val showAntennaContextMenuEvent: SharedFlow<Antenna> = _showAntennaContextMenuEvent

    private val _pinnedAntennaIds = MutableStateFlow<List<String>>(listOf())
    val pinnedAntennaIds: StateFlow<List<String>> = _pinnedAntennaIds.asStateFlow()


    private suspend fun loadItems(forceRefresh: Boolean) {
        withRefreshing {
            // Clearing first empties the list while the load runs, and the loaded list then
            // replaces it.
            _items.value = listOf()
            _items.value = loadItemsIn(forceRefresh)
        }
    }

    private suspend fun loadItemsIn(forceRefresh: Boolean): List<Antenna> {
        // A new repository is built on each load, bound to the tab's account at that moment.
        val repo = MkyAntennasRepository(
            pagerFragmentViewModel.tabAccountIdWIN,
            logger
        )

        return repo.loadAsync(forceRefresh)
    }

    override fun getItemCount(): Int {
        return items.value.size
    }

    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(forceRefresh = true)
        }
    }

    fun setItems(list: List<Antenna>) {
        _items.value = list
    }

    fun showAntennaContextMenu(antenna: Antenna) {
        viewModelScope.launch {
            _showAntennaContextMenuEvent.emit(antenna)
        }
    }

    fun showAntennaDetail(antenna: Antenna) {
        viewModelScope.launch {
            _showAntennaDetailEvent.emit(antenna)
        }
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            // loadItems suspends until loading ends, so pinned IDs are collected only after the
            // first list is set.
            loadItems(forceRefresh = false)
            updatePinnedAntennas()
        }
    }

    private val _toggleAntennaPinnedEvent = MutableSharedFlow<Antenna>()
    val toggleAntennaPinnedEvent: SharedFlow<Antenna> = _toggleAntennaPinnedEvent
    fun toggleAntennaPinned(antenna: Antenna) {
        viewModelScope.launch {
            _toggleAntennaPinnedEvent.emit(antenna)
        }
    }

    fun updatePinnedAntennas() {
        viewModelScope.launch {
            val tabPaneList = mainActivityViewModel.deckValue
            // mapNotNull also drops antenna panes whose antennaId is null, so each ID kept comes
            // from one antenna pane.
            val antennaMenuInfoList = tabPaneList.mapNotNull {
                if (it.type == PaneType.MKY_ANTENNA) {
                    it.param.antennaId
                } else {
                    null
                }
            }
            logger.dd("タブ一覧からアンテナのIDを収集: $antennaMenuInfoList")
            _pinnedAntennaIds.value = antennaMenuInfoList
        }
    }
}
