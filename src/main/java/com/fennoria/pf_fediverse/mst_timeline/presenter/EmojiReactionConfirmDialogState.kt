/*
 * Carries a status, an emoji reaction and the timeline view model to a confirm dialog; isRemove
 * marks removing the reaction rather than adding it.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status

data class EmojiReactionConfirmDialogState(
    val status: Status,
    val reaction: EmojiReaction,
    val viewModel: MstTimelineViewModel,
    val isRemove: Boolean,
)
