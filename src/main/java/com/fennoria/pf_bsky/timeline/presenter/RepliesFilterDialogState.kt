/*
 * Immutable value that pairs a PaneInfo with a BsTimelineViewModel, with data-class equality and
 * copy.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.domain.PaneInfo
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

internal data class RepliesFilterDialogState(
    val paneInfo: PaneInfo,
    val viewModel: BsTimelineViewModel
)
