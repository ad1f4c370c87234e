// Small replacement for kbsky's chat.bsky.convo.defs#reactionView of its newer releases (the served kbsky 0.3.0
// lacks message reactions): the emoji, who reacted and when; a message view's reactions; and the message input built
// from text and facets.
package work.socialhub.kbsky.model.chat.bsky.convo

import kotlinx.serialization.Serializable

@Serializable
class ConvoDefsReactionView {
    lateinit var value: String
    lateinit var sender: ConvoDefsReactionViewSender
    var createdAt: String? = null
}

@Serializable
class ConvoDefsReactionViewSender {
    lateinit var did: String
}

/**
 * The reactions of each message that newer kbsky reads from a message view's `reactions`, which the served 0.3.0
 * model has no field for: the list that the reaction calls' responses (ConvoResourceReactions.kt) last gave for
 * the message, by message id.
 */
object MessageReactions {
    private val byMessageId = java.util.concurrent.ConcurrentHashMap<String, List<ConvoDefsReactionView>>()
    operator fun get(messageId: String): List<ConvoDefsReactionView>? = byMessageId[messageId]
    internal fun put(messageId: String, reactions: List<ConvoDefsReactionView>) { byMessageId[messageId] = reactions }
}

val ConvoDefsMessageView.reactions: List<ConvoDefsReactionView>?
    get() = MessageReactions[id]

// The message input built from its text and facets, as kbsky's newer releases construct it.
fun ConvoDefsMessageInput(
    text: String,
    facets: List<work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacet>?,
): ConvoDefsMessageInput = ConvoDefsMessageInput().also {
    it.text = text
    it.facets = facets
}
