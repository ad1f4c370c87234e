/*
 * Holds two misskey4j notes together with a timeline view model reference.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

import misskey4j.entity.Note

/**
 * Being a data class, equality and copy cover all three properties.
 */
data class MkyVoteToPollDialogState(
    val status0: Note,
    val status: Note,
    val viewModel: MkyTimelineViewModel
)
