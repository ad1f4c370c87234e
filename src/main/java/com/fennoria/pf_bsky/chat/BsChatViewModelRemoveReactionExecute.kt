/*
 * Removes an existing reaction from a chat message as the tab's account, in the same way as
 * addReactionExecute: the shared helper provides the client and removeReactionRequest builds the
 * call.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoRemoveReactionResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView

@Suppress("SameParameterValue")
internal suspend fun BsChatViewModel.removeReactionExecute(
    message: ConvoDefsMessageView,
    reaction: ConvoDefsReactionView
): Response<ConvoRemoveReactionResponse> {
    val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
    // Nothing is caught here, so any exception from the helper reaches the caller.
    return Bsky4JUtil2.executeWithAutoRefresh(tabAccountIdWIN, logger) { client ->
        removeReactionRequest(client, message, reaction)
    }
}
