/*
 * Backs the Misskey channels tab. It loads the channel list of the tab's account through
 * MkyChannelsRepository into one UiState flow, and turns screen taps into shared-flow events that
 * the screen side collects. Pinned state comes from the main deck: channel panes of the tab's
 * account yield the pinned IDs. Pinning adds a home tab and unpinning removes the matching pane,
 * and both then recompute those IDs. startInitialLoader loads items before reading pinned IDs,
 * while refresh only reloads items. The event flows have no replay, so an event emitted while
 * nothing collects is dropped.
 */
package com.fennoria.pf_fediverse.mky_channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_fediverse.repository.MkyChannelsRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyToggleChannelPinnedPresenter
import com.fennoria.core.NeedReauthException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import misskey4j.entity.Channel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MkyChannelsViewModel : CmpTabContentViewModel() {
    private val mainUseCaseProvider2: MainUseCaseProvider2 by inject()
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    override val lastRequestDelegate: LastRequestDelegate by lazy {
        // Resolved on first access; the !! throws a NullPointerException if the provider returns
        // no delegate for Misskey.
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)!!
    }
    /**
     * Always empty: the channels live in uiState.items, and itemCount reads them from there.
     */
    override val listItems: List<ListData> = listOf()
    override val supportsForceReload = false

    data class UiState(
        val loading: Boolean = true,
        val items: List<Channel> = emptyList(),
        val pinnedChannelIds: Set<String> = emptySet(),
    )

    /**
     * Starts with loading = true, so the screen shows loading until the first load ends.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /** The channels of uiState, for the menus that count them. */
    val items: StateFlow<List<Channel>> by lazy {
        /**
         * SharingStarted.Eagerly keeps this copy in step with uiState from its first access
         * onward, even with no collector; it holds emptyList until the mapped flow first emits.
         */
        uiState.map { it.items }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    val channelLongClickMenuPresenter by lazy { MkyChannelLongClickMenuPresenter(logger) }
    val toggleChannelPinnedPresenter by lazy { MkyToggleChannelPinnedPresenter(logger) }

    /** 画面からのイベントを受け取るリスナー */
    val listener = ScreenListenerImpl(this)

    /**
     * Routes screen events: a click becomes a showChannelDetailEvent, while long click and pin
     * toggling go to the presenters together with the view model they act on.
     */
    class ScreenListenerImpl internal constructor(private val viewModel: MkyChannelsViewModel) {
        fun onClick(channel: Channel) = viewModel.showChannelDetail(channel)

        fun onLongClick(channel: Channel) =
            viewModel.channelLongClickMenuPresenter.showChannelLongClickMenu(channel, viewModel)

        fun toggleChannelPinned(channel: Channel) =
            viewModel.toggleChannelPinnedPresenter.toggleChannelPinned(channel, viewModel)
    }

    private val _showChannelDetailEvent = MutableSharedFlow<Channel>()
    val showChannelDetailEvent: SharedFlow<Channel> = _showChannelDetailEvent

    private val _showChannelContextMenuEvent = MutableSharedFlow<Channel>()
    val showChannelContextMenuEvent: SharedFlow<Channel> = _showChannelContextMenuEvent

    /**
     * The deck-order ID list. updatePinnedChannels writes it here and, as a set, to
     * uiState.pinnedChannelIds, so two panes of one channel appear twice here but once there.
     */
    val _pinnedChannelIds = MutableStateFlow<List<String>>(listOf())
    val pinnedChannelIds: StateFlow<List<String>> = _pinnedChannelIds.asStateFlow()

    private val _toggleChannelPinnedEvent = MutableSharedFlow<Channel>()
    val toggleChannelPinnedEvent: SharedFlow<Channel> = _toggleChannelPinnedEvent

    /**
     * loadItems emits the NeedReauthException it catches here.
     */
    val needReauthStateFlow = MutableStateFlow<NeedReauthException?>(null)//null:再認証なし、!null:再認証あり
    private val _startRefreshTokenFlow = MutableSharedFlow<Unit>()
    val startRefreshTokenFlow: SharedFlow<Unit> = _startRefreshTokenFlow

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            try {
                // Items are cleared before loading, so the old list is not shown while loading;
                // after a NeedReauthException they stay empty and only loading is turned off.
                _uiState.update { it.copy(loading = true, items = listOf()) }
                val loadedItems = loadItemsIn(forceReload)
                _uiState.update { it.copy(loading = false, items = loadedItems) }
            } catch (e: NeedReauthException) {
                _uiState.update { it.copy(loading = false) }
                needReauthStateFlow.emit(e)
            }
        }
    }

    /**
     * A new repository is made for each load, keyed by the tab's account; forceReload is passed
     * through unchanged.
     */
    private suspend fun loadItemsIn(forceReload: Boolean): List<Channel> {
        val loader = MkyChannelsRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
        return loader.loadAsync(forceReload)
    }

    override val itemCount: Int get() = uiState.value.items.size

    override fun getSaveKeyDidFromListData(listData: ListData?): String? = null

    override fun tabChangedLogic() {
    }

    /**
     * Unlike startInitialLoader, this forces a reload and leaves the pinned IDs as they are.
     */
    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(forceReload = true)
        }
    }

    fun setItems(list: List<Channel>) {
        _uiState.update { it.copy(items = list) }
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
            // Runs only after loadItems returns; it launches its own coroutine, which this one
            // does not wait for.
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
            // The deck is read once when this coroutine runs, so later deck changes need another
            // call.
            val deckValue = mainActivityViewModel.deckValue
            // Only MKY_CHANNEL panes of this tab's account count, matching the panes that
            // unpinChannel can remove; a null channelId on such a pane is skipped too.
            // Example: a deck with two channel panes and one other pane yields two IDs.
            val channelIds = deckValue.mapNotNull {
                if (it.type == PaneType.MKY_CHANNEL && it.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN) {
                    it.param.channelId
                } else {
                    null
                }
            }
            logger.dd("タブ一覧からチャンネルのIDを収集: $channelIds")
            _pinnedChannelIds.emit(channelIds)
            _uiState.update { it.copy(pinnedChannelIds = channelIds.toSet()) }
        }
    }

    /** Adds the channel's timeline to the home tabs, for this tab's account. */
    fun addChannelToHomeTab(channel: Channel) {
        mainUseCaseProvider2.getAddHomeTabUseCase(mainActivityViewModel as ViewModel).addMkyChannelToHome(
            channel.id, channel.name, AccountIdWIN.DEFAULT, pagerFragmentViewModel.tabAccountIdWIN
        )
    }

    fun pinChannel(channel: Channel) {
        // The pinned IDs are re-read from the deck only after the add call has returned.
        addChannelToHomeTab(channel)
        updatePinnedChannels()
    }

    fun unpinChannel(channel: Channel) {
        viewModelScope.launch {
            try {
                // Only a tab of this account for this channel is removed.
                val removed = mainActivityViewModel.removeTabFromDeck {
                    it.type == PaneType.MKY_CHANNEL && it.param.channelId == channel.id &&
                        it.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN
                }
                logger.dd { "unpinChannel: removed=$removed" }
                updatePinnedChannels()
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /** The channel's raw JSON from the cache file, or null when it is not there. */
    suspend fun loadChannelJson(channelId: String): String? = withContext(Dispatchers.IO) {
        try {
            // Reads the cached file off the main thread; a missing file returns null without
            // parsing.
            val json = MkyChannelsRepository(pagerFragmentViewModel.tabAccountIdWIN, logger).loadJsonFromFile()
                ?: return@withContext null
            // The cache must be a JSON array of objects; the first one whose id string equals
            // channelId is re-serialized. Example: [{"id":"a"},{"id":"b"}] with channelId "b"
            // gives {"id":"b"}. Any parse or shape error is logged and yields null.
            Json.parseToJsonElement(json).jsonArray
                .find { it.jsonObject["id"]?.jsonPrimitive?.content == channelId }?.toString()
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }
}
