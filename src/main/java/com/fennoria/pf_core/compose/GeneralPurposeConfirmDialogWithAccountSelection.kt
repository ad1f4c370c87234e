/*
 * Shows a confirm dialog headed by an account and, when asked, an account picker limited to the
 * state's service types. Both dialogs follow flags in
 * GeneralPurposeConfirmDialogWithAccountSelectionState, and the state's callbacks carry each
 * action back. Confirming calls onConfirmClick and then onDismiss. Picking an account calls
 * onAccountSelected and then onDismiss. The select button only calls onShowAccountSelectionDialog.
 */
package com.fennoria.pf_core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_compose.FennoRiaAccountListDialog
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import res.Res.string as PresenterStringResourceId
import res.FediverseRepoListViewTitle
import res.FediverseRepoViewTitle
import res.UserHasWatchingIcon

@Composable
fun GeneralPurposeConfirmDialogWithAccountSelection(
    state: GeneralPurposeConfirmDialogWithAccountSelectionState,
) {
    // Returning here skips the repository lookup when neither dialog is to be shown.
    if (!state.showDialog && !state.showAccountSelectDialog) {
        // 両方オフなので非表示
        MyLog.dd { "GeneralPurposeConfirmDialogWithAccountSelection: 両方オフなので非表示" }
        return
    }

    val accountRepository = koinInject<AccountRepository>()
    val accountCount = accountRepository.getAccountCount(*state.serviceTypes.toTypedArray())
    // The select button needs at least two matching accounts and a picker title, so a single
    // matching account (count 1) gets no button.
    val showSelectButton = accountCount >= 2 && state.accountSelectionDialogTitle != null
    val account = state.account
    // Visibility comes from showDialog alone, so this dialog can be hidden while the picker is
    // shown.
    FennoRiaDialogWithAccountTitle(
        show = state.showDialog,
        account = account,
        message = buildAnnotatedString { append(state.message) },
        onAction = {
            state.onConfirmClick()
            state.onDismiss()
        },
        okButtonText = stringResource(PresenterStringResourceId.UserHasWatchingIcon),
        okButtonAutoEnabled = true,
        cancelButtonText = stringResource(PresenterStringResourceId.FediverseRepoListViewTitle),
        onDismiss = state.onDismiss,
        showSelectButton = showSelectButton,
        selectButtonText = stringResource(PresenterStringResourceId.FediverseRepoViewTitle),
        onShowAccountSelection = { state.onShowAccountSelectionDialog() },
    )

    // The picker also needs a title, so showAccountSelectDialog without one shows nothing more.
    // The state's current account id is passed in, or null when there is no account.
    if (state.showAccountSelectDialog && state.accountSelectionDialogTitle != null) {
        MyLog.dd { "GeneralPurposeConfirmDialogWithAccountSelection: アカウント選択ダイアログ表示" }
        FennoRiaAccountListDialog(
            title = state.accountSelectionDialogTitle,
            accountList = accountRepository.getAccounts().filter { state.serviceTypes.contains(it.serviceType) },
            WINOfKnownAccount = state.account?.accountIdWIN,
            onSelected = { tpAccountToProcess ->
                state.onAccountSelected(tpAccountToProcess)
                state.onDismiss()
            },
            onDismiss = { state.onDismiss() }
        )
    }
}
