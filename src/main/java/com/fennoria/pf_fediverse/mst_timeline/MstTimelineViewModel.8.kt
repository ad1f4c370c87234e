package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.getToUserWrap
import com.fennoria.core_fediverse.util.convertBskyAppUrlToAtUri
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.lazy_column.replaceItemAt
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Instance
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.emoji_reaction_not_available
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class MstTimelineViewModel :
    CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {

    companion object {
        // config
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> =
            TPConfig2.tapMenuButtonConfigForMastodon.functions
                .toList()
                .filter { it != TapMenuShortcutButtonAction.NONE }
    }

    /**
     * Must be set before any state update or redraw call; reading it earlier throws.
     */
    private lateinit var _uiState: MutableStateFlow<UiState>
    private lateinit var _paneInfo: PaneInfo

    private var json: String? = null
    private var mInstanceInfo: Instance? = null

    // UiState
    fun setUiState(redraw: (UiState) -> UiState) {
        // update retries the lambda on concurrent changes, so redraw must have no side effects.
        _uiState.update {
            redraw(it)
        }
    }

    fun setPaneInfo(paneInfo: PaneInfo) {
        _paneInfo = paneInfo
    }

    fun setMInstanceInfo(instance: Instance?) {
        mInstanceInfo = instance
    }

    fun setJson(json: String?) {
        this.json = json
    }

    override fun replaceItems(newItems: List<ListData>) {
        logger.dd { "[NEW_ITEMS] REPLACE_ITEMS new_count:${newItems.size}" }
        // 重複削除
        val replaceItems = newItems.distinctBy { it.key }
        _uiState.update {
            it.copy(items = replaceItems)
        }
    }

    override fun replaceItemAt(
        index: Int,
        newItem: (ListData) -> ListData
    ) {
        _uiState.update {
            val newItems = it.items.replaceItemAt(index, newItem)
            it.copy(items = newItems)
        }
    }

    fun searchAroundPosts(status: Status) {
        tootTapMenuPresenter.dismissDialog()
        val searchAroundTootsPresenter = SearchAroundTootsPresenter2(logger)
        val searchTarget = searchAroundTootsPresenter.gatherAroundSearchTarget(status)
        logger.dd { searchTarget.toString() }
        // With exactly one candidate user the search starts at once; with zero or several, the
        // dialog lets the user choose instead.
        if (searchTarget.users.size == 1) {
            val user = searchTarget.users[0]
            // Only one user was gathered, so the first status is taken as its pair; this assumes
            // statuses holds at least one entry whenever users has exactly one.
            val status = searchTarget.statuses[0]
            val searchParams = searchAroundTootsPresenter.createSearchParams(user = user, status = status)
            startSearchAroundToots(searchParams)
        } else {
            showSearchAroundTootsDialog(status)
        }
    }

    // 絵文字リアクションがサポートされないインスタンスに対するメッセージ表示
    fun showEmojiReactionNotAvailableSnackbar() {
        // getString suspends, so the message is resolved inside a coroutine.
        viewModelScope.launch {
            pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.emoji_reaction_not_available))
        }
    }

    fun openOriginalPost(url: String) {
        fun convertFallback() {
            dispatch(Effect.OpenExternalBrowser(url))
        }

        // Convert a link to the bsky app into an "at://" URI
        val atUri = convertBskyAppUrlToAtUri(url)
        if (atUri != null) {
            // Find Bsky account
            val bsAccount = SharedCoreAccountProviderProvider.accountRepository.accounts.firstOrNull { it.serviceType == ServiceType.Bluesky }
            if (bsAccount != null) {
                // open conversation of bsky using this account
                val paneType = PaneType.BS_CONVERSATION
                dispatch(Effect.OpenOriginalPostConversation(bsAccount.accountIdWIN, paneType, atUri))
            } else {
                // With no Bluesky account the post cannot be opened in the app, so it falls back
                // to the browser.
                convertFallback()
            }
        } else {
            convertFallback()
        }
    }

    override fun recreateTapMenuBottomShortcutButtonUIState() {
        tapMenuBottomShortcutButtonUIState.value =
            TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(createFunctionsFromConfig())
    }

    @OptIn(ExperimentalTime::class)
    override fun redraw() {
        super.redraw()
        _uiState.update {
            it.copy(
                uiConfig = ComposeUIConfig(redrawTick = Clock.System.now().toEpochMilliseconds()),
            )
        }
    }

    fun redrawByConfig() {
        _uiState.update {
            it.copy(
                uiConfig = ComposeUIConfig(redrawTick = it.uiConfig.redrawTick + 1),
            )
        }
    }

    override fun refresh() {
        logger.dd { "refresh()" }
        viewModelScope.launch {
            // true asks for a full reload instead of appending to the current items.
            loadItems(true)
        }
    }

    fun reloadStatus(
        status: Status,
        showLoadedSnackbar: Boolean
    ) {
        viewModelScope.launch {
            withNetworkActioning {
                reloadStatusAction(status, showLoadedSnackbar)
            }
        }
    }

    fun removeBookmark(status: Status, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                removeBookmarkAction(status, accountIdWIN)
            }
        }
    }

    fun removeFavorite(status: Status, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                removeFavoriteAction(status, accountIdWIN)
            }
        }
    }

    fun showColorLabelSettingDialog(status: Status) {
        // A status without an account opens no dialog.
        showColorLabelSettingDialogForUser(status.account ?: return)
    }

    fun showColorLabelSettingDialogForUser(account: Account) {
        colorLabelSettingPresenter.showColorLabelSettingDialog(
            account.getToUserWrap(),
            pagerFragmentViewModel.tabAccountInstanceName,
            { redraw() },
        )
    }

    // # BOOST
    fun showBoostConfirmDialog(status: Status) {
        boostConfirmPresenter.showBoostConfirmDialog(status = status, mastodonTimelineViewModelInterface = this)
    }

    fun showBoostAccountSelectDialog(status: Status) {
        boostConfirmPresenter.showBoostAccountSelectDialog(status = status, mastodonTimelineViewModelInterface = this)
    }

    fun showBoostedUsersDialog(status: Status) {
        boostedUsersDialogPresenter.showDialog(status, this)
    }

    // # BOOKMARK
    fun showBookmarkConfirmDialog(status: Status) {
        bookmarkConfirmPresenter.showBookmarkConfirmDialog(status = status, mastodonTimelineViewModelInterface = this)
    }

    fun showBookmarkAccountSelectDialog(status: Status) {
        bookmarkConfirmPresenter.showBookmarkAccountSelectDialog(status = status, mastodonTimelineViewModelInterface = this)
    }

    // # COPY TEXT
    fun showCopySelectionDialog(status: Status) {
        copySelectionDialogPresenter.showCopySelectionDialog(status = status)
    }

    fun showDeleteConfirmDialog(status: Status) {
        // The tap menu is hidden before the confirmation alert appears, so the alert is not shown
        // over it.
        hideStatusTapMenu()
        viewModelScope.launch {
            // A status with no account has no author to delete as, so nothing happens and no
            // confirmation is shown.
            val accountIdWin = status.account?.accountWithHost ?: return@launch
            val confirmed = showInfoAlertCancellable(AlertStringHolder.Text(AlertString.IA_CONFIRM_DELETE_TOOT))
            if (confirmed) {
                withNetworkActioning {
                    val client = StatusActionsMastodon(statusActionsCoreContextMst())
                    // The request runs only after the user confirms, and always under the posting
                    // account's host.
                    client.deleteStatus(accountIdWin = accountIdWin, statusId = status.id)
                }
            }
        }
    }

    // # Confirm dialog
    fun showAccountSelectionDialog() {
        _uiState.update { state ->
            state.copy(
                confirmDialogWithAccountSelectionState = (state.confirmDialogWithAccountSelectionState)?.copy(isAccountSelectMode = true)
            )
        }
    }
}
