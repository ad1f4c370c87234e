package com.fennoria.pf_fediverse.mky_channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_fediverse.repository.MkyChannelsRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.NeedReauthException
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyToggleChannelPinnedPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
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

/**
 * The Misskey channels pane: the account's channels (followed, searched and featured, cached in a
 * file), which of them are pinned as tabs, and the menus on them.
 */
class MkyChannelsViewModel : CmpTabContentViewModel() {
    private val mainUseCaseProvider2: MainUseCaseProvider2 by inject()
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    class ScreenListenerImpl(private val viewModel: MkyChannelsViewModel) {
        fun onClick(channel: Channel) {
            viewModel.showChannelDetail(channel)
        }

        fun onLongClick(channel: Channel) {
            viewModel.channelLongClickMenuPresenter.showChannelLongClickMenu(channel, viewModel)
        }

        fun toggleChannelPinned(channel: Channel) {
            viewModel.toggleChannelPinnedPresenter.toggleChannelPinned(channel, viewModel)
        }
    }

    data class UiState(
        val loading: Boolean = true,
        val items: List<Channel> = emptyList(),
        val pinnedChannelIds: Set<String> = emptySet(),
    )

    override val lastRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)
    }
    override val listItems: List<ListData> = emptyList()
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * The loaded channels alone, for the channel search menu.
     */
    val items: StateFlow<List<Channel>> = _uiState.map { it.items }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val channelLongClickMenuPresenter by lazy { MkyChannelLongClickMenuPresenter(logger) }
    val toggleChannelPinnedPresenter by lazy { MkyToggleChannelPinnedPresenter(logger) }

    val listener = ScreenListenerImpl(this)

    private val _showChannelDetailEvent = MutableSharedFlow<Channel>()
    val showChannelDetailEvent: SharedFlow<Channel> = _showChannelDetailEvent

    // null: no re-authentication needed; otherwise the exception that asks for it
    val needReauthStateFlow = MutableStateFlow<NeedReauthException?>(null)
    private val _startRefreshTokenFlow = MutableSharedFlow<Unit>()
    val startRefreshTokenFlow: SharedFlow<Unit> = _startRefreshTokenFlow

    val currentTabAccountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN

    override fun startInitialLoader() {
        if (!accountProvider.isAlreadyLogin()) {
            logger.ii("未認証なのでロードしない")
            return
        }
        viewModelScope.launch { loadItems(false) }
    }

    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch { loadItems(true) }
    }

    override fun getSaveKeyDidFromListData(data: ListData): String? = null

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            _uiState.update { it.copy(loading = true, items = emptyList()) }
            try {
                val channels = MkyChannelsRepository(pagerFragmentViewModel.tabAccountIdWIN, logger).loadAsync(forceReload)
                _uiState.update { it.copy(loading = false, items = channels) }
            } catch (e: NeedReauthException) {
                _uiState.update { it.copy(loading = false) }
                needReauthStateFlow.emit(e)
            }
            updatePinnedChannels()
            true
        }
    }

    fun showChannelDetail(channel: Channel) {
        viewModelScope.launch { _showChannelDetailEvent.emit(channel) }
    }

    fun startRefreshToken() {
        viewModelScope.launch { _startRefreshTokenFlow.emit(Unit) }
    }

    fun updatePinnedChannels() {
        viewModelScope.launch {
            val pinnedIds = mainActivityViewModel.deckValue.mapNotNull {
                if (it.type == PaneType.MKY_CHANNEL) it.param.channelId else null
            }
            logger.dd { "タブ一覧からチャンネルのIDを収集: $pinnedIds" }
            _uiState.update { it.copy(pinnedChannelIds = pinnedIds.toSet()) }
        }
    }

    fun addChannelToHomeTab(channel: Channel) {
        mainUseCaseProvider2.getAddHomeTabUseCase(mainActivityViewModel as ViewModel).addMkyChannelToHome(
            channel.id,
            channel.name ?: "",
            AccountIdWIN.DEFAULT,
            pagerFragmentViewModel.tabAccountIdWIN,
        )
    }

    fun pinChannel(channel: Channel) {
        addChannelToHomeTab(channel)
        updatePinnedChannels()
    }

    fun unpinChannel(channel: Channel) {
        viewModelScope.launch {
            try {
                val removed = mainActivityViewModel.removeTabFromDeck {
                    it.type == PaneType.MKY_CHANNEL &&
                            it.param.channelId == channel.id &&
                            it.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN
                }
                if (!removed) logger.ww { "unpinChannel: target not found" }
                updatePinnedChannels()
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * The cached JSON of one channel, or null when the cache has no such channel or can't be read.
     */
    suspend fun loadChannelJson(channelId: String): String? = withContext(Dispatchers.IO) {
        try {
            val json = MkyChannelsRepository(pagerFragmentViewModel.tabAccountIdWIN, logger).loadJsonFromFile()
                ?: return@withContext null
            Json.parseToJsonElement(json).jsonArray.firstOrNull {
                it.jsonObject["id"]?.jsonPrimitive?.content == channelId
            }?.toString()
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    override val supportsForceReload = false

    override val itemCount: Int
        get() = uiState.value.items.size

    override fun tabChangedLogic() {}
}
