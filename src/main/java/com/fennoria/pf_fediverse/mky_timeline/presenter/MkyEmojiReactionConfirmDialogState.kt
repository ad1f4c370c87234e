/*
 * Immutable state for an emoji reaction confirm dialog: the note, reaction and view model, whether
 * it removes, and two emoji flags that default to false.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import torvanix.api.entity.EmojiReaction

data class MkyEmojiReactionConfirmDialogState(
    val note: Note,
    val reaction: EmojiReaction,
    val viewModel: MkyTimelineViewModel,
    val isRemove: Boolean,
    val isRemoteEmoji: Boolean = false,
    val isLocalAlternative: Boolean = false,
)
