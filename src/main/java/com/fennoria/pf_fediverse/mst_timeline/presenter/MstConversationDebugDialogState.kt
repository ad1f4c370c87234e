/*
 * Pairs a conversation with its timeline view model as one value for a debug dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Conversation

internal data class MstConversationDebugDialogState(
    val conversation: Conversation,
    val viewModel: MstTimelineViewModel,
)
