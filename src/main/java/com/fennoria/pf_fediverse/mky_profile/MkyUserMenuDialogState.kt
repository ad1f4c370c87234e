package com.fennoria.pf_fediverse.mky_profile

import users.MisskeyUser

/**
 * Holds the user and view model the user menu dialog acts on.
 */
data class MkyUserMenuDialogState(
    val user: MisskeyUser,
    val viewModel: MkyProfileViewModel
)
