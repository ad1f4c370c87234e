/*
 * Renders the account picker and manager from AccountListUiState and forwards every tap to the
 * listener or to the callbacks passed in. The caller owns the dialog state: showSubMenuDialog
 * together with subMenuAccount opens the sub menu, and showDeleteConfirmDialog opens the
 * confirmation. The handlers only report taps, so a dialog closes only when the caller changes its
 * flag. The bottom buttons depend on uiState.mode: add and reorder in AccountManager, cross post
 * in Publish when allowed, and none in SimpleSelection, with close always at the right end.
 */
package com.fennoria.core_compose.account_list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.account_alias
import com.fennoria.core_compose.generated.resources.account_color
import com.fennoria.core_compose.generated.resources.add_account
import com.fennoria.core_compose.generated.resources.cancel
import com.fennoria.core_compose.generated.resources.close
import com.fennoria.core_compose.generated.resources.cross_post
import com.fennoria.core_compose.generated.resources.delete
import com.fennoria.core_compose.generated.resources.delete_account_confirm
import com.fennoria.core_compose.generated.resources.instance_info
import com.fennoria.core_compose.generated.resources.ok
import com.fennoria.core_compose.generated.resources.re_auth_account
import com.fennoria.core_compose.generated.resources.reload_icon
import com.fennoria.core_compose.generated.resources.reorder
import com.fennoria.core_compose.generated.resources.server_info
import com.fennoria.core_compose.generated.resources.show_json
import com.fennoria.domain.TPAccount
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The account list: a title, one row per account (the current account highlighted; a tap picks it,
 * the sub menu icon opens that account's sub menu in account manager mode) and the buttons of the
 * mode. List events go to the listener; the account manager's sub menu (for subMenuAccount) and its
 * delete confirmation call the handlers given.
 */
@Composable
fun AccountListScreen(
    uiState: AccountListUiState,
    listener: AccountListScreenListener,
    showSubMenuDialog: Boolean = false,
    subMenuAccount: TPAccount? = null,
    onSubMenuDismiss: () -> Unit = {},
    onShowDeleteConfirmDialog: () -> Unit = {},
    onReAuthAccountClick: (TPAccount) -> Unit = {},
    onChangeAccountAliasClick: (TPAccount) -> Unit = {},
    onChangeAccountColorClick: (TPAccount) -> Unit = {},
    onShowInstanceInfoClick: (TPAccount) -> Unit = {},
    onShowServerInfoClick: (TPAccount) -> Unit = {},
    onReloadIconClick: (TPAccount) -> Unit = {},
    onShowJsonClick: (TPAccount) -> Unit = {},
    showDeleteConfirmDialog: Boolean = false,
    onDeleteConfirmDialogDismiss: () -> Unit = {},
    onDeleteConfirmDialogOkClick: () -> Unit = {},
) {
    val theme = Theme.currentTheme
    val textColor = theme.systemTextColor.toColor
    Column(modifier = Modifier.fillMaxWidth().background(theme.systemBackgroundColor.toColor)) {
        AccountListTitleRow(theme, uiState.title)
        // With weight(1f, fill = false), the list shrinks to fit its items but cannot push the
        // button row out of the column when there are many accounts.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            itemsIndexed(uiState.items) { index, item ->
                val selected = item.account.accountIdWIN == uiState.currentAccountIdWIN
                // The order matters: the account colour gradient is drawn first, the translucent
                // selection tint over it, then the click area, and the padding last so that it
                // lies inside the clickable area.
                Row(
                    modifier = TPComposeUtil.backgroundGradientForAccount(Modifier.fillMaxWidth(), item.account.accountColor)
                        .background(if (selected) Theme.BG_COLOR_FOR_SELECTION.toColor.copy(alpha = 0.3f) else Color.Transparent)
                        .clickable { listener.onClick(item.account) }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AccountListAccountIcon(40.dp, item)
                    AccountListAccountName(item.account, 1f, Modifier.weight(1f).padding(horizontal = 8.dp), item.accountError)
                    // Only the account manager shows the sub menu icon. It passes the item's index
                    // as well as its account, and its tint follows the account colour through
                    // resolveAccountListSubIconTintColor.
                    if (uiState.mode == AccountListUiState.AccountListMode.AccountManager) {
                        Icon(
                            painter = TPIcons2.More.getPainter(),
                            contentDescription = null,
                            tint = resolveAccountListSubIconTintColor(item),
                            modifier = Modifier.size(32.dp).clickable { listener.onClickSubMenu(index, item.account) }.padding(4.dp),
                        )
                    }
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            when (uiState.mode) {
                AccountListUiState.AccountListMode.AccountManager -> {
                    TextButton(onClick = { listener.onAddAccountClick() }) { Text(stringResource(Res.string.add_account), color = textColor) }
                    TextButton(onClick = { listener.onReorderClick() }) { Text(stringResource(Res.string.reorder), color = textColor) }
                }
                AccountListUiState.AccountListMode.Publish -> if (uiState.showCrossPostButton) {
                    TextButton(onClick = { listener.onClickCrossPost() }) { Text(stringResource(Res.string.cross_post), color = textColor) }
                }
                AccountListUiState.AccountListMode.SimpleSelection -> {}
            }
            // An empty weighted row fills the gap and pushes the close button to the right end.
            Row(modifier = Modifier.weight(1f)) {}
            TextButton(onClick = { listener.dismiss() }) { Text(stringResource(Res.string.close), color = textColor) }
        }
    }
    // Both conditions are required: with a null subMenuAccount, the sub menu is not drawn even
    // when showSubMenuDialog is true.
    if (showSubMenuDialog && subMenuAccount != null) {
        // Each label is paired with its handler, and the rows below are built in this list's
        // order, so adding an entry here adds a row.
        val entries: List<Pair<StringResource, (TPAccount) -> Unit>> = listOf(
            Res.string.re_auth_account to onReAuthAccountClick,
            Res.string.account_alias to onChangeAccountAliasClick,
            Res.string.account_color to onChangeAccountColorClick,
            Res.string.instance_info to onShowInstanceInfoClick,
            Res.string.server_info to onShowServerInfoClick,
            Res.string.reload_icon to onReloadIconClick,
            Res.string.show_json to onShowJsonClick,
        )
        AlertDialog(
            onDismissRequest = onSubMenuDismiss,
            title = { Text(subMenuAccount.getAccountAliasOrScreenName()) },
            text = {
                Column {
                    entries.forEach { (label, action) ->
                        Text(
                            stringResource(label),
                            modifier = Modifier.fillMaxWidth().clickable {
                                // For every entry, the dismiss callback runs before the action, so
                                // the action starts with the sub menu already asked to close.
                                onSubMenuDismiss()
                                action(subMenuAccount)
                            }.padding(vertical = 10.dp),
                        )
                    }
                    // Delete does not dismiss the sub menu; it only asks for the confirmation,
                    // which is drawn after it and takes its name from the same subMenuAccount.
                    Text(
                        stringResource(Res.string.delete),
                        modifier = Modifier.fillMaxWidth().clickable { onShowDeleteConfirmDialog() }.padding(vertical = 10.dp),
                    )
                }
            },
            confirmButton = { TextButton(onClick = onSubMenuDismiss) { Text(stringResource(Res.string.close)) } },
        )
    }
    // The confirmation depends only on its own flag, not on showSubMenuDialog; without a
    // subMenuAccount, the message is formatted with an empty name.
    if (showDeleteConfirmDialog) {
        AlertDialog(
            onDismissRequest = onDeleteConfirmDialogDismiss,
            text = { Text(stringResource(Res.string.delete_account_confirm, subMenuAccount?.getAccountAliasOrScreenName() ?: "")) },
            confirmButton = { TextButton(onClick = onDeleteConfirmDialogOkClick) { Text(stringResource(Res.string.ok)) } },
            dismissButton = { TextButton(onClick = onDeleteConfirmDialogDismiss) { Text(stringResource(Res.string.cancel)) } },
        )
    }
}
