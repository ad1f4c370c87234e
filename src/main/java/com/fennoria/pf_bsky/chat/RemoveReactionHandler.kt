/*
 * Adapts BsChatViewModel.removeReaction to a (reaction, message) function type. It can then be
 * passed wherever such a callback is expected, and it forwards the arguments unchanged.
 */
package com.fennoria.pf_bsky.chat

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView

/**
 * リアクション削除をViewModelへ委譲するヘルパー。
 */
internal class RemoveReactionHandler(
    private val receiver: BsChatViewModel,
) : (ConvoDefsReactionView, ConvoDefsMessageView) -> Unit {
    override fun invoke(
        reaction: ConvoDefsReactionView,
        message: ConvoDefsMessageView,
    ) {
        receiver.removeReaction(reaction, message)
    }
}
