/*
 * Pairs a tapped status with the timeline view model that the toot tap menu acts on.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

import torvanix.api.entity.Status

data class MstTootTapMenuDialogState(
    val status: Status,
    val viewModel: MstTimelineViewModel
)
