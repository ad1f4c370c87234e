/*
 * Drives a Compose account picker shown before publishing. showDialog loads the accounts on the
 * given scope, keeps those whose service type is in the requested list, and stores them with the
 * caller's callbacks in a nullable state flow. Handle, called from composition, renders the dialog
 * while that state is non-null. Choosing an account or tapping cross-post clears the state before
 * running the matching callback, and any dismissal clears it too.
 */
package com.fennoria.publish_common.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.core_compose.account_list.AccountListScreen
import com.fennoria.core_compose.account_list.AccountListScreenListener
import com.fennoria.core_compose.account_list.AccountListUiState
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 投稿用アカウント選択ダイアログのプレゼンター
 *
 * - Composable 内で Handle() を呼び出してダイアログをレンダリングする
 * - showDialog() で状態を設定するとダイアログが表示される
 * - アカウント選択・クロスポスト選択時はダイアログを閉じてからコールバックを呼ぶ
 */
class PublishAccountSelectDialogPresenter(
    private val coroutineScope: CoroutineScope,
    private val accountRepository: AccountRepository,
    private val shouldShowCrossPostGuide: () -> Boolean,
    private val onDontShowCrossPostGuideAgain: () -> Unit,
) {
    /**
     * Null means the dialog is hidden, and each completed showDialog replaces any earlier state.
     */
    private val _dialogState = MutableStateFlow<PublishAccountSelectDialogState?>(null)

    /**
     * Dialog を表示する
     *
     * @param win 現在のアカウント WIN
     * @param serviceTypes 表示対象のサービスタイプ
     * @param showCrossPostButton クロスポストボタンを表示するか
     * @param onAccountSelected アカウント選択時のコールバック
     * @param onCrossPostClicked クロスポストクリック時のコールバック
     */
    fun showDialog(
        win: AccountIdWIN?,
        serviceTypes: List<ServiceType>,
        showCrossPostButton: Boolean = true,
        onAccountSelected: (TPAccount) -> Unit,
        onCrossPostClicked: () -> Unit,
    ) {
        // Loading runs inside the coroutine, so the dialog appears only after getAccounts returns,
        // and nothing is shown if the scope is cancelled first.
        coroutineScope.launch {
            val allAccounts = accountRepository.getAccounts()
            // Keeps only accounts whose service type is listed, so an empty serviceTypes list
            // still opens the dialog but with no accounts in it.
            val filteredAccounts = allAccounts.filter { serviceTypes.contains(it.serviceType) }

            val accountListItems =
                filteredAccounts.map { account ->
                    AccountListItem(account, null)
                }

            // The callbacks are stored in the same snapshot as the list, so the listener always
            // answers for the accounts that were actually rendered.
            _dialogState.value =
                PublishAccountSelectDialogState(
                    currentAccountIdWIN = win,
                    accounts = accountListItems,
                    showCrossPostButton = showCrossPostButton,
                    onAccountSelected = onAccountSelected,
                    onCrossPostClicked = onCrossPostClicked,
                )
        }
    }

    /**
     * Dialog を閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * アカウント選択ダイアログをレンダリング
     * Composable 内で呼び出す
     */
    @Composable
    fun Handle() {
        // Collecting the flow here makes the dialog recompose on every state change, and returning
        // early on null removes it from composition.
        val state = _dialogState.collectAsState().value ?: return
        // A dismiss request from the dialog clears the state, which hides it on the next
        // recomposition.
        FennoRiaWideDialog({ dismissDialog() }, null, null, false) {
            accountListContent(state)
        }
    }

    @Composable
    private fun accountListContent(state: PublishAccountSelectDialogState) {
        // The list runs in Publish mode, and the cross-post button appears only when the state
        // asks for it.
        AccountListScreen(
            uiState =
                AccountListUiState(
                    state.accounts,
                    state.currentAccountIdWIN,
                    null,
                    AccountListUiState.AccountListMode.Publish,
                    state.showCrossPostButton,
                ),
            listener =
                object : AccountListScreenListener {
                    // Adding, reordering and sub-menu actions do nothing in this picker.
                    override fun onAddAccountClick() {
                    }

                    override fun onReorderClick() {
                    }

                    override fun onClick(account: TPAccount) {
                        // The dialog is cleared before the callback runs, so it closes even if the
                        // callback throws, and any new state the callback sets is not erased
                        // afterwards.
                        dismissDialog()
                        state.onAccountSelected(account)
                    }

                    override fun onClickSubMenu(
                        menuId: Int,
                        account: TPAccount,
                    ) {
                    }

                    override fun onClickCrossPost() {
                        dismissDialog()
                        state.onCrossPostClicked()
                    }

                    override fun dismiss() {
                        dismissDialog()
                    }
                },
        )
    }
}
