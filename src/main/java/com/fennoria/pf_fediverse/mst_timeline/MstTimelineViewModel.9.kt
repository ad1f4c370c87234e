package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2

import torvanix.api.entity.Account
import torvanix.api.entity.Status

import misskey.MkyNote
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class MstTimelineViewModel : CmpTabContentViewModel(
    pagerFragmentViewModelProvider = provider<MstTimelineFragmentViewModel>(),
),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {
    companion object {
        /**
         * NONE entries are dropped, so the shortcut bar lists only real actions. A config of all
         * NONE gives an empty list.
         */
        fun createFunctionsFromConfig() = TPConfig2.tapMenuButtonConfigForMastodon.functions
            .mapNotNull { if (it != TapMenuShortcutButtonAction.NONE) it else null }
    }

    /**
     * One-shot UI actions the screen performs on the view model's behalf, such as opening another
     * account's view or editing a toot.
     */
    sealed class Effect {
        data class OpenWithOtherMastodonAccount(val status: Status, val account: TPAccount) : Effect()
        data class OpenWithOtherMisskeyAccount(val note: MkyNote, val account: TPAccount) : Effect()
        data class EditToot(val status: Status) : Effect()
        data class DeleteAndRedraft(val status: Status) : Effect()
        data class OpenExternalBrowser(val url: String) : Effect()
        data class OpenInternalPostViewOrExternalBrowser(val url: String) : Effect()
        data object HideKeyboard : Effect()
        data class OpenOriginalPostConversation(val accountIdWIN: AccountIdWIN, val paneType: PaneType, val postId: String) : Effect()
    }

    override fun startInitialLoader() {
        logger.dd { "startInitialLoader" }
        viewModelScope.launch(Dispatchers.IO) {
            // Repositoryの初期化待ち
            val repository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
            // Loading the follow-relation repository before the first item load lets item
            // processing see follow state; when it is already loaded, the blocking loadSync is
            // skipped. This runs on the IO dispatcher, so the blocking call stays off the main
            // thread.
            if (!repository.isLoaded()) repository.loadSync()
            // ロード
            loadItems(false)
        }
    }

    fun showFavoriteAccountSelectDialog(status: Status) {
        favoriteConfirmPresenter.showFavoriteAccountSelectDialog(status, this)
    }

    fun showFavoriteConfirmDialog(status: Status) {
        favoriteConfirmPresenter.showFavoriteConfirmDialog(status, this)
    }

    fun showFavoritedUsersDialog(status: Status) {
        favoritedUsersDialogPresenter.showDialog(status, this)
    }

    fun showOpenByOtherAccountDialog(status: Status) {
        openByOtherAccountPresenter.showAccountSelectDialog(status, this)
    }

    fun showUserClickMenuDialog(account: Account) {
        userClickMenuPresenter.showUserClickMenu(account, this)
    }

    fun showUserSubMenuDialog(account: Account) {
        // The user is paired with the instance name of the tab's account. The change listener here
        // does nothing.
        showUserSubMenuDialog(ScreenNameMstUserWIN(account, pagerFragmentViewModel.tabAccountIdWIN.instanceName)) { }
    }

    fun showUserSubMenuDialog(win: ScreenNameMstUserWIN, userChangedListener: () -> Unit) {
        userSubMenuPresenter.showUserSubMenu(
            screenNameMstUserWIN = win,
            viewModel = this,
            userChangedListener = userChangedListener
        )
    }

    fun showSearchAroundTootsDialog(status: Status) {
        searchAroundTootsDialogPresenter.showSearchAroundTootsDialog(status, this)
    }

    fun startSearchAroundToots(params: SearchAroundTootsPresenter2.SearchParams) {
        // The parameter dialog is closed before the progress dialog opens, so the two are never
        // shown together. The search itself runs on the IO dispatcher.
        hideSearchAroundTootsDialog()
        logger.dd { "params[$params]" }
        searchProgressDialogPresenter.showSearchProgressDialog()
        viewModelScope.launch(Dispatchers.IO) {
            searchAroundTootsBlock(params)
        }
    }

    override fun tabChangedLogic() {
        actualTabChangedLogic()
    }


    fun toggleBoost(enabled: Boolean, paneInfo: PaneInfo) {
        logger.dd { "enabled[$enabled], paneInfo[$paneInfo]" }
        // The flag is stored inverted: enabling boosts clears retweetDisabled. The deck is saved
        // right after, so a home deck keeps the new value.
        paneInfo.param.retweetDisabled = !enabled
        if (mainActivityViewModel.isHomeDeck()) mainActivityViewModel.saveDeckIfHome()
        // The pager fragment keeps its own PaneInfo, so the flag is copied there as well. Its JSON
        // is then rebuilt so the serialized form matches the new flag.
        pagerFragmentViewModel.paneInfo.param.retweetDisabled = paneInfo.param.retweetDisabled
        pagerFragmentViewModel.recreatePaneInfoJson()

        // Redraw comes after both PaneInfo copies are updated, so the list and tab title reflect
        // the new boost setting.
        redraw()
        mainActivityViewModel.updateTabTitle()
    }


    override fun updateScrollPositionFromScreen(pos: Int, y: Int) {
        super.updateScrollPositionFromScreen(pos, y)

        // Auto paging fires only when enabled in config and no pager job is running, so repeated
        // scroll events during a load do not start overlapping page fetches.
        if (TPConfig2.useAutoPager.value && !pagerFragmentViewModel.isCurrentJobRunning()) {
            autoPagerDelegate.fireAutoPager(pos, y)
        }
    }

    override val tapMenuBottomShortcutButtonUIState: MutableStateFlow<TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState> = MutableStateFlow(
        TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(
            enabled = TPConfig2.tapMenuShowShortcutMenuOnBottomOfTapMenuDialogForMastodon.value,
            functions = createFunctionsFromConfig(),
        )
    )

    override val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    /**
     * Only this dialog state field is replaced, and update applies the copy atomically against
     * concurrent state changes.
     */
    override fun showGeneralPurposeAccountSelectDialog(state: GeneralPurposeConfirmDialogWithAccountSelectionState) {
        _uiState.update { it.copy(generalPurposeConfirmDialogWithAccountSelectionState = state) }
    }
}
