package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User

/**
 * Private, so this state type is visible only inside this file.
 */
private data class MkyUserDebugMenuDialogState(
    val user: User,
    val viewModel: MkyProfileViewModel
)
