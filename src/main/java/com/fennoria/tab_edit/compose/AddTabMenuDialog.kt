/*
 * Shows a menu dialog of the given items under a title that depends on whether an account was
 * passed. With one, an account title row is shown; without one, a string resource is combined with
 * the main account's alias or screen name, read through the shared provider. Dismissal and the
 * footer both receive onCancel.
 */
package com.fennoria.tab_edit.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_compose.FennoRiaAccountTitleRow
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.stream

/**
 * The theme defaults to Theme.currentTheme unless one is passed, and it colors both the fallback
 * title and the dialog.
 */
@Composable
fun AddTabMenuDialog(
    account: TPAccount?,
    list: List<MenuItem>,
    onCancel: () -> Unit,
    theme: Theme = Theme.currentTheme,
) {
    FennoRiaMenuDialog(
        title = {
            if (account == null) {
                // No account given: show the main account's name next to the title
                val provider = SharedCoreAccountProviderProvider
                val mainAccountIdWIN = provider.accountProvider.mainAccountIdWIN
                // The lookup is not remembered, so it runs again each time the title lambda
                // recomposes.
                val accountEntity = provider.accountRepository.getAccountByAccountId(mainAccountIdWIN)
                val streamName = stringResource(Res.string.stream)
                // If no account matches the id, the safe call gives null, which the string
                // template writes as the text null.
                val title = "$streamName (${accountEntity?.getAccountAliasOrScreenName()})"
                Text(title,
                    modifier = Modifier.padding(16.dp),
                    color = theme.systemTextColor.toColor,
                    style = MaterialTheme.typography.titleMedium,
                )
            } else {
                FennoRiaAccountTitleRow(null, account)
            }
               },
        items = list,
        onDismiss = onCancel,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onCancel) },
    )
}
