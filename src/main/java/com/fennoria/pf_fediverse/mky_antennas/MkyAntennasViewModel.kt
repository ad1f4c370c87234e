/*
 * Drives a Misskey antenna list tab by loading the tab account's antennas through
 * MkyAntennasRepository into a UiState flow that the screen observes. It derives the pinned state
 * by scanning the main activity's deck for MKY_ANTENNA panes of the same account. Screen events
 * reach ScreenListenerImpl, which either emits a one-shot Effect or hands the antenna and this
 * view model to a lazily created presenter. Loading, pinAntenna and unpinAntenna each end by
 * calling updatePinnedAntennas, so pinnedAntennaIds is rebuilt from the deck after each change.
 * One antenna's raw JSON can also be read back from the local cache file.
 */
package com.fennoria.pf_fediverse.mky_antennas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_fediverse.repository.MkyAntennasRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyToggleAntennaPinnedPresenter
import misskey4j.entity.Antenna
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MkyAntennasViewModel : CmpTabContentViewModel() {
    private val mainUseCaseProvider2 by inject<MainUseCaseProvider2>()
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    override val lastRequestDelegate: LastRequestDelegate by lazy { createLastRequestDelegate() }
    /**
     * Always empty; the antennas live in uiState, and itemCount reads that instead of this list.
     */
    override val listItems: List<ListData> = listOf()

    data class UiState(
        val loading: Boolean = true,
        val items: List<Antenna> = emptyList(),
        val pinnedAntennaIds: Set<String> = emptySet(),
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    val antennaLongClickMenuPresenter by lazy { createAntennaLongClickMenuPresenter() }
    val toggleAntennaPinnedPresenter by lazy { createToggleAntennaPinnedPresenter() }

    /** 画面からのイベントを受け取るリスナー */
    val listener = ScreenListenerImpl(this)

    interface ScreenListener

    class ScreenListenerImpl internal constructor(
        private val viewModel: MkyAntennasViewModel,
    ) : ScreenListener {
        fun onClick(antenna: Antenna) {
            viewModel.dispatch(Effect.ShowAntenna(antenna))
        }

        fun onLongClick(antenna: Antenna) {
            viewModel.antennaLongClickMenuPresenter.showAntennaLongClickMenu(antenna, viewModel)
        }

        fun toggleAntennaPinned(antenna: Antenna) {
            viewModel.toggleAntennaPinnedPresenter.toggleAntennaPinned(antenna, viewModel)
        }
    }

    private fun createAntennaLongClickMenuPresenter() = MkyAntennaLongClickMenuPresenter(logger)
    private fun createToggleAntennaPinnedPresenter() = MkyToggleAntennaPinnedPresenter(logger)

    sealed class Effect {
        data class ShowAntenna(val antenna: Antenna) : Effect()
        data class OpenBrowser(val url: String) : Effect()
    }

    /**
     * Built with no replay or buffer, so emit suspends until collectors take the effect, and an
     * effect emitted while nothing collects is not kept for later collectors.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    /**
     * Builds a new repository on each call. The last loaded time comes from the repository store,
     * and 0 is used when the store reports none.
     */
    private suspend fun loadItemsIn(forceReload: Boolean): List<Antenna> {
        val repository = MkyAntennasRepository(
            accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
            mainLooperHandlerLogger = logger,
        )
        val result = repository.loadAsync(forceReload)
        pagerFragmentViewModel.setLastLoadedTime(repository.store.getLastModified() ?: 0L)
        return result
    }

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // Clears the old items together with setting loading, so the list does not show stale
            // antennas while the request runs.
            _uiState.update { it.copy(loading = true, items = emptyList()) }
            val loadedItems = loadItemsIn(forceReload)
            _uiState.update { it.copy(loading = false, items = loadedItems) }
            // Runs after the items are stored; it launches its own coroutine, so the pinned set
            // may update just after the new items appear.
            updatePinnedAntennas()
            true
        }
    }

    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect) // コレクター待ちで中断する可能性があるのでviewModelScopeで起動する
        }
    }

    fun pinAntenna(antenna: Antenna) {
        // The provider takes a plain ViewModel, so the main activity view model is cast before
        // being passed.
        val useCase = mainUseCaseProvider2.getAddHomeTabUseCase(viewModel = mainActivityViewModel as ViewModel)
        useCase.addMkyAntennaToHome(
            antennaId = antenna.id,
            name = antenna.name,
            ownerAccountIdWIN = AccountIdWIN.DEFAULT,
            accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
        )
        // Rebuilds the pinned set from the deck right after the add use case returns.
        updatePinnedAntennas()
    }

    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            loadItems(forceReload = true)
        }
    }

    override fun tabChangedLogic() {
    }

    fun setPreviewData(data: UiState) {
        _uiState.value = data
    }

    fun unpinAntenna(antenna: Antenna) {
        viewModelScope.launch {
            try {
                // アカウントIDも一致するタブだけを削除する
                val isSuccess = mainActivityViewModel.removeTabFromDeck {
                    it.type == PaneType.MKY_ANTENNA &&
                        it.param.antennaId == antenna.id &&
                        it.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN
                }
                if (isSuccess) {
                    logger.dd { "unpinAntenna: removed successfully" }
                } else {
                    logger.ww { "unpinAntenna: target not found" }
                }
                // Runs whether or not a tab matched, so the pinned set follows the deck in both
                // outcomes.
                updatePinnedAntennas()
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    override val supportsForceReload = false

    override fun startInitialLoader() {
        // Returns before launching anything, so no load runs and uiState keeps its defaults.
        if (!accountProvider.isAlreadyLogin()) {
            logger.ii("未認証なのでロードしない")
            return
        }
        viewModelScope.launch {
            loadItems(forceReload = false)
        }
    }

    fun updatePinnedAntennas() {
        viewModelScope.launch {
            val currentPinnedAntennas = mainActivityViewModel.deckValue
            // Only MKY_ANTENNA panes of this tab's account count, matching the panes that
            // unpinAntenna can remove; duplicate ids collapse in the set.
            val antennaIds = currentPinnedAntennas.mapNotNull {
                // Example: with tab account 1, panes (MKY_ANTENNA, "a", account 1), (MKY_ANTENNA,
                // "a", account 2) and a pane of another type give ["a"].
                if (it.type == PaneType.MKY_ANTENNA && it.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN) it.param.antennaId else null
            }
            logger.dd { "タブ一覧からアンテナのIDを収集: $antennaIds" }
            _uiState.update { it.copy(pinnedAntennaIds = antennaIds.toSet()) }
        }
    }

    val items: StateFlow<List<Antenna>> by lazy { createItemsFlow() }
    /**
     * Eagerly keeps mapping uiState from the first access of items for the life of viewModelScope,
     * whether or not anyone collects.
     */
    private fun createItemsFlow() = uiState.map { it.items }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private fun createLastRequestDelegate(): LastRequestDelegate {
        // The !! throws on first use of lastRequestDelegate if the provider returns null for
        // Misskey.
        return serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)!!
    }

    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        return null
    }

    override val itemCount: Int get() {
        return uiState.value.items.size
    }

    /**
     * ローカルのキャッシュファイルから指定アンテナの生JSONを取得する
     */
    suspend fun loadAntennaJson(antennaId: String): String? = withContext(Dispatchers.IO) {
        try {
            val repository = MkyAntennasRepository(
                accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                mainLooperHandlerLogger = logger,
            )
            // A missing cache gives null without parsing anything.
            val jsonString = repository.loadJsonFromFile() ?: return@withContext null
            
            // JSONから該当するアンテナの生JSONを抽出
            val parsed = Json { ignoreUnknownKeys = true }.parseToJsonElement(jsonString)
            // Throws if the top level is not an array, which the catch turns into a null result.
            val antennas = parsed.jsonArray
            
            val matchingAntenna = antennas.find { json ->
                val obj = json.jsonObject
                // Elements without an id never match; a non-object element throws, and the whole
                // call then returns null.
                obj.get("id")?.let { it.jsonPrimitive.content } == antennaId
            }
            
            // Returns the compact JSON text of the matched element, not the file's exact bytes, or
            // null when no id matches.
            matchingAntenna?.toString()
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }
}
