package com.fennoria.pf_fediverse.mky_timeline.compose

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.v_2

/**
 * Snapshot of what the open dialog needs; replacing the whole value in the state flow is what
 * triggers recomposition.
 */
data class MkyRenotedUsersDialogState(
    val note: v_2,
    val viewModel: MkyTimelineViewModel,
)
