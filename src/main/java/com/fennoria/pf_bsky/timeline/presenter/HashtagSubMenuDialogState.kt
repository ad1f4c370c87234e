/*
 * Holds a hashtag sub-menu's inputs: the tag, an optional user, the timeline view model and the
 * callback run on dismissal.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

data class HashtagSubMenuDialogState(
    val tag: String,
    val user: ActorDefsProfileViewBasic?,
    val viewModel: BsTimelineViewModel,
    val onDismiss: () -> Unit
)
