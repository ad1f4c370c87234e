// Small replacement for kbsky's chat.bsky.convo.addReaction and removeReaction requests and responses of its newer
// releases, which the served kbsky (0.3.0) lacks; in the form of its other convo requests. ConvoResourceReactions.kt
// sends them.
package work.socialhub.kbsky.api.entity.chat.bsky.convo

import kotlinx.serialization.Serializable
import work.socialhub.kbsky.api.entity.share.AuthRequest
import work.socialhub.kbsky.api.entity.share.MapRequest
import work.socialhub.kbsky.auth.AuthProvider
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView

class ConvoAddReactionRequest(
    auth: AuthProvider,
    var convoId: String,
    var messageId: String,
    var value: String,
) : AuthRequest(auth), MapRequest {
    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
        it.addParam("convoId", convoId)
        it.addParam("messageId", messageId)
        it.addParam("value", value)
    }
}

class ConvoRemoveReactionRequest(
    auth: AuthProvider,
    var convoId: String,
    var messageId: String,
    var value: String,
) : AuthRequest(auth), MapRequest {
    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
        it.addParam("convoId", convoId)
        it.addParam("messageId", messageId)
        it.addParam("value", value)
    }
}

@Serializable
class ConvoAddReactionResponse {
    lateinit var message: ConvoDefsMessageView
}

@Serializable
class ConvoRemoveReactionResponse {
    lateinit var message: ConvoDefsMessageView
}
