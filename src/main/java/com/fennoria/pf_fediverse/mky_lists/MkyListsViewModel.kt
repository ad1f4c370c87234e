/*
 * Loads a Misskey account's lists from a file-backed repository into a UiState flow, sorted by
 * creation time, and tracks which of them are pinned as deck tabs for this tab's account. UI
 * events enter through ScreenListenerImpl, which either emits one-shot Effects on a shared flow or
 * passes the list and this view model to presenters. Loading clears the items, fills them from
 * loadItemsIn, then recomputes the pinned IDs from the deck. Pinning, unpinning and deleting first
 * change the deck or the server, then refresh the pinned set or reload the lists.
 */
package com.fennoria.pf_fediverse.mky_lists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.MastodonDateParser2
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.cmpMode
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.FabType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyToggleListPinnedPresenter
import com.fennoria.pf_fediverse.mky_lists.repository.MkyFileListsRepository
import com.fennoria.pf_fediverse.mky_lists.usecase.MkyListsDeleteUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MkyListsViewModel : CmpTabContentViewModel() {
    private val mainUseCaseProvider2: MainUseCaseProvider2 by inject()
    /**
     * The provider is built with this view model's logger as an injection parameter.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    sealed class Effect {

        data class ShowList(val list: misskey4j.entity.List) : Effect()
        data class ShowListMembers(val list: misskey4j.entity.List) : Effect()
    }

    /**
     * 画面に対するイベント
     */
    interface ScreenListener

    /**
     * 画面に対するイベント
     */
    class ScreenListenerImpl(private val viewModel: MkyListsViewModel):
        ScreenListener {
        fun onClick(list: misskey4j.entity.List) {
            viewModel.dispatch(Effect.ShowList(list))
        }

        fun onLongClick(list: misskey4j.entity.List) {
            // The presenters receive the view model itself, so a chosen menu action can call back
            // into methods such as pinList, unpinList or deleteList.
            viewModel.listLongClickMenuPresenter.showListLongClickMenu(list, viewModel)
        }

        fun toggleListPinned(list: misskey4j.entity.List) {
            viewModel.toggleListPinnedPresenter.toggleListPinned(list, viewModel)
        }
    }

    data class UiState(
        val loading: Boolean = true,
        val items: List<misskey4j.entity.List> = emptyList(),
        val pinnedListIds: Set<String> = emptySet(),
    )

    /**
     * Lazy, so the provider is asked only on first use; the !! throws if it returns no delegate
     * for Misskey.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)!!
    }
    /**
     * Stays empty; the loaded lists live in uiState.items, which itemCount reads.
     */
    override val listItems: List<ListData> = emptyList()
    /**
     * Starts in the loading state, so the UI shows loading until the first load finishes, and
     * keeps showing it when startInitialLoader skips loading for a logged-out account.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState(loading = true))
    val uiState = _uiState.asStateFlow()

    val listLongClickMenuPresenter by lazy { MkyListLongClickMenuPresenter(logger) }
    val listEditPresenter by lazy { MkyListEditPresenter(logger) }
    val toggleListPinnedPresenter by lazy { MkyToggleListPinnedPresenter(logger) }

    /**
     * Replaces the whole state without loading anything.
     */
    fun setPreviewData(state: UiState) {
        _uiState.value = state
    }

    val listener = ScreenListenerImpl(this)

    /**
     * No replay is configured, so an effect emitted while nothing collects is dropped rather than
     * delivered later.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    override fun startInitialLoader() {
        if (!accountProvider.isAlreadyLogin()) {
            logger.ii("未認証なのでロードしない")
            return
        }
        // forceReload is false here so the repository may reuse stored data; refresh passes true.
        viewModelScope.launch { loadItems(false) }
    }

    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            loadItems(true)
        }
    }

    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        return null
    }

    private suspend fun loadItems(forceReload: Boolean) {
        // Items are cleared before the load, so the screen shows an empty, loading list rather
        // than stale entries while it runs.
        withRefreshing {
            _uiState.update { currentValue ->
                currentValue.copy(loading = true, items = emptyList())
            }

            // リストを読み込む
            val loadedItems = loadItemsIn(forceReload)
            _uiState.update { currentValue ->
                currentValue.copy(loading = false, items = loadedItems)
            }

            // ピン留めされたリストのIDを取得
            updatePinnedLists()
            true
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<misskey4j.entity.List> {
        // A repository is created per call, keyed by the tab's account and the pane's screen name.
        val listsRepository = MkyFileListsRepository(
            accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
            win = pagerFragmentViewModel.paneInfo.param.screenNameWIN,
            logger = logger,
        )
        val items = listsRepository.loadAsync(forceReload)
        val lastModified = listsRepository.store.getLastModified()
        // When the store has no modification time, 0L is recorded as the last loaded time.
        pagerFragmentViewModel.setLastLoadedTime(lastModified ?: 0L)
        // Sorts oldest first by createdAt; compareBy ranks null before any value, so lists with a
        // missing or unparsable date come first, e.g. dates [null, 2021, 2020] sort to [null,
        // 2020, 2021].
        return items.sortedWith(
            compareBy { MastodonDateParser2.parseInstant(it.createdAt ?: "")?.toEpochMilliseconds() }
        )
    }

    fun updatePinnedLists() {
        viewModelScope.launch {
            // ▼▼▼ タブ一覧からピン留めされているリストのIDを取得 ▼▼▼
            val pinnedIds = mainActivityViewModel.deckValue
                .mapNotNull { paneInfo ->
                    if (paneInfo.type == PaneType.MKY_LIST && paneInfo.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN) {
                        paneInfo.param.listIdAsString
                    } else {
                        null
                    }
                }
            logger.dd { "タブ一覧からリストのIDを収集: $pinnedIds" }

            // ▼▼▼ ViewModelの状態を更新: ピン留めされているリストのIDを保存 ▼▼▼
            _uiState.update { currentValue ->
                currentValue.copy(pinnedListIds = pinnedIds.toSet())
            }
        }
    }

    fun unpinList(list: misskey4j.entity.List) {
        viewModelScope.launch {
            try {
                // Removes the deck tab matching list ID and account; the returned flag tells
                // whether any such tab existed, and the pinned set is recomputed either way.
                val pinned = mainActivityViewModel.removeTabFromDeck {
                    it.type == PaneType.MKY_LIST &&
                            it.param.listIdAsString == list.id.toString() &&
                            it.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN
                }
                if (pinned) {
                    logger.dd { "unpinList: removed successfully" }
                } else {
                    logger.ww { "unpinList: target not found" }
                }
                updatePinnedLists()
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * リストをホームに追加する
     */
    fun addListToHomeTab(list: misskey4j.entity.List) {
        // The default account and the tab's account are both passed.
        mainUseCaseProvider2.getAddHomeTabUseCase(mainActivityViewModel as ViewModel).addMkyListToHome(
            listId = list.id.toString(),
            name = list.name,
            ownerAccountIdWIN = AccountIdWIN.DEFAULT,
            accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
        )
    }

    fun pinList(list: misskey4j.entity.List) {
        mainUseCaseProvider2.getAddHomeTabUseCase(mainActivityViewModel as ViewModel).addMkyListToHome(
            listId = list.id.toString(),
            name = list.name,
            ownerAccountIdWIN = AccountIdWIN.DEFAULT,
            accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
        )
        // Reads deckValue in a new coroutine, so it reflects the deck as it stands when that
        // coroutine runs.
        updatePinnedLists()
    }

    fun deleteList(list: misskey4j.entity.List) {
        viewModelScope.launch {
            try {
                // The lambda's parameter changes the dialog message; after deletion the dialog
                // stays up for a further 500 ms before it closes and the lists reload.
                pagerFragmentViewModel.progressDialog("Deleting...") {
                    MkyListsDeleteUseCase(
                        accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                        list = list,
                        lastRequestDelegate = lastRequestDelegate,
                        logger = logger,
                    ).deleteAsync()
                    it("Waiting...")
                    delay(500)
                }
            } catch (e: Exception) {
                // On failure the error is handled and the reload is skipped.
                pagerFragmentViewModel.handleException(e)
                return@launch
            }

            // Reloads with forceReload true so the deleted list disappears.
            refresh()
        }
    }

    /**
     * Runs on the IO dispatcher and returns the raw JSON text of the stored element whose "id"
     * equals listId; it returns null when no file is stored, no element matches, or parsing fails,
     * including when the root is not an array.
     */
    suspend fun loadListJson(listId: String): String? = withContext(Dispatchers.IO) {
        try {
            val listsRepository = MkyFileListsRepository(
                accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                win = pagerFragmentViewModel.paneInfo.param.screenNameWIN,
                logger = logger,
            )
            val json = listsRepository.loadJsonFromFile() ?: return@withContext null
            val jsonParser = Json { ignoreUnknownKeys = true }
            val jsonArray = jsonParser.parseToJsonElement(json).jsonArray
            jsonArray.firstOrNull { element ->
                element.jsonObject["id"]?.jsonPrimitive?.content == listId
            }?.toString()
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    // region Cmp
    override val supportsForceReload = false

    override val itemCount: Int
        get() = uiState.value.items.size

    override fun tabChangedLogic() {}

    /**
     * In CMP mode, each activation of this page asks the event bus to show the add-icon floating
     * action button.
     */
    override fun onActivatedOnViewPagerInCompat() {
        if (cmpMode) {
            logger.dd { "CMP Mode: onActivatedOnViewPagerInCompat called" }
            viewModelScope.launch {
                cmpEventBus.emit(CmpEvent.ShowFab(FabType.AddIcon))
            }
        }
    }
    // endregion
}
