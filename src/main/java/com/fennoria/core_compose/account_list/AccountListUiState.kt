/*
 * Describes what the account list shows: its rows, the current account, an optional title, the
 * mode and whether the cross-post button appears.
 */
package com.fennoria.core_compose.account_list

import com.fennoria.domain.AccountIdWIN

data class AccountListUiState(
    val items: List<AccountListItem> = emptyList(),
    val currentAccountIdWIN: AccountIdWIN? = null,
    val title: String? = null,
    val mode: AccountListMode,
    val showCrossPostButton: Boolean = false,
) {
    enum class AccountListMode {
        AccountManager,
        Publish,
        SimpleSelection,
    }
}
