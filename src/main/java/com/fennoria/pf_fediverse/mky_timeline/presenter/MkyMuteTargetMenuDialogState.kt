package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import entity.MkyNote

/**
 * Holds everything the mute menu needs; a null state in the presenter means no dialog is open.
 */
data class MkyMuteTargetMenuDialogState(
    val note: MkyNote,
    val instanceName: String,
    val viewModel: MkyTimelineViewModel
)
