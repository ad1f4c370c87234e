/*
 * Bundles a preview card, its timeline view model and a two-string image-preview callback for the
 * card's long-press menu dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.PreviewCard

data class CardLongClickMenuDialogState(
    val card: PreviewCard,
    val viewModel: MstTimelineViewModel,
    val onPreviewImage: (String, String) -> Unit,
)
