package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

import torvanix.api.entity.Poll
import torvanix.api.entity.Status

/**
 * Holds what the open poll dialog needs: status0 is the timeline entry reloaded after the vote,
 * poll is the poll of the status it shows (the boosted one when status0 is a boost).
 */
data class VoteToPollDialogState(
    val status0: Status,
    val poll: Poll,
    val viewModel: MstTimelineViewModel
)
