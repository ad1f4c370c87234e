/*
 * Holds what the emoji reaction menu dialog needs: the status, the view model and whether reacting
 * is allowed.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

@Suppress("unused")
data class EmojiReactionMenuDialogState(
    val status: Status,
    val viewModel: MstTimelineViewModel,
    val canEmojiReaction: Boolean,
)
