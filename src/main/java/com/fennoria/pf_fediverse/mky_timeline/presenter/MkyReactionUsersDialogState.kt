package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReaction

/**
 * リアクションダイアログのステート
 */
data class MkyReactionUsersDialogState(
    val note: Note,
    val initialReaction: EmojiReaction,
    val viewModel: MkyTimelineViewModel,
    val allReactions: List<EmojiReaction> = emptyList(),
    val usersMap: Map<String, List<Account>>? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
