package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.hideRenoteSupported
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import torvanix.api.entity.EmojiReaction
import note.MkyNote
import user.MisskeyUser

class MkyTimelineViewModel(
    override val accountIdWIN: AccountIdWIN,
    paneInfo: PaneInfo,
) : CmpTabContentViewModel(
    paneInfo = paneInfo,
),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {

    override val tapMenuBottomShortcutButtonUIState: MutableStateFlow<TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState> =
        MutableStateFlow(
            TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(
                functions = createFunctionsFromConfig()
            )
        )

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(
            listUiState = ListUiState(
                notLoadedState = NotLoadedState.Loading,
                pullToRefreshState = false,
                autoPagerState = AutoPagerState.Idle,
            ),
            accountSelectionState = null,
        )
    )

    fun subscribeNewMisskeyEmojisLoadedAt() {
        viewModelScope.launch {
            // Each emission reloads the server emojis for this pane; the collector lives as long
            // as viewModelScope.
            eventBus2.newMisskeyEmojisLoadedAt.collect {
                loadMisskeyServerEmojis()
            }
        }
    }

    override fun updateScrollPositionFromScreen(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        super.updateScrollPositionFromScreen(firstVisiblePosition, lastVisiblePosition)
        // Auto-paging is skipped while the pager's current job is running, so scrolling never
        // starts a second load on top of one in flight.
        if (TPConfig2.useAutoPager.value) {
            if (!pagerFragmentViewModel.isCurrentJobRunning()) {
                autoPagerDelegate.fireAutoPager(firstVisiblePosition, lastVisiblePosition)
            }
        }
        // Only panes that can hide renotes and don't show them all need the scroll position
        if (!paneInfo.type.hideRenoteSupported ||
            paneInfo.param.misskeyHideRenoteMode == PaneParam.MisskeyHideRenoteMode.Show
        ) {
            return
        }
        // The position is handed to a coroutine so the scroll callback returns at once; a scroll
        // event can launch one such coroutine.
        viewModelScope.launch {
            updateScrollPositionCoroutine(
                firstVisiblePosition,
                lastVisiblePosition,
                this@MkyTimelineViewModel
            )
        }
    }

    override fun tabChangedLogic() {
        actualTabChangedLogic()
    }

    override suspend fun toot(accountIdWIN: AccountIdWIN, tootData: TootData) {
        val misskeyTootData = tootData as? TootForMisskey ?: return
    }

    override fun isMediaAutoPlayEnabled(): Boolean {
        // Media autoplays only on tabs of the master account.
        return isMasterAccountTab()
    }

    override fun showTlHeaderAndFooterWhenLoadingStarted(): Boolean {
        return true
    }

    override val tapMenuBottomShortcutButtonHostState: Flow<TapMenuShortcutButtonHostState>
        get() = TODO("Not yet implemented")

    fun retry() {
        // Loading is shown before the coroutine starts so the screen changes even before the
        // launched block runs.
        dispatch(Effect.ShowLoading)
        // Main.immediate runs the block at once when already on the main thread, so the empty-list
        // check and the footer update happen in the same frame as the tap.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // An empty list has nothing to put a footer under, so the full loading state is shown;
            // otherwise only the footer shows progress and the loaded notes stay visible.
            if (listData.isEmpty()) {
                dispatch(Effect.ShowLoading)
            } else {
                notifyFooterLoading()
            }
            dispatch(Effect.HideKeyboard)
            loadItems(reload = false)
        }
    }

    companion object {
        /**
         * NONE entries are dropped, so the shortcut bar holds only real actions, in the order of
         * the Misskey tap-menu config.
         */
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
            return buildList {
                TPConfig2.tapMenuButtonConfigForMisskey.functions.forEach {
                    if (it != TapMenuShortcutButtonAction.NONE) {
                        add(it)
                    }
                }
            }
        }
    }

    sealed class Effect {
        data class EditToot(val status: MkyNote) : Effect()
        data class DeleteAndRedraft(val status: MkyNote) : Effect()
        data class OnClickEmojiReaction(val status: MkyNote, val reaction: EmojiReaction) : Effect()
        data object HideKeyboard : Effect()
    }

    fun showDeleteAndEditConfirmDialog(status: MkyNote) {
        viewModelScope.launch {
            showDeleteAndEditConfirmDialogCoroutine(status, this@MkyTimelineViewModel)
        }
    }

    fun showDeleteConfirmDialog(status: MkyNote) {
        viewModelScope.launch {
            showDeleteConfirmDialogCoroutine(this@MkyTimelineViewModel, status)
        }
    }

    fun showFavoriteAccountSelectDialog(status: MkyNote) {
        logger.dd { status.toString() }
        favoriteConfirmPresenter.showFavoriteAccountSelectDialog(status, this@MkyTimelineViewModel)
    }

    fun showFavoriteConfirmDialog(status: MkyNote, dryRun: Boolean) {
        logger.dd { "dryRun:$dryRun status:$status" }
        favoriteConfirmPresenter.showFavoriteConfirmDialog(status, dryRun, this@MkyTimelineViewModel)
    }

    fun showGeneralPurposeAccountSelectDialog(accountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState) {
        _uiState.update { it.copy(accountSelectionState = accountSelectionState) }
    }

    fun showOpenByOtherAccountDialog(status: MkyNote) {
        logger.dd { status.toString() }
        openByOtherAccountPresenter.showAccountSelectDialog(status, this@MkyTimelineViewModel)
    }

    fun showRenoteAccountSelectDialog(status: MkyNote) {
        logger.dd { status.toString() }
        renoteConfirmPresenter.showRenoteAccountSelectDialog(status, this@MkyTimelineViewModel)
    }

    fun showRenoteConfirmDialog(status: MkyNote, dryRun: Boolean, instanceName: String?) {
        logger.dd { "dryRun:$dryRun instanceName:$instanceName status:$status" }
        renoteConfirmPresenter.showRenoteConfirmDialog(status, this@MkyTimelineViewModel, dryRun, instanceName)
    }

    fun showRenotedUsersDialog(status: MkyNote) {
        renotedUsersDialogPresenter.showDialog(status, this@MkyTimelineViewModel)
    }

    fun showSearchAroundNotesDialog(status: MkyNote) {
        searchAroundNotesDialogPresenter.showSearchAroundNotesDialog(status, this@MkyTimelineViewModel)
    }

    fun showUserSubMenuDialog(user: MisskeyUser) {
        // The instance name comes from the tab's account, which can differ from this pane's
        // account.
        showUserSubMenuDialog(ScreenNameMkyUserWIN(user, pagerFragmentViewModel.tabAccountIdWIN.instanceName)) {}
    }

    fun showUserSubMenuDialog(userWIN: ScreenNameMkyUserWIN, onUpdated: () -> Unit) {
        // After the sub-menu changes a user, every row is rebound before the caller's callback
        // runs, so the callback sees the redrawn list.
        userSubMenuPresenter.showUserSubMenu(userWIN, this@MkyTimelineViewModel) {
            redraw()
            onUpdated()
        }
    }

    fun showUserTimeline(user: MisskeyUser) {
        dispatch(Effect.ShowUserTimeline(user.toUserWrap, false))
    }

    override fun startInitialLoader() {
        logger.dd { "START" }
        // Emoji updates are subscribed before the first load, so an emoji set that arrives later
        // still reloads the emojis for this pane.
        subscribeNewMisskeyEmojisLoadedAt()
        // Start-up work runs on IO because the follow-relation load and emoji load are synchronous
        // calls made in this block.
        viewModelScope.launch(Dispatchers.IO) {
            run {
                val followRelationRepository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
                // The follow relations are loaded before the items, and only when not already
                // loaded, so notes can be drawn with relation data from the first page.
                if (!followRelationRepository.isLoaded()) {
                    followRelationRepository.loadSync()
                }
            }
            // Server emojis are loaded before the first page so note text can show custom emojis
            // on first draw.
            loadMisskeyServerEmojis()
            loadItems(false)
        }
    }

    fun startSearchAroundNotes(params: SearchAroundNotesPresenter2.SearchParams) {
        logger.dd { params.toString() }
        // The progress dialog is shown on the calling thread before the IO search starts, so it is
        // visible for the whole search.
        searchProgressDialogPresenter.showSearchProgressDialog()
        viewModelScope.launch(Dispatchers.IO) {
            searchAroundNotesCoroutine(this@MkyTimelineViewModel, params)
        }
    }

    fun toggleExcludeChannelNotes(current: Boolean, paneInfo: PaneInfo) {
        logger.dd { "exclude-channel：$current" }
        // The flag is stored as the negation of the value the caller passes, so the caller must
        // pass the state shown before the tap.
        paneInfo.param.excludeChannelNotes = !current
        // The deck is saved only for the home deck, so on other decks the change lasts only while
        // the pane stays in memory.
        if (mainActivityViewModel.isHomeDeck()) {
            mainActivityViewModel.saveDeckIfHome()
        }
        // The notes are rebound to apply the new filter, and the tab title is updated because it
        // reflects the pane settings.
        redraw()
        mainActivityViewModel.updateTabTitle()
    }

    fun toggleRenote(current: Boolean, paneInfo: PaneInfo) {
        logger.dd { "retweetDisabled：$current" }
        // Same rule as for channel notes: the stored flag is the opposite of the passed value.
        paneInfo.param.retweetDisabled = !current
        if (mainActivityViewModel.isHomeDeck()) {
            mainActivityViewModel.saveDeckIfHome()
        }
        redraw()
        mainActivityViewModel.updateTabTitle()
    }

    fun unpinNote(misskeyNote: MkyNote) {
        viewModelScope.launch {
            unpinNoteCoroutine(misskeyNote, this@MkyTimelineViewModel)
        }
    }

    @Composable
    fun ComposeUi(
    ) {

        scrollPosition.Sync(listState = listState)

        ObserveObjectAction(
            factory = { paneInfo.getObjectAction() },
            modifier = Modifier.fillMaxSize()
        ) {
            TimelinePaneList2(
                state = uiState.uiState.listUiState,
                listState = listState,
                headerSetter = headerListComposeTweakSetterPF!!,
                footerSetter = footerListComposeTweakSetterPF!!,
                reloadClick = { retry() },
            )
        }

        // The shortcut button is composed only while the UI state asks to show it; collectAsState
        // recomposes when that flag changes.
        if (tapMenuBottomShortcutButtonUIState.collectAsState().value.showTapMenuShortcutButton) {
            TapMenuShortcutButtonCompose(viewModel = this, modifier = Modifier.fillMaxSize())
        }
    }

    data class UiState(
        val listUiState: ListUiState<MkyNoteUI> = ListUiState(
            notLoadedState = NotLoadedState.Loading,
            pullToRefreshState = false,
            autoPagerState = AutoPagerState.Idle,
        ),
        val accountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
    )

    override fun redraw() {
        obtainListLaunchInViewModel().launch {
            // Every item in listData is cast to ListVH, so an item of any other type throws here.
            listData.indices.forEach {
                (listData[it] as ListVH).rebind()
            }
        }
    }
}
