/*
 * Internal value pairing a Bluesky profile with its timeline view model; equality compares both
 * fields.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

internal data class BsUserDebugDialogState(
    val user: ActorDefsProfileViewBasic,
    val viewModel: BsTimelineViewModel,
)
