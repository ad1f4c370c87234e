/*
 * Builds and sends the remove-reaction request for one message in this view model's conversation,
 * and returns the API response as it is.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.chat.bsky.removeReaction
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoRemoveReactionRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoRemoveReactionResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView

internal suspend fun BsChatViewModel.removeReactionRequest(
    client: BlueskyClient,
    message: ConvoDefsMessageView,
    reaction: ConvoDefsReactionView
): Response<ConvoRemoveReactionResponse> {
    val resource = client.chat().convo()
    // Only reaction.value is sent. It fills the slot where addReactionRequest puts the emoji
    // string, so the message id and that value identify the reaction.
    val request = ConvoRemoveReactionRequest(
        client.authProvider,
        this.convoId,
        message.id,
        reaction.value
    )
    return resource.removeReaction(request)
}
