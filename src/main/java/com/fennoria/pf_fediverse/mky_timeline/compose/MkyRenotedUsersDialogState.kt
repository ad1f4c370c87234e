/*
 * Pairs a note with the timeline view model the renoted-users dialog uses.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note

data class MkyRenotedUsersDialogState(
    val note: Note,
    val viewModel: MkyTimelineViewModel,
)
