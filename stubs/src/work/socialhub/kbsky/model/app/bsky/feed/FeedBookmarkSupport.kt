// Small replacement for two helpers of kbsky's newer releases that the served kbsky (0.3.0) lacks: the feed item
// built from its post, reply and reason, and a bookmark's item read as a post view (null for a blocked or
// missing post).
package work.socialhub.kbsky.model.app.bsky.feed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import work.socialhub.kbsky.internal.share._InternalUtility

fun FeedDefsFeedViewPost(
    post: FeedDefsPostView,
    reply: FeedDefsReplyRef?,
    reason: FeedDefsReasonUnion?,
): FeedDefsFeedViewPost = FeedDefsFeedViewPost().also {
    it.post = post
    it.reply = reply
    it.reason = reason
}

val JsonElement.asPostView: FeedDefsPostView?
    get() {
        val obj = this as? JsonObject ?: return null
        val type = obj["\$type"]?.jsonPrimitive?.content
        if (type != null && type != "app.bsky.feed.defs#postView") return null
        return _InternalUtility.json.decodeFromJsonElement(FeedDefsPostView.serializer(), obj)
    }
