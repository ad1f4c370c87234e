// Small replacement for kbsky's FeedGetAuthorFeedRequest as its newer releases have it: the served kbsky (0.3.0)
// lacks the filter "posts_with_video" that the user-posts tab's video mode asks for. Same members and parameters as
// the served class, which this one stands in for.
package work.socialhub.kbsky.api.entity.app.bsky.feed

import work.socialhub.kbsky.api.entity.share.AuthRequest
import work.socialhub.kbsky.api.entity.share.MapRequest
import work.socialhub.kbsky.auth.AuthProvider

class FeedGetAuthorFeedRequest(
    auth: AuthProvider
) : AuthRequest(auth), MapRequest {

    lateinit var actor: String
    var limit: Int? = null
    var cursor: String? = null
    var filter: Filter? = null
    var includePins: Boolean = false

    enum class Filter(val value: String) {
        PostsWithReplies("posts_with_replies"),
        PostsNoReplies("posts_no_replies"),
        PostsWithMedia("posts_with_media"),
        PostsAndAuthorThreads("posts_and_author_threads"),
        PostsWithVideo("posts_with_video"),
    }

    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
        it.addParam("actor", actor)
        it.addParam("limit", limit)
        it.addParam("cursor", cursor)
        it.addParam("filter", filter?.value)
        it.addParam("includePins", includePins)
    }
}
