/*
 * Runs a tab screen that lists the Mastodon lists of the tab's account. Screen data lives in a
 * StateFlow of UiState holding a loading flag, the lists and the ids of pinned lists, while taps
 * become one-shot Effects on a SharedFlow. Loading builds a repository from the pager's account
 * and screen name, sorts the result, publishes it and then recomputes pinned ids from the main
 * deck. Pinning adds a home tab, and unpinning removes the matching deck tabs. Deleting runs a use
 * case behind a progress dialog and reloads only when no exception was thrown.
 */
package com.fennoria.pf_fediverse.mst_lists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListEditPresenter
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_lists.presenter.MstToggleListPinnedPresenter
import com.fennoria.pf_fediverse.mst_lists.repository.MstFileListsRepository
import com.fennoria.pf_fediverse.mst_lists.usecase.MstListsDeleteUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import torvanix.api.entity.MstList
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstListsViewModel : CmpTabContentViewModel() {
    private val mainUseCaseProvider2: MainUseCaseProvider2 by inject()
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    /**
     * The delegate is resolved on first access, and the !! makes that access throw if the provider
     * returns null for Mastodon.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy { serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Mastodon)!! }

    companion object {
        private fun refreshStartLabel() = "start"
        private fun onActivatedOnViewPagerMessage() = "CMP Mode: onActivatedOnViewPagerInCompat called"
        private fun unpinRemovedMessage() = "unpinList: removed successfully"
        private fun unpinNotFoundMessage() = "unpinList: target not found"
    }

    /**
     * The base class's list hooks are left empty or null because this screen keeps its items in
     * uiState, and itemCount reads from there instead.
     */
    override val listItems: List<ListData> get() = listOf()
    override val supportsForceReload: Boolean = false
    override fun getSaveKeyDidFromListData(data: ListData?): String? = null
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    sealed class Effect {
        data class ShowList(val list: MstList) : Effect()
        data class ShowListMembers(val list: MstList) : Effect()
    }

    /**
     * Each presenter is built on first use and gets this view model's logger.
     */
    val listLongClickMenuPresenter by lazy { MstListLongClickMenuPresenter(logger) }
    val listEditPresenter by lazy { MstListEditPresenter(logger) }
    val toggleListPinnedPresenter by lazy { MstToggleListPinnedPresenter(logger) }

    val listener = ScreenListenerImpl(this)

    private val _effect = MutableSharedFlow<Effect>() // 一度しか消費されないのイベントだからSharedFlow
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    sealed interface ScreenListener

    /**
     * Routes row gestures: a tap becomes a ShowList effect, while a long press and a pin toggle
     * are handed to their presenters together with the view model.
     */
    class ScreenListenerImpl(private val viewModel: MstListsViewModel) : ScreenListener {
        fun onClick(list: MstList) = viewModel.dispatch(Effect.ShowList(list))
        fun onLongClick(list: MstList) {
            viewModel.listLongClickMenuPresenter.showListLongClickMenu(list, viewModel)
        }

        fun toggleListPinned(list: MstList) {
            viewModel.toggleListPinnedPresenter.toggleListPinned(list, viewModel)
        }
    }

    /**
     * Emission runs in a coroutine so callers never suspend. With no replay or buffer, an effect
     * sent while nothing collects is dropped.
     */
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    data class UiState(
        val loading: Boolean = true,
        val items: List<MstList> = emptyList(),
        val pinnedListIds: Set<Long> = emptySet()
    )

    /**
     * Items are cleared and loading is set before the fetch, so the screen shows an empty loading
     * state rather than stale lists. Pinned ids are recomputed only after the new items are
     * published.
     */
    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            _uiState.update { it.copy(loading = true, items = emptyList()) }
            val loadedItems = loadItemsIn(forceReload)
            _uiState.update { it.copy(loading = false, items = loadedItems) }
            updatePinnedLists()
            true
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<MstList> {
        val store = MstFileListsRepository(
            pagerFragmentViewModel.tabAccountIdWIN,
            pagerFragmentViewModel.paneInfo.param.screenNameWIN,
            logger
        )
        // Negating the id sorts newest-first, for example ids 3, 10 and 7 come out as 10, 7 and 3.
        val items = store.loadAsync(forceReload).sortedBy { -it.id }
        // A store with no last-modified time reports 0 as the last loaded time.
        pagerFragmentViewModel.setLastLoadedTime(store.store.getLastModified() ?: 0L)
        return items
    }

    fun addListToHomeTab(list: MstList) {
        mainUseCaseProvider2.getAddHomeTabUseCase(mainActivityViewModel as ViewModel)
            .addMstListToHome(
                list.id,
                list.title,
                AccountIdWIN.DEFAULT,
                pagerFragmentViewModel.tabAccountIdWIN
            )
    }

    fun deleteList(list: MstList) {
        viewModelScope.launch {
            try {
                // The dialog stays open through the delete and then a further 500 ms under the
                // message "Waiting...". An exception leaves the block, goes to handleException and
                // returns before the reload.
                pagerFragmentViewModel.progressDialog("Deleting...") { updateMessage ->
                    val mlduc = MstListsDeleteUseCase(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        list,
                        lastRequestDelegate,
                        logger
                    )
                    mlduc.deleteAsync()
                    updateMessage("Waiting...")
                    delay(500)
                }
                // 削除成功
            } catch (e: Exception) {
                pagerFragmentViewModel.handleException(e)
                return@launch
            }
            refresh() // エラーならリスト更新しない
        }
    }

    override fun tabChangedLogic() {}

    /**
     * Reads the cached lists file on the IO dispatcher and returns the raw JSON text of one list,
     * or null if there is no file, no match or any parse error (the error is logged).
     */
    suspend fun loadListJson(listId: Long): String? {
        return withContext(Dispatchers.IO) {
            try {
                val store = MstFileListsRepository(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    pagerFragmentViewModel.paneInfo.param.screenNameWIN,
                    logger
                )
                val json = store.loadJsonFromFile()
                if (json != null) {
                    val format = Json { ignoreUnknownKeys = true }
                    // The file is a JSON array of strings, each holding one encoded list object.
                    // The lazy sequence parses each string a second time and stops at the first
                    // match.
                    format.parseToJsonElement(json).jsonArray.asSequence().map {
                        it.jsonPrimitive.content
                    }.firstOrNull {
                        // The id is compared as base-10 text, so both "5" and 5 match listId 5,
                        // while a missing or non-numeric id never matches.
                        format.parseToJsonElement(it)
                            .jsonObject["id"]?.jsonPrimitive?.content?.toLongOrNull(10) == listId
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
        }
    }

    override fun onActivatedOnViewPagerInCompat() {
        // Only in CMP mode does activating the page ask for the add FAB.
        if (cmpMode) {
            logger.dd { onActivatedOnViewPagerMessage() }
            viewModelScope.launch {
                cmpEventBus.emit(CmpEvent.ShowFab(FabType.AddIcon))
            }
        }
    }

    fun pinList(list: MstList) {
        // Adds the same home tab as addListToHomeTab, then refreshes the pinned ids so the pin
        // state can update.
        mainUseCaseProvider2.getAddHomeTabUseCase(mainActivityViewModel as ViewModel)
            .addMstListToHome(
                list.id,
                list.title,
                AccountIdWIN.DEFAULT,
                pagerFragmentViewModel.tabAccountIdWIN
            )
        updatePinnedLists()
    }

    /**
     * Passes forceReload true to the repository, whereas the initial load passes false.
     */
    override fun refresh() {
        logger.dd { refreshStartLabel() }
        viewModelScope.launch {
            // fetch
            loadItems(true)
        }
    }

    /**
     * Replaces the whole state at once, skipping loading and pin lookup.
     */
    fun setPreviewData(state: UiState) {
        _uiState.value = state
    }

    /**
     * When not logged in, nothing loads and uiState keeps its default of loading true with no
     * items.
     */
    override fun startInitialLoader() {
        // 未ログインならロードしない
        if (!accountProvider.isAlreadyLogin()) {
            logger.ii("未認証なのでロードしない")
            return
        }
        // リストの取得
        viewModelScope.launch {
            loadItems(false)
        }
    }

    fun unpinList(list: MstList) {
        viewModelScope.launch {
            try {
                // A tab matches only if its type, list id and account all equal this list and this
                // tab's account, so the same list pinned for another account stays in the deck.
                val removed = mainActivityViewModel.removeTabFromDeck { info ->
                    info.type == PaneType.MST_LIST
                        && info.param.listIdAsLong == list.id
                        && info.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN
                }
                if (removed) {
                    logger.dd { unpinRemovedMessage() }
                } else {
                    logger.ww { unpinNotFoundMessage() }
                }
                // Pinned ids are recomputed whether or not a tab was removed.
                updatePinnedLists()
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun updatePinnedLists() {
        viewModelScope.launch {
            // Pinned ids come from the deck's MST_LIST tabs for this tab's account, and toSet
            // merges duplicates, for example two tabs for list 42 give {42}.
            val pinnedListIds = mainActivityViewModel.deckValue
                .filter { it.type == PaneType.MST_LIST && it.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN }
                .map { it.param.listIdAsLong }
            logger.dd { "タブ一覧からリストのIDを収集: $pinnedListIds" }
            _uiState.update { it.copy(pinnedListIds = pinnedListIds.toSet()) }
        }
    }

    override val itemCount: Int get() = _uiState.value.items.size
}
