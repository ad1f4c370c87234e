/*
 * Turns the reaction call into a success flag. It returns true when the call completes and false
 * after an exception has been logged and handed to the pager view model.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView

suspend fun BsChatViewModel.addReactionResult(
    message: ConvoDefsMessageView,
    emoji: String
): Boolean {
    return try {
        val lastRequestDelegate = LastBlueskyRequestDelegate(logger)
        lastRequestDelegate.withProfile("/b/addReaction", "addReaction") {
            addReactionExecute(message, emoji)
        }
        // The response is discarded, so finishing without an exception counts as success.
        true
    } catch (e: Exception) {
        logger.ee(e)
        pagerFragmentViewModel.handleException(e)
        false
    }
}
