/*
 * Pairs a misskey4j note with the timeline view model as one value.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note

/**
 * Data class equality and copy cover both properties, including the view model.
 */
data class MkyChannelQuoteSelectDialogState(
    val note: Note,
    val viewModel: MkyTimelineViewModel,
)
