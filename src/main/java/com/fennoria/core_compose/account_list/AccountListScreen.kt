package com.fennoria.core_compose.account_list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.SharedResourceUtil2
import androidx.compose.ui.graphics.Color

/**
 * The account list: a title, one row per account (icon and name; a tap selects it, a long tap
 * opens its menu), then the buttons that the list's mode offers.
 */
@Composable
fun AccountListScreen(
    uiState: AccountListUiState,
    listener: AccountListScreenListener,
) {
    val theme = Theme.currentTheme
    Column(Modifier.fillMaxWidth().background(theme.systemBackgroundColor.toColor)) {
        AccountListTitleRow(theme, uiState.title)
        HorizontalDivider()
        LazyColumn(Modifier.weight(1f, fill = false)) {
            itemsIndexed(uiState.items, key = { _, item -> item.account.accountIdWIN.toString() }) { index, item ->
                AccountListRow(index, item, item.account.accountIdWIN == uiState.currentAccountIdWIN, listener)
            }
        }
        HorizontalDivider()
        Row(Modifier.fillMaxWidth().padding(4.dp), horizontalArrangement = Arrangement.End) {
            when (uiState.mode) {
                AccountListUiState.AccountListMode.AccountManager -> {
                    TextButton(onClick = listener::onReorderClick) { Text(stringResource(R.string.account_reorder)) }
                    TextButton(onClick = listener::onAddAccountClick) { Text(stringResource(R.string.account_add)) }
                }
                AccountListUiState.AccountListMode.Publish ->
                    if (uiState.showCrossPostButton) {
                        TextButton(onClick = listener::onClickCrossPost) { Text(stringResource(R.string.cross_post)) }
                    }
                AccountListUiState.AccountListMode.SimpleSelection -> {}
            }
            TextButton(onClick = listener::dismiss) { Text(stringResource(R.string.common_close)) }
        }
    }
}

@Composable
private fun AccountListRow(
    index: Int,
    item: AccountListItem,
    isCurrent: Boolean,
    listener: AccountListScreenListener,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (isCurrent) Theme.BG_COLOR_FOR_SELECTION.toColor.copy(alpha = 0.3f) else androidx.compose.ui.graphics.Color.Transparent)
            .clickable { listener.onClick(item.account) }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountListAccountIcon(48.dp, item)
        AccountListAccountName(item.account, 1f, Modifier.weight(1f).padding(start = 8.dp), item.accountError)
        TextButton(onClick = { listener.onClickSubMenu(index, item.account) }, modifier = Modifier.size(48.dp)) {
            Text("⋮")
        }
    }
}

/**
 * The account manager's list with its account menu and the delete confirmation.
 */
@Composable
fun AccountListScreen(
    uiModel: AccountListUiState,
    listener: AccountListScreenListener,
    showSubMenuDialog: Boolean,
    subMenuAccount: TPAccount?,
    onSubMenuDismiss: () -> Unit,
    onShowDeleteConfirmDialog: () -> Unit,
    onReAuthAccountClick: (TPAccount) -> Unit,
    onChangeAccountAliasClick: (TPAccount) -> Unit,
    onChangeAccountColorClick: (TPAccount) -> Unit,
    onShowInstanceInfoClick: (TPAccount) -> Unit,
    onShowServerInfoClick: (TPAccount) -> Unit,
    onReloadIconClick: (TPAccount) -> Unit,
    onShowJsonClick: (TPAccount) -> Unit,
    showDeleteConfirmDialog: Boolean,
    onDeleteConfirmDialogDismiss: () -> Unit,
    onDeleteConfirmDialogOkClick: () -> Unit,
) {
    AccountListScreen(uiModel, listener)

    if (showSubMenuDialog && subMenuAccount != null) {
        val menu = listOf<Pair<Int, (TPAccount) -> Unit>>(
            R.string.account_reauth to onReAuthAccountClick,
            R.string.change_account_alias to onChangeAccountAliasClick,
            R.string.change_account_color to onChangeAccountColorClick,
            R.string.menu_instance_info to onShowInstanceInfoClick,
            R.string.menu_server_info to onShowServerInfoClick,
            R.string.menu_reload_icon to onReloadIconClick,
        )
        AlertDialog(
            onDismissRequest = onSubMenuDismiss,
            title = { AccountListAccountName(subMenuAccount, 1f, Modifier) },
            text = {
                Column {
                    menu.forEach { (label, action) ->
                        Text(
                            stringResource(label),
                            Modifier.fillMaxWidth().clickable { action(subMenuAccount) }.padding(12.dp),
                        )
                    }
                    Text(
                        "JSON確認",
                        Modifier.fillMaxWidth().clickable { onShowJsonClick(subMenuAccount) }.padding(12.dp),
                    )
                    Text(
                        stringResource(R.string.account_delete),
                        Modifier.fillMaxWidth().clickable { onShowDeleteConfirmDialog() }.padding(12.dp),
                    )
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = onSubMenuDismiss) { Text(stringResource(R.string.common_close)) } },
        )
    }

    if (showDeleteConfirmDialog) {
        AlertDialog(
            onDismissRequest = onDeleteConfirmDialogDismiss,
            text = { Text(stringResource(R.string.account_delete_confirm)) },
            confirmButton = { TextButton(onClick = onDeleteConfirmDialogOkClick) { Text(stringResource(R.string.common_ok)) } },
            dismissButton = { TextButton(onClick = onDeleteConfirmDialogDismiss) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/**
 * The tint of the small icons on an account's row: readable on the account's colour when it has
 * one, else the theme's text colour.
 */
fun resolveAccountListSubIconTintColor(item: AccountListItem): Color {
    val accountColor = item.account.accountColor ?: return Theme.currentTheme.systemTextColor.toColor
    return Color(SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor))
}
