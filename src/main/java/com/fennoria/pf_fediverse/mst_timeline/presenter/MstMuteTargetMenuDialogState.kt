/*
 * Bundles the status, instance name and view model that the mute-target dialog shows.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

data class MstMuteTargetMenuDialogState(
    val status: Status,
    val instanceName: String,
    val viewModel: MstTimelineViewModel
)
