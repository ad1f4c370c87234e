/*
 * Pairs the pane and timeline view model that the hide-read-reposts dialog receives.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.domain.PaneInfo
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

internal data class HideReadRepostsDialogState(
    val paneInfo: PaneInfo,
    val viewModel: BsTimelineViewModel
)
