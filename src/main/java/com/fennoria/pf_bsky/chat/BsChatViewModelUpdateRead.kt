/*
 * Marks a conversation as read up to a given message, for the account of the current tab.
 * Bsky4JUtil2.executeWithAutoRefresh supplies the client and returns its Response.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.Bsky4JUtil2
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoUpdateReadResponse
import work.socialhub.kbsky.api.entity.share.Response

internal suspend fun BsChatViewModel.updateReadWithAutoRefresh(convoId: String, messageId: String): Response<ConvoUpdateReadResponse> {
    return Bsky4JUtil2.executeWithAutoRefresh(pagerFragmentViewModel.tabAccountIdWIN, logger) { client ->
        client.updateReadRequest(convoId, messageId)
    }
}
