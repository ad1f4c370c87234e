/*
 * Bundles a status, an index and the view model for the media context menu dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

@Suppress("unused")
data class MediaContextMenuDialogState(
    val status: Status,
    val index: Int,
    val viewModel: MstTimelineViewModel
)
