package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User

/**
 * Internal, so this state type is visible only inside this module.
 */
internal data class MkyUserDebugMenuDialogState(
    val user: User,
    val viewModel: MkyProfileViewModel
)
