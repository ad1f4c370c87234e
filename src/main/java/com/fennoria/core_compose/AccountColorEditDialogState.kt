/*
 * Holds the account that an open color-edit dialog is editing.
 */
package com.fennoria.core_compose

import com.fennoria.domain.TPAccount

data class AccountColorEditDialogState(
    val account: TPAccount,
)
