/*
 * Pairs a detailed actor profile with a BsProfileViewModel, as one immutable state value.
 */
package com.fennoria.pf_bsky.profile.presenter

import com.fennoria.pf_bsky.profile.BsProfileViewModel
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

/**
 * As a data class, equality compares both the profile and the view model.
 */
data class ProfileDebugMenuDialogState(
    val user: ActorDefsProfileViewDetailed,
    val viewModel: BsProfileViewModel,
)
