/*
 * Holds the note, instance name and timeline view model for a mute-target menu dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note

data class MkyMuteTargetMenuDialogState(
    val note: Note,
    val instanceName: String,
    val viewModel: MkyTimelineViewModel
)
