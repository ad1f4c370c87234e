/*
 * Immutable state for an emoji reaction menu dialog, pairing the target note with the timeline
 * view model.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note

data class MkyEmojiReactionMenuDialogState(
    val note: Note,
    val viewModel: MkyTimelineViewModel,
)
