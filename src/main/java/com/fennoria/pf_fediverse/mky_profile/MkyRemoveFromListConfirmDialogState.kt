package com.fennoria.pf_fediverse.mky_profile

import lists.ListInfo
import users.MisskeyUser

/**
 * Bundles what the remove-from-list confirmation needs; onListDialogDismiss runs when the list
 * dialog closes.
 */
data class MkyRemoveFromListConfirmDialogState(
    val list: ListInfo,
    val user: MisskeyUser,
    val viewModel: MkyProfileViewModel,
    val onListDialogDismiss: () -> Unit
)
