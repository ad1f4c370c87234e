/*
 * Keeps the account whose alias dialog is open in a nullable state flow, and draws that dialog in
 * Compose while the value is non-null. showDialog looks up the account and sets the state, or
 * posts a not-found snackbar when the lookup returns null. dismissDialog clears the state.
 * Confirming trims the typed text, saves it through changeAccountAlias, clears the state, then
 * calls onAccountAliasChanged and onDialogDismissed in that order. The negative action only clears
 * the state and calls onDialogDismissed.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AccountAliasStrings
import resources.Res.string as CommonStrings
import resources.editAccountAlias
import resources.ok
import resources.cancel

/**
 * アカウントエイリアス編集ダイアログのプレゼンター。
 */
class AccountAliasEditPresenter(
    private val accountRepository: AccountRepository,
    private val snackbarEventBus: SnackbarEventBus,
    private val logger: MyLogger = MyLogger("ChangeAccountAliasPresenter"),
) {
    /**
     * Null means no dialog is shown; a non-null value carries the account being edited and is the
     * single source the composable reads.
     */
    private val _dialogState = MutableStateFlow<AccountAliasEditDialogState?>(null)

    val dialogState: StateFlow<AccountAliasEditDialogState?> = _dialogState.asStateFlow()

    /** アカウントエイリアス編集ダイアログを表示（アカウントはリポジトリから取得） */
    suspend fun showDialog(accountIdWIN: AccountIdWIN) {
        // A null result leaves the dialog state unchanged, so a dialog that is already open stays
        // open and only the snackbar reports the missing account.
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        if (account != null) {
            logger.dd { "showChangeAccountAliasDialog: account=${account.screenNameWIN}" }
            _dialogState.value = AccountAliasEditDialogState(account = account)
        } else {
            logger.ww { "showChangeAccountAliasDialog: account is null for accountIdWIN=$accountIdWIN" }
            snackbarEventBus.showSnackbar("アカウントが見つかりません")
        }
    }

    /** ダイアログを非表示 */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /** アカウントエイリアスをリポジトリに保存してスナックバー通知 */
    suspend fun changeAccountAlias(accountIdWIN: AccountIdWIN, aliasText: String?): Boolean {
        // A null aliasText is passed to the repository unchanged. The snackbar then names デフォルト,
        // so null gives 「デフォルト」 and "Work" gives 「Work」. A false result always reports the
        // not-found message.
        val saveResult = accountRepository.saveAccountAlias(accountIdWIN, aliasText)
        return if (saveResult) {
            val aliasName = aliasText ?: "デフォルト"
            snackbarEventBus.showSnackbar("エイリアスを「$aliasName」に変更しました")
            true
        } else {
            snackbarEventBus.showSnackbar("アカウントが見つかりません")
            false
        }
    }

    /**
     * Composable UI for handling account alias change dialog.
     * Shows an OutlinedTextField input dialog while a dialog state is set.
     */
    @Composable
    fun HandleChangeAccountAliasDialog(
        onAccountAliasChanged: () -> Unit,
        onDialogDismissed: () -> Unit = {},
    ) {
        // Collecting here makes every showDialog or dismissDialog call recompose this function;
        // while the value is null nothing below is drawn.
        val dialogState by this.dialogState.collectAsState()
        val coroutineScope = rememberCoroutineScope()

        dialogState?.let { dialogState ->
            val screenName = "@${dialogState.account.screenNameWIN.stripTwTaiBsInstance}"
            val accountAliasOrScreenName = dialogState.account.getAccountAliasOrScreenName()
            // Keyed to nothing, so the text persists while the dialog stays composed; it starts
            // from the saved alias, or empty when none is set.
            var editingAlias by remember {
                mutableStateOf(dialogState.account.accountAlias ?: "")
            }

            // The onDismiss lambda is the path that saves; negativeAction closes the dialog
            // without touching the repository.
            FennoRiaDialog(
                title = "${stringResource(AccountAliasStrings.editAccountAlias)} - $accountAliasOrScreenName",
                content = {
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        OutlinedTextField(
                            value = editingAlias,
                            onValueChange = { editingAlias = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(text = "エイリアス") },
                            placeholder = { Text(text = screenName) },
                            singleLine = true,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "アカウントの表示名を変更できます。空の場合は${screenName}が表示されます。",
                            modifier = Modifier.padding(horizontal = 4.dp),
                        )
                    }
                },
                onDismiss = {
                    coroutineScope.launch {
                        // 空白のみの入力はエイリアスなし(null)として保存する
                        val trimmedAlias = editingAlias.trim()
                        // For example "  Work " is saved as "Work", while "" or "   " is saved as
                        // null.
                        val newAlias = if (trimmedAlias.isEmpty()) null else trimmedAlias
                        // The returned Boolean is not checked; the user learns of success or
                        // failure only through the snackbar posted inside changeAccountAlias.
                        changeAccountAlias(dialogState.account.accountIdWIN, newAlias)
                        // Clearing the state after the save drops the dialog from composition,
                        // which also discards the remembered editingAlias, so the next showDialog
                        // starts again from the stored alias.
                        dismissDialog()
                        onAccountAliasChanged()
                        onDialogDismissed()
                    }
                },
                positiveText = stringResource(CommonStrings.ok),
                cancelable = true,
                negativeText = stringResource(CommonStrings.cancel),
                negativeAction = {
                    dismissDialog()
                    onDialogDismissed()
                },
            )
        }
    }
}
