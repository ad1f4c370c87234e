/*
 * Builds and sends the add-reaction request for one message in this view model's conversation with
 * the given client, and returns the API response as it is.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.chat.bsky.addReaction
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoAddReactionRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoAddReactionResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView

internal suspend fun BsChatViewModel.addReactionRequest(
    client: BlueskyClient,
    message: ConvoDefsMessageView,
    emoji: String
): Response<ConvoAddReactionResponse> {
    val resource = client.chat().convo()
    // The arguments are positional: auth provider, conversation id, message id, emoji. The
    // conversation id comes from the view model, not from the message.
    val request = ConvoAddReactionRequest(
        client.authProvider,
        this.convoId,
        message.id,
        emoji
    )
    return resource.addReaction(request)
}
