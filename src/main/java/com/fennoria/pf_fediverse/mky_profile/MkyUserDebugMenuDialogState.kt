package com.fennoria.pf_fediverse.mky_profile

import users.MisskeyUser

/**
 * Private, so this state type is visible only inside this file.
 */
private data class MkyUserDebugMenuDialogState(
    val user: MisskeyUser,
    val viewModel: MkyProfileViewModel
)
