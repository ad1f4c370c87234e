/*
 * Sends an emoji reaction for one chat message as the tab's account, leaving client handling to a
 * shared helper and request building to addReactionRequest.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoAddReactionResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView

@Suppress("SameParameterValue")
internal suspend fun BsChatViewModel.addReactionExecute(
    message: ConvoDefsMessageView,
    emoji: String
): Response<ConvoAddReactionResponse> {
    val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
    // The helper supplies the client passed to the lambda, and its result is returned to the
    // caller.
    return Bsky4JUtil2.executeWithAutoRefresh(tabAccountIdWIN, logger) { client ->
        addReactionRequest(client, message, emoji)
    }
}
