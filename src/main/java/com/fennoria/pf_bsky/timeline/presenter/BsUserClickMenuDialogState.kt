/*
 * Immutable value pairing the tapped Bluesky profile with the timeline view model that performs
 * its menu actions.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

data class BsUserClickMenuDialogState(
    val user: ActorDefsProfileViewBasic,
    val viewModel: BsTimelineViewModel
)
