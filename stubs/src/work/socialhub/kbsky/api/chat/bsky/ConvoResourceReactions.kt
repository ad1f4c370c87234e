// Small replacement for the reaction calls of kbsky's newer ConvoResource (chat.bsky.convo.addReaction and
// removeReaction), which the served kbsky (0.3.0) lacks: posted like its other convo calls, through the PDS to the
// chat service. The reacted message's reactions that their responses give are kept for its message view
// (MessageReactions).
package work.socialhub.kbsky.api.chat.bsky

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import work.socialhub.kbsky.ATProtocolConfig
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoAddReactionRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoAddReactionResponse
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoRemoveReactionRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoRemoveReactionResponse
import work.socialhub.kbsky.api.entity.share.AuthRequest
import work.socialhub.kbsky.api.entity.share.MapRequest
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView
import work.socialhub.kbsky.model.chat.bsky.convo.MessageReactions
import work.socialhub.kbsky.util.MediaType
import work.socialhub.khttpclient.HttpRequest
import work.socialhub.khttpclient.HttpResponse

// The resource keeps its server's configuration in its field "config".
private fun ConvoResource.post(path: String, request: AuthRequest): HttpResponse {
    val field = this.javaClass.getDeclaredField("config").also { it.isAccessible = true }
    val url = _InternalUtility.xrpc(field.get(this) as ATProtocolConfig, path)
    return runBlocking {
        with(_InternalUtility) {
            HttpRequest()
                .url(url)
                .header("Atproto-Proxy", "did:web:api.bsky.chat#bsky_chat")
                .accept(MediaType.JSON)
                .json((request as MapRequest).toMappedJson())
                .postWithAuth(request.auth)
        }
    }
}

// The reacted message's reactions, which the served message view drops, read from the response's JSON.
@Serializable
private class ReactedMessage(val message: Reactions) {
    @Serializable
    class Reactions(val id: String, val reactions: List<ConvoDefsReactionView> = emptyList())
}

private fun keepReactions(json: String) {
    val message = Json { ignoreUnknownKeys = true }.decodeFromString<ReactedMessage>(json).message
    MessageReactions.put(message.id, message.reactions)
}

fun ConvoResource.addReaction(request: ConvoAddReactionRequest): Response<ConvoAddReactionResponse> =
    _InternalUtility.proceed<ConvoAddReactionResponse> { post("chat.bsky.convo.addReaction", request) }
        .also { keepReactions(it.json) }

fun ConvoResource.removeReaction(request: ConvoRemoveReactionRequest): Response<ConvoRemoveReactionResponse> =
    _InternalUtility.proceed<ConvoRemoveReactionResponse> { post("chat.bsky.convo.removeReaction", request) }
        .also { keepReactions(it.json) }
