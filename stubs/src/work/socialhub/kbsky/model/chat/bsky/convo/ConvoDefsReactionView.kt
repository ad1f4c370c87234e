// Small replacement for kbsky's chat.bsky.convo.defs#reactionView of its newer releases (the served kbsky 0.3.0
// lacks message reactions): the emoji, who reacted and when; and the message input built from text and facets.
package work.socialhub.kbsky.model.chat.bsky.convo

import kotlinx.serialization.Serializable

@Serializable
class ConvoDefsReactionView {
    lateinit var value: String
    var sender: ConvoDefsReactionViewSender? = null
    var createdAt: String? = null
}

@Serializable
class ConvoDefsReactionViewSender {
    lateinit var did: String
}

// The message input built from its text and facets, as kbsky's newer releases construct it.
fun ConvoDefsMessageInput(
    text: String,
    facets: List<work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacet>?,
): ConvoDefsMessageInput = ConvoDefsMessageInput().also {
    it.text = text
    it.facets = facets
}
