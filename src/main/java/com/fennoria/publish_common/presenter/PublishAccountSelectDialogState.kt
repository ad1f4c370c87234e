/*
 * One snapshot of the account picker: the current account WIN, the filtered list items, whether
 * cross-post is offered, and the callbacks for a selection or a cross-post tap.
 */
package com.fennoria.publish_common.presenter

import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPAccount

data class PublishAccountSelectDialogState(
    val currentAccountIdWIN: AccountIdWIN?,
    val accounts: List<AccountListItem>,
    val showCrossPostButton: Boolean,
    val onAccountSelected: (TPAccount) -> Unit,
    val onCrossPostClicked: () -> Unit,
)
