/*
 * Holds a detailed profile together with its profile view model and screen listener as one
 * data-class value with generated equality and copy.
 */
package com.fennoria.pf_bsky.profile.presenter

import com.fennoria.pf_bsky.profile.BsProfileScreenListener
import com.fennoria.pf_bsky.profile.BsProfileViewModel
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

data class ProfileOtherMenuDialogState(
    val user: ActorDefsProfileViewDetailed,
    val viewModel: BsProfileViewModel,
    val listener: BsProfileScreenListener,
)
