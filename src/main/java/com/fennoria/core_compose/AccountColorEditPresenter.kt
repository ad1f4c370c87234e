/*
 * Drives a dialog for editing an account's color. showDialog looks up the account and publishes it
 * as dialog state; if the lookup fails, it shows a snackbar and leaves the state unchanged. The
 * composable collects that state and draws a color picker only while it is non-null. Picking a
 * color saves it, clears the state, then runs the caller's callbacks in order. Saves go through
 * changeAccountColor, which reports failure with a snackbar.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.util.accountAliasOrScreenName
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.account_color

class AccountColorEditPresenter(
    private val accountRepository: AccountRepository,
    private val snackbarEventBus: SnackbarEventBus,
    private val logger: MyLogger = MyLogger("AccountColorEditPresenter"),
) {
    /**
     * Null means no dialog; showDialog, the composable and dismissDialog share only this flow.
     */
    private val _dialogState = MutableStateFlow<AccountColorEditDialogState?>(value = null)
    val dialogState: StateFlow<AccountColorEditDialogState?> = _dialogState.asStateFlow()

    suspend fun showDialog(accountIdWIN: AccountIdWIN) {
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        if (account == null) {
            logger.ww {
                "showAccountColorEditDialog: account is null for accountIdWIN=$accountIdWIN"
            }
            snackbarEventBus.showSnackbar("アカウントが見つかりません")
            return
        }

        logger.dd { "showAccountColorEditDialog: account=${account.screenNameWIN}" }
        _dialogState.value =
            AccountColorEditDialogState(
                account = account,
            )
    }

    @Composable
    fun HandleAccountColorEditDialog(
        onAccountColorChanged: () -> Unit,
        onDialogDismissed: () -> Unit = {},
    ) {
        val dialogState = dialogState.collectAsState().value
        val scope = rememberCoroutineScope()
        if (dialogState == null) return

        // A null stored color falls back to the transparent constant, so the picker always
        // receives a color.
        val initialColor =
            TPColor(dialogState.account.accountColor ?: TPColor.COLOR_TRANSPARENT.value)
        val alias = dialogState.account.accountAliasOrScreenName
        val title = "${stringResource(Res.string.account_color)} - $alias"

        MaterialColorPicker(
            title = title,
            onColorSelected = { selectedColor ->
                scope.launch {
                    // The Boolean result is not checked, so the dialog closes and both callbacks
                    // run whether or not the save succeeded.
                    changeAccountColor(dialogState.account.accountIdWIN, selectedColor.value)
                    dismissDialog()
                    onAccountColorChanged()
                    onDialogDismissed()
                }
            },
            onDismiss = {
                dismissDialog()
                onDialogDismissed()
            },
            currentColor = initialColor,
            freeColor = initialColor,
            onClickResetFreeColor = {
                scope.launch { changeAccountColor(dialogState.account.accountIdWIN, null) }
            },
        )
    }

    suspend fun changeAccountColor(
        accountIdWIN: AccountIdWIN,
        newColor: Int?,
    ): Boolean {
        // True only when the repository reports the save; otherwise the same snackbar text as a
        // failed lookup is shown.
        if (accountRepository.saveAccountColor(accountIdWIN, newColor)) {
            return true
        }

        snackbarEventBus.showSnackbar("アカウントが見つかりません")
        return false
    }

    fun dismissDialog() {
        // With null state, the composable returns early on its next recomposition, removing the
        // picker.
        _dialogState.value = null
    }
}
