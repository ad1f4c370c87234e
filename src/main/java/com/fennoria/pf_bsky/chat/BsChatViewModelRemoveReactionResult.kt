/*
 * Removes a reaction from a chat message and reports the outcome as a Boolean, so callers never
 * see the exception.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView

internal suspend fun BsChatViewModel.removeReactionResult(
    message: ConvoDefsMessageView,
    reaction: ConvoDefsReactionView
): Boolean {
    return try {
        val client = LastBlueskyRequestDelegate(logger)
        // The request runs inside withProfile under the given path and name labels, and
        // removeReactionExecute performs the removal.
        client.withProfile("/b/removeReaction", "removeReaction") {
            removeReactionExecute(message, reaction)
        }
        true
    } catch (e: Exception) {
        logger.ee(e)
        pagerFragmentViewModel.handleException(e)
        false
    }
}
