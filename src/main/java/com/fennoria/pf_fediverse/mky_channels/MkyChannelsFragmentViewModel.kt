package com.fennoria.pf_fediverse.mky_channels

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.repository.MkyChannelsRepository
import com.fennoria.domain.PaneType
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.shared_core.NeedReauthException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.Channel

class MkyChannelsFragmentViewModel : LazyColumnViewModel() {
    private val _items = MutableStateFlow<List<Channel>>(listOf())
    val items: StateFlow<List<Channel>> = _items.asStateFlow()

    /**
     * MutableSharedFlow with no replay or buffer: emit suspends until collectors take it, and
     * events sent while nothing collects are dropped, so each is launched in viewModelScope.
     */
    private val _showChannelDetailEvent = MutableSharedFlow<Channel>()
    val showChannelDetailEvent: SharedFlow<Channel> = _showChannelDetailEvent

    private val _showChannelContextMenuEvent = MutableSharedFlow<Channel>()
    val showChannelContextMenuEvent: SharedFlow<Channel> = _showChannelContextMenuEvent

    val _pinnedChannelIds = MutableStateFlow<List<String>>(listOf())
    val pinnedChannelIds: StateFlow<List<String>> = _pinnedChannelIds.asStateFlow()

    private val _toggleChannelPinnedEvent = MutableSharedFlow<Channel>()
    val toggleChannelPinnedEvent: SharedFlow<Channel> = _toggleChannelPinnedEvent

    val needReauthStateFlow = MutableStateFlow<NeedReauthException?>(null)//null:再認証なし、!null:再認証あり
    private val _startRefreshTokenFlow = MutableSharedFlow<Unit>()
    val startRefreshTokenFlow: SharedFlow<Unit> = _startRefreshTokenFlow

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            try {
                // Clearing first lets the list empty out while the reload runs; on
                // NeedReauthException the list stays empty rather than showing stale channels.
                _items.value = listOf()
                _items.value = loadItemsIn(forceReload)
            } catch (e: NeedReauthException) {
                // Non-null marks that re-authentication is needed; null means none is pending.
                needReauthStateFlow.emit(e)
            }
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<Channel> {
        // A new repository per load, tied to the account of this tab.
        val loader = MkyChannelsRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
        return loader.loadAsync(forceReload)
    }

    override fun getItemCount(): Int {
        return items.value.size
    }

    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(forceReload = true)
        }
    }

    fun setItems(list: List<Channel>) {
        _items.value = list
    }

    fun showChannelContextMenu(channel: Channel) {
        viewModelScope.launch {
            _showChannelContextMenuEvent.emit(channel)
        }
    }

    fun showChannelDetail(channel: Channel) {
        viewModelScope.launch {
            _showChannelDetailEvent.emit(channel)
        }
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(forceReload = false)
            // Runs after loadItems has finished, so pinned IDs are published once the channel list
            // is in place.
            updatePinnedChannels()
        }
    }

    fun startRefreshToken() {
        viewModelScope.launch {
            _startRefreshTokenFlow.emit(Unit)
        }
    }

    fun toggleChannelPinned(channel: Channel) {
        viewModelScope.launch {
            _toggleChannelPinnedEvent.emit(channel)
        }
    }

    fun updatePinnedChannels() {
        viewModelScope.launch {
            // Reads the deck once per call, so the IDs reflect the tabs at that moment and need
            // another call after tabs change.
            val deckValue = mainActivityViewModel.deckValue
            // Only MKY_CHANNEL panes count; a null channelId on such a pane is skipped too.
            // Example: a deck with two channel panes and one other pane yields two IDs.
            val channelIds = deckValue.mapNotNull {
                if (it.type == PaneType.MKY_CHANNEL) {
                    it.param.channelId
                } else {
                    null
                }
            }
            logger.dd("タブ一覧からチャンネルのIDを収集: $channelIds")
            _pinnedChannelIds.emit(channelIds)
        }
    }
}
