/*
 * Drives a tab that lists Misskey clips and keeps the screen state in a StateFlow of UiState.
 * Clips are loaded from MkyClipsRepository when the tab starts or is refreshed, then sorted and
 * published. After each load, the set of pinned clip IDs is rebuilt from the deck in
 * mainActivityViewModel. Clicks and long clicks become one-shot Effects on a SharedFlow or go to
 * presenters, which call back into pin, unpin, delete and toggle. Those operations change the deck
 * or the server, then rebuild the pinned IDs or reload the list.
 */
package com.fennoria.pf_fediverse.mky_clips

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_fediverse.repository.MkyClipsRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipEditPresenter
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyToggleClipPinnedPresenter
import com.fennoria.pf_fediverse.mky_clips.usecase.MkyClipsDeleteUseCase
import misskey4j.entity.Clip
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
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MkyClipsViewModel : CmpTabContentViewModel() {
    /**
     * loading starts as true, so the screen shows loading until the first load finishes, or
     * indefinitely when startInitialLoader returns early. pinnedClipIds holds the IDs of clips
     * that have an MKY_CLIP pane in the deck for this tab's account.
     */
    data class UiState(
        val loading: Boolean = true,
        val items: List<Clip> = emptyList(),
        val pinnedClipIds: Set<String> = emptySet()
    )

    /**
     * One-shot navigation events for the screen, kept apart from UiState so they are handled once
     * rather than redrawn.
     */
    sealed class Effect {
        data class ShowContextMenu(val clip: Clip) : Effect()
        data class ShowClip(val clip: Clip) : Effect()
    }

    private val mainUseCaseProvider2: MainUseCaseProvider2 by inject()

    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    override val listItems: List<ListData> = emptyList()

    override fun getSaveKeyDidFromListData(data: ListData?): String? = null

    /**
     * Resolved on first access, which is inside deleteClip. A null from the provider throws at
     * that point through the !! operator.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)!!
    }
    override val supportsForceReload = false

    // UI状態
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // プレゼンター
    val clipEditPresenter = MkyClipEditPresenter()
    val clipLongClickMenuPresenter = MkyClipLongClickMenuPresenter()
    val toggleClipPinnedPresenter = MkyToggleClipPinnedPresenter()

    // イベントリスナー
    val listener = object : MkyClipsScreenListener {
        override fun onClick(clip: Clip) {
            viewModelScope.launch { _effect.emit(Effect.ShowClip(clip)) }
        }

        override fun onClickPinned(clip: Clip) {
            toggleClipPinnedPresenter.toggleClipPinned(clip, this@MkyClipsViewModel)
        }

        override fun onLongClick(clip: Clip) {
            clipLongClickMenuPresenter.showClipLongClickMenu(clip, this@MkyClipsViewModel)
        }
    }

    // 一過性イベント
    internal val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            _effect.emit(effect)
        }
    }

    fun onClick(clip: Clip) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowClip(clip))
        }
    }

    fun onLongClick(clip: Clip) {
        clipLongClickMenuPresenter.showClipLongClickMenu(clip, this)
    }

    /**
     * Without a login nothing loads and uiState stays in its initial loading state.
     */
    override fun startInitialLoader() {
        val isAlreadyLogin = accountProvider.isAlreadyLogin()
        if (!isAlreadyLogin) {
            logger.ii("未認証なのでロードしない")
            return
        }
        viewModelScope.launch {
            loadItems(false)
        }
    }

    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // The old items are cleared before the request, so the list and itemCount read empty
            // while the load is running.
            _uiState.update { it.copy(loading = true, items = emptyList()) }
            val loadedItems = loadItemsIn(forceReload)
            _uiState.update {
                it.copy(
                    loading = false,
                    items = loadedItems,
                    // pinnedClipIds は updatePinnedClipsメソッドで更新
                )
            }
            // pin状態を更新
            updatePinnedClips()
            true
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<Clip> {
        // A new repository is built on each load, bound to this tab's account.
        val repository = MkyClipsRepository(
            accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
            logger = logger,
        )
        val clips = repository.loadAsync(forceReload)

        // 最終ロード時刻を設定
        val fileObject = repository.store
        // The store file's modification time becomes the tab's last-loaded time; 0 is used when
        // the file reports none.
        pagerFragmentViewModel.setLastLoadedTime(fileObject.getLastModified() ?: 0)

        // Ascending by sortKey, so the smallest key is listed first.
        return clips.sortedBy { it.sortKey }
    }

    override fun tabChangedLogic() {}

    fun setPreviewData(state: UiState) {
        // Replaces the whole state, including pinnedClipIds, without loading anything.
        _uiState.value = state
    }

    /**
     * クリップをホームタブにピン留め
     */
    fun pinClip(clip: Clip) {
        logger.dd { "pinClip: clip=${clip.name}" }
        addClipToHomeTab(clip)
    }

    /**
     * クリップのホームタブへのピン留めを解除
     */
    fun unpinClip(clip: Clip) {
        logger.dd { "unpinClip: clip=${clip.name}" }
        viewModelScope.launch {
            try {
                // Removes deck panes whose type, clip ID and account all match, so a pane for the
                // same clip under another account is left alone.
                val removed = mainActivityViewModel.removeTabFromDeck { paneInfo ->
                    paneInfo.type == PaneType.MKY_CLIP &&
                        paneInfo.param.clipId == clip.id &&
                        paneInfo.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN
                }

                if (removed) {
                    logger.dd { "unpinClip: removed successfully" }
                } else {
                    logger.ww { "unpinClip: target not found" }
                }

                // Runs whether or not a pane was removed, so the pin marks follow the deck in both
                // cases.
                updatePinnedClips()
            } catch (e: Exception) {
                logger.ee(e)
                // Any failure is logged and passed to the pager instead of escaping the coroutine.
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * ピン留めされたクリップの状態を更新
     */
    fun updatePinnedClips() {
        viewModelScope.launch {
            val deck = mainActivityViewModel.deckValue
            // Only MKY_CLIP panes of this tab's account count, matching the panes that unpinClip
            // can remove.
            val clipIds = deck
                .filter { it.type == PaneType.MKY_CLIP && it.accountIdWIN == pagerFragmentViewModel.tabAccountIdWIN }
                .mapNotNull { it.param.clipId }
            logger.dd { "タブ一覧からクリップのIDを収集: $clipIds" }
            _uiState.update { it.copy(pinnedClipIds = clipIds.toSet()) }
        }
    }

    fun addClipToHomeTab(clip: Clip) {
        logger.dd { "addClipToHomeTab: clip=${clip.name}" }

        val usecase = mainUseCaseProvider2.getAddHomeTabUseCase(mainActivityViewModel as ViewModel)
        // The pane's owner is always the default account, while the clip is read through the tab's
        // account.
        val activeAccount = AccountIdWIN.DEFAULT // ホームタブへのピン留めはデフォルトアカウント
        val tabAccount = pagerFragmentViewModel.tabAccountIdWIN

        // The pinned IDs are rebuilt right after this call returns, from whatever the deck holds
        // then.
        usecase.addMkyClipToHome(
            clipId = clip.id,
            name = clip.name,
            ownerAccountIdWIN = activeAccount,
            accountIdWIN = tabAccount,
        )

        // 状態を更新
        updatePinnedClips()
    }

    /**
     * クリップを削除
     */
    fun deleteClip(clip: Clip) {
        logger.dd { "deleteClip: clip=${clip.name}" }
        viewModelScope.launch {
            try {
                // The dialog stays open through the delete and then a 500 ms pause under a second
                // message; the list reloads only after the block completes.
                pagerFragmentViewModel.progressDialog("Deleting...") {
                    setMessage ->
                    val useCase = MkyClipsDeleteUseCase(
                        accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                        clip = clip,
                        lastRequestDelegate = lastRequestDelegate,
                        logger = logger,
                    )
                    useCase.deleteAsync()
                    setMessage("Waiting...")
                    kotlinx.coroutines.delay(500)
                }
                // 削除完了後に一覧を再読み込み
                refresh()
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * ピン留め状態をトグル
     */
    fun toggleClipPinned(clip: Clip) {
        toggleClipPinnedPresenter.toggleClipPinned(clip, this)
    }

    /**
     * 保存済みのクリップ一覧JSONから、指定IDのクリップのJSONを取得
     */
    suspend fun loadClipJson(clipId: String): String? = withContext(kotlinx.coroutines.Dispatchers.Default) {
        // Reads only the stored JSON and never the network. It returns null when nothing is
        // stored, when no element matches, or when parsing throws, for example on an element that
        // is not an object.
        try {
            val repository = MkyClipsRepository(
                accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                logger = logger,
            )
            val currentClipsJson = repository.loadJsonFromFile() ?: return@withContext null

            // JSON配列から対象のクリップを検索
            val json = Json { isLenient = true }
            val jsonArray = json.parseToJsonElement(currentClipsJson).jsonArray
            // Returns the first match only. For clipId "abc", the element {"id":"abc",...} is
            // returned as its serialized string.
            val clipJson = jsonArray.firstOrNull { element ->
                element.jsonObject["id"]?.jsonPrimitive?.content == clipId
            }

            clipJson?.toString()
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            // Unlike the initial load, which passes false, this passes true to the repository.
            loadItems(true)
        }
    }

    override val itemCount: Int get() {
        // Counts the currently published items, so the value is 0 while a load is running.
        return uiState.value.items.size
    }
}
