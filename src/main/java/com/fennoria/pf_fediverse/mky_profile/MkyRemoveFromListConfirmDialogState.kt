/*
 * Bundles a list, user, view model and dismiss callback into one data-class value.
 */
package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User

data class MkyRemoveFromListConfirmDialogState(
    val list: misskey4j.entity.List,
    val user: User,
    val viewModel: MkyProfileViewModel,
    val onListDialogDismiss: () -> Unit
)
