/*
 * Shows the reorder dialog from Compose state instead of a fragment. Calling show loads accounts
 * into the presenter's own view model and raises the flag. HandleAccountReorderDialog must be
 * placed in a composition, and it draws the dialog while the flag is true.
 */
package com.fennoria.core_compose.account_reorder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.fennoria.core_compose.FennoRiaWideDialog
import jp.quasatro.util.MyLogger

@Suppress("FunctionName")
class AccountReorderPresenter {
    private val logger = MyLogger("AccountReorderPresenter")

    private val _showDialog = mutableStateOf(false)

    /**
     * One view model is created directly per presenter and reused for every show, so each show
     * reloads it.
     */
    private val viewModel = AccountReorderViewModel()

    fun show() {
        viewModel.loadAccounts()
        _showDialog.value = true
    }

    fun dismiss() {
        _showDialog.value = false
    }

    @Composable
    fun HandleAccountReorderDialog(onConfirmed: () -> Unit = {}) {
        // Reading the state value here makes this composable recompose whenever show or dismiss
        // flips it.
        if (_showDialog.value) {
            AccountReorderDialog(
                onDismiss = { dismiss() },
                onConfirmed = {
                    logger.dd { "Account reorder confirmed" }
                    onConfirmed()
                    dismiss()
                },
            )
        }
    }

    @Composable
    private fun AccountReorderDialog(
        onDismiss: () -> Unit,
        onConfirmed: () -> Unit,
    ) {
        FennoRiaWideDialog(
            onDismissRequest = onDismiss,
            false,
            content = {
                AccountReorderScreen(
                    viewModel = viewModel,
                    onConfirm = {
                        if (viewModel.confirmReorder()) {
                            onConfirmed()
                        }
                    },
                    onCancel = onDismiss,
                )
            },
        )
    }
}
