package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

import fw.MkyNote

/**
 * Holds the two notes and view model the open poll dialog needs; status supplies the vote target
 * id, status0 is the note reloaded afterwards.
 */
data class MkyVoteToPollDialogState(
    val status0: MkyNote,
    val status: MkyNote,
    val viewModel: MkyTimelineViewModel
)
