/*
 * Shows a dropdown menu with one clickable row per account and passes dismissal and selection back
 * to the caller. AccountsDropdownMenu wraps each account in a fixed-height menu item and draws the
 * row content with AccountItem, which lays the account name over a background derived from the
 * account's color. Whether the menu is open is decided only by the caller's expanded flag.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.account_list.AccountListAccountName
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme

@Composable
fun AccountsDropdownMenu(
    accountList: kotlin.collections.List<TPAccount>,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onAccountSelected: (TPAccount) -> Unit
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { onDismissRequest() },
        modifier = Modifier.background(Theme.systemBackgroundToLong()),
    ) {
        // A click only calls onAccountSelected, so the menu stays open until the caller sets
        // expanded to false.
        accountList.forEach { account ->
            DropdownMenuItem(
                onClick = { onAccountSelected(account) },
                modifier = Modifier.height(36.dp),
                contentPadding = PaddingValues(0.dp),
            ) {
                AccountItem(account)
            }
        }
    }
}

@Composable
private fun AccountItem(
    account: TPAccount,
    modifier: Modifier = Modifier,
) {
    var itemHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // The 4.dp end padding is chained after the background modifier, so it insets only the name.
    Row(
        modifier = TPComposeUtil.backgroundGradientForAccount(modifier.fillMaxWidth(), account.accountColor)
            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
            .onSizeChanged { itemHeight = with(density) { it.height.toDp() } },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountListAccountName(
            account,
            0.9f,
            Modifier.height(52.dp).padding(horizontal = 8.dp),
        )
    }
}
