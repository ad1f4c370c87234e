/*
 * Shows the accounts in a wide dialog, with a title row and divider above the list and a simple
 * footer below that calls onDismiss. Rows are built lazily in the order of accountList; each
 * stacks the account's title row and an optional check icon in one Box, then a thin divider. A tap
 * does not close the dialog: onSelected gets the tapped account and the caller decides what
 * follows.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

/**
 * Account selection dialog: one row per account (avatar and alias or screen name on the account's
 * colour), a tap hands the account to onSelected. The row of the account whose WIN is
 * WINOfKnownAccount (the one already in use) carries a check mark.
 */
@Composable
fun FennoRiaAccountListDialog(
    title: String,
    accountList: List<TPAccount>,
    WINOfKnownAccount: AccountIdWIN?,
    onSelected: (TPAccount) -> Unit,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = { FennoRiaTitleRow(title = title, showDivider = true) },
        footer = { FennoRiaDialogSimpleFooterRow(onClick = onDismiss) },
        fullWidth = false,
        theme = theme,
    ) {
        // Weight with fill = false lets the list be shorter than the space left between header and
        // footer, but never taller than it.
        LazyColumnWithCustomScrollBar(
            rememberLazyListState(),
            Modifier.weight(1.0f, fill = false),
            false,
            false
        ) {
            items(accountList) { account ->
                Box(modifier = Modifier.fillMaxWidth().clickable { onSelected(account) }) {
                    FennoRiaAccountTitleRow(title = null, account = account)
                    // The null test keeps a null WINOfKnownAccount from marking any row, even one
                    // whose accountIdWIN might also be null; every row whose WIN equals it is
                    // marked, so duplicates would all show the check.
                    if (WINOfKnownAccount != null && account.accountIdWIN == WINOfKnownAccount) {
                        Image(
                            painter = TPIcons2.Check.painter,
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp).size(24.dp),
                        )
                    }
                }
                Divider(thickness = 0.5.dp)
            }
        }
    }
}
