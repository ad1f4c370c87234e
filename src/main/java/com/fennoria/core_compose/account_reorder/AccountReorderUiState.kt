/*
 * Holds the reorder screen's state. The result of initial() equals the defaults: loading, with no
 * error and no account items.
 */
package com.fennoria.core_compose.account_reorder

import com.fennoria.core_compose.account_list.AccountListItem

data class AccountReorderUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val accountItems: List<AccountListItem> = emptyList(),
) {
    companion object {
        fun initial(): AccountReorderUiState {
            return AccountReorderUiState()
        }
    }
}
