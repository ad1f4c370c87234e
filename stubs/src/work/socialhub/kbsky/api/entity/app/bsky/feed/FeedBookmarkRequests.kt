// Small replacement for the bookmark requests and response of kbsky's newer releases (app.bsky.bookmark.*),
// which the served kbsky (0.3.0) lacks; in the form of its other feed requests. FeedResourceBookmarks.kt sends them.
package work.socialhub.kbsky.api.entity.app.bsky.feed

import kotlinx.serialization.Serializable
import work.socialhub.kbsky.api.entity.share.AuthRequest
import work.socialhub.kbsky.api.entity.share.MapRequest
import work.socialhub.kbsky.auth.AuthProvider
import work.socialhub.kbsky.model.app.bsky.bookmark.BookmarkDefsBookmarkView

class FeedGetBookmarksRequest(
    auth: AuthProvider,
    var limit: Int? = null,
    var cursor: String? = null,
) : AuthRequest(auth), MapRequest {
    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
        it.addParam("limit", limit)
        it.addParam("cursor", cursor)
    }
}

class FeedCreateBookmarkRequest(
    auth: AuthProvider,
    var uri: String,
    var cid: String,
) : AuthRequest(auth), MapRequest {
    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
        it.addParam("uri", uri)
        it.addParam("cid", cid)
    }
}

class FeedDeleteBookmarkRequest(
    auth: AuthProvider,
    var uri: String,
) : AuthRequest(auth), MapRequest {
    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
        it.addParam("uri", uri)
    }
}

@Serializable
class FeedGetBookmarksResponse {
    var cursor: String? = null
    var bookmarks: List<BookmarkDefsBookmarkView> = listOf()
}
