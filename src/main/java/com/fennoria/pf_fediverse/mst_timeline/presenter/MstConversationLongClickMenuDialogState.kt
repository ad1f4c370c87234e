/*
 * Groups a conversation, its timeline view model and a nullable account for a long-click menu
 * dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation

internal data class MstConversationLongClickMenuDialogState(
    val conversation: Conversation,
    val user: Account?,
    val viewModel: MstTimelineViewModel,
)
