/*
 * Carries the note and timeline view model needed by the renote action dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note

data class MkyRenoteActionSelectDialogState(
    val note: Note,
    val viewModel: MkyTimelineViewModel,
)
