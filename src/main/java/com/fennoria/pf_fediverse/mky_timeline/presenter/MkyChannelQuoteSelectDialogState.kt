package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.v_2

/**
 * Carries the note and the view model that a channel quote selection dialog needs.
 */
data class MkyChannelQuoteSelectDialogState(
    val note: v_2,
    val viewModel: MkyTimelineViewModel,
)
