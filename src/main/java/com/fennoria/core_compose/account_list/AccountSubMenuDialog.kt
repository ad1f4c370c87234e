/*
 * Shows a menu dialog for a single account and turns each chosen entry into a call to one of the
 * caller's callbacks. The composable returns early when the menu is hidden or there is no account.
 * Otherwise it builds a list of menu items, where some entries depend on the account's service
 * type and one on TkConfig.debugMode, and passes that list to FennoRiaMenuDialog with an account
 * title row and a simple footer. Most entries run their callback and then onDismissRequest; delete
 * runs removeAccount and then finishTaskAndClose instead.
 */
package com.fennoria.core_compose.account_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as AccountStrings
import resources.Res.string as ActionStrings
import resources.Res.string as MisskeyStrings
import resources.Res.string as ProviderStrings
import resources.label_delete
import resources.label_select_account
import resources.menu_open_account
import resources.menu_account_edit_mastodon_instance
import resources.menu_account_edit_misskey_instance
import resources.cannot_do_while_operating
import resources.menu_title_change_account_color

@Composable
fun AccountSubMenuDialog(
    showAccountSubMenu: Boolean,
    accountListItem: AccountListItem?,
    account: TPAccount?,
    inProgressSaveAccount: Boolean,
    onDismissRequest: () -> Unit,
    finishTaskAndClose: () -> Unit,
    removeAccount: (TPAccount) -> Unit,
    selectAccountAndClose: (TPAccount) -> Unit = {},
    openAccount: (TPAccount) -> Unit = {},
    editMastodonInstance: (TPAccount) -> Unit = {},
    editMisskeyInstance: (TPAccount) -> Unit = {},
    changeAccountAlias: (TPAccount) -> Unit = {},
    changeAccountColor: (TPAccount) -> Unit = {},
    showAccountDebugInfo: (TPAccount) -> Unit = {},
) {
    // Returning here, before any stringResource call, means nothing is composed while the menu is
    // hidden. It also lets every click lambda below treat account as non-null through the smart
    // cast.
    if (!showAccountSubMenu || account == null) {
        return
    }
    val currentTheme = Theme.currentTheme
    val deleteLabel = stringResource(AccountStrings.label_delete)
    val operatingLabel = stringResource(ProviderStrings.cannot_do_while_operating)
    val menuItems = buildList {
        // While inProgressSaveAccount is true, the title becomes the delete label followed by the
        // operating label in parentheses, and contentAlpha is false. The click handler is the same
        // in both states.
        addMenuItem(
            iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Trash, FuncColor.deleteAction),
            title = if (inProgressSaveAccount)
                "$deleteLabel ($operatingLabel)"
            else
                deleteLabel,
            contentAlpha = !inProgressSaveAccount,
            iconClicked = { removeAccount(account); finishTaskAndClose() },
        )
        // Selecting closes with onDismissRequest, not finishTaskAndClose, so only delete uses the
        // task-finishing path.
        addMenuItem(
            iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Login, FuncColor.view),
            title = stringResource(AccountStrings.label_select_account),
            iconClicked = { selectAccountAndClose(account); onDismissRequest() },
        )
        // Only Mastodon and Misskey accounts get the open-account entry. The next two blocks add
        // whichever instance-edit entry matches the service type, so an account that is neither
        // gets none of the three.
        if (account.serviceType.isMastodon() || account.serviceType.isMisskey()) {
            addMenuItem(
                iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Refresh, FuncColor.view),
                title = stringResource(ActionStrings.menu_open_account),
                iconClicked = { openAccount(account); onDismissRequest() },
            )
        }
        if (account.serviceType.isMastodon()) {
            addMenuItem(
                iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Info, FuncColor.view),
                title = stringResource(ActionStrings.menu_account_edit_mastodon_instance),
                iconClicked = { editMastodonInstance(account); onDismissRequest() },
            )
        }
        if (account.serviceType.isMisskey()) {
            addMenuItem(
                iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Info, FuncColor.view),
                title = stringResource(MisskeyStrings.menu_account_edit_misskey_instance),
                iconClicked = { editMisskeyInstance(account); onDismissRequest() },
            )
        }
        // When accountColor is null, tpColor is null and both color arguments to addMenuItem are
        // null. Otherwise, the stored value is wrapped in TPColor and its value is passed
        // alongside it.
        val accountColor = account.accountColor
        val tpColor = accountColor?.let { TPColor(it) }
        addMenuItem(
            iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.config),
            color = tpColor,
            tpColor?.value,
            title = stringResource(ProviderStrings.menu_title_change_account_color),
            iconClicked = { changeAccountColor(account); onDismissRequest() },
        )
        // Unlike the other entries, the icon and title here come from addMenuByAction for
        // MenuActionType2.ChangeAccountAlias rather than being given explicitly.
        addMenuByAction(
            MenuActionType2.ChangeAccountAlias, onAction = {
                changeAccountAlias(account)
                onDismissRequest()
            })
        // This entry appears only in debug mode, and its title is a literal rather than a string
        // resource.
        if (TkConfig.debugMode) {
            addMenuItem(
                iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Info, FuncColor.config),
                title = "JSON確認",
                iconClicked = { showAccountDebugInfo(account); onDismissRequest() },
            )
        }
    }
    // The theme read once at the top is shared by the title row and the dialog. A null
    // accountListItem passes a null userWrap to AccountTitleRow.
    FennoRiaMenuDialog(
        titleContent = {
            AccountTitleRow(
                Modifier.fillMaxWidth(),
                account,
                accountListItem?.userWrap,
                currentTheme,
            )
        },
        menuItems = menuItems,
        onDismissRequest = onDismissRequest,
        currentTheme = currentTheme,
        footerContent = { FennoRiaDialogSimpleFooterRow(onDismissRequest = onDismissRequest) },
    )
}
