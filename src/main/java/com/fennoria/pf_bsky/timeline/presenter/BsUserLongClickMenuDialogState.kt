/*
 * Pairs the user with the timeline view model so one state value can drive the long-click menu.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

internal data class BsUserLongClickMenuDialogState(
    val user: ActorDefsProfileViewBasic,
    val viewModel: BsTimelineViewModel,
)
