package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status

/**
 * リアクションダイアログのステート
 */
data class ReactionUsersDialogState(
    val status: Status,
    val initialReaction: EmojiReaction,
    val viewModel: MstTimelineViewModel,
    val allReactions: List<EmojiReaction> = emptyList(),
    val usersMap: Map<String, List<Account>>? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
