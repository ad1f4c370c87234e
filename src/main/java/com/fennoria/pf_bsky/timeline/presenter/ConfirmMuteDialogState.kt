/*
 * Carries the hashtag and timeline view model for a mute confirmation.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

data class ConfirmMuteDialogState(
    val hashtag: String,
    val viewModel: BsTimelineViewModel,
)
