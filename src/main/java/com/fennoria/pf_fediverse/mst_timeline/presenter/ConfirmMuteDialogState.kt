/*
 * Pairs a hashtag with the timeline view model for a mute confirmation dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

data class ConfirmMuteDialogState(
    val hashtag: String,
    val viewModel: MstTimelineViewModel,
)
