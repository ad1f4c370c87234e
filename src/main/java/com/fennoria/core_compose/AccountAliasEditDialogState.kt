/*
 * Holds the account that an open alias-edit dialog is editing.
 */
package com.fennoria.core_compose

import com.fennoria.domain.TPAccount

data class AccountAliasEditDialogState(
    val account: TPAccount,
)
