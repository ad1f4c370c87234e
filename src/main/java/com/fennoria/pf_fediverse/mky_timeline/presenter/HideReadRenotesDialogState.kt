/*
 * Holds the pane and timeline view model that one open hide-read-renotes dialog acts on.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.domain.PaneInfo
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

internal data class HideReadRenotesDialogState(
    val paneInfo: PaneInfo,
    val viewModel: MkyTimelineViewModel,
)
