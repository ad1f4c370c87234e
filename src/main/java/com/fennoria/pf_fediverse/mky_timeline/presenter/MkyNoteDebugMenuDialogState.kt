/*
 * Data pairing a Misskey note with the timeline view model that MkyNoteDebugMenuPresenter shows
 * its debug dialog for.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

import misskey4j.entity.Note

internal data class MkyNoteDebugMenuDialogState(
    val note: Note,
    val viewModel: MkyTimelineViewModel,
)
