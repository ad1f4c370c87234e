/*
 * Builds and sends the updateRead chat request on a BlueskyClient, and updateReadWithAutoRefresh
 * calls it with the client it receives.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoUpdateReadRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoUpdateReadResponse
import work.socialhub.kbsky.api.entity.share.Response

internal suspend fun BlueskyClient.updateReadRequest(convoId: String, messageId: String): Response<ConvoUpdateReadResponse> {
    return chat().convo().updateRead(
        ConvoUpdateReadRequest(authProvider).also {
            it.convoId = convoId
            it.messageId = messageId
        }
    )
}
