/*
 * Shows an account-switch confirmation dialog driven by a nullable state flow. showDialog stores
 * both accounts and a callback, Handle composes the dialog while the state is set, and
 * dismissDialog clears it. Handle has to be in the composition for showDialog to show anything.
 */
package com.fennoria.publish_common.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.domain.TPAccount
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.change_account
import resources.post_change_account_confirm_message
import resources.screen_change_account_confirm

/**
 * アカウント切替確認ダイアログを出すための Presenter
 */
class ChangeAccountConfirmDialogPresenter() {
    /**
     * Null means no dialog, and only one request is held, so a second showDialog replaces the
     * first.
     */
    private val _dialogState = MutableStateFlow<ChangeAccountConfirmDialogState?>(null)

    @Composable
    fun Handle() {
        // A null state means no dialog is composed at all, so visible is always true when it is.
        val dialogState = _dialogState.collectAsState().value
        if (dialogState != null) {
            // Both actions clear the state first, and only the positive one then runs onConfirmed.
            // Because of that order, a showDialog called from inside that callback is not wiped
            // out.
            FennoRiaDialogWithAccountTitle(
                visible = true,
                account = dialogState.currentAccount,
                accountTitle = stringResource(Res.string.screen_change_account_confirm),
                message = buildAnnotatedString {
                    // The message names the new account's service type by its rawValue, filled
                    // into the localized format string.
                    append(
                        stringResource(
                            Res.string.post_change_account_confirm_message,
                            dialogState.newAccount.serviceType.rawValue
                        )
                    )
                },
                positiveAction = {
                    dismissDialog()
                    dialogState.onConfirmed()
                },
                positiveLabel = stringResource(Res.string.change_account),
                negativeVisible = true,
                negativeLabel = stringResource(Res.string.cancel),
                negativeAction = { dismissDialog() },
            )
        }
    }

    fun showDialog(currentAccount: TPAccount, newAccount: TPAccount, onConfirmed: () -> Unit) {
        _dialogState.value = ChangeAccountConfirmDialogState(
            currentAccount = currentAccount,
            newAccount = newAccount,
            onConfirmed = onConfirmed,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
