/*
 * Holds an external embed card, the timeline view model and a two-string onPreviewImage callback
 * as one value-compared data object.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal

data class CardLongClickMenuDialogState(
    val card: EmbedExternalViewExternal,
    val viewModel: BsTimelineViewModel,
    val onPreviewImage: (String, String) -> Unit,
)
