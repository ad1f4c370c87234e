/*
 * Holds the status and view model that the open status debug menu dialog shows.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

internal data class MstStatusDebugMenuDialogState(
    val status: Status,
    val viewModel: MstTimelineViewModel,
)
