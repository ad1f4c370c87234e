/*
 * Holds the user and view model for an open sub menu, plus the callback run after any action.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

internal data class BsUserSubMenuDialogState(
    val user: ActorDefsProfileViewBasic,
    val viewModel: BsTimelineViewModel,
    val hideStatusMenu: () -> Unit,
)
