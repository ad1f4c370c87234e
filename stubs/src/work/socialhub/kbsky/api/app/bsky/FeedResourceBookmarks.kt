// Small replacement for the bookmark calls of kbsky's newer FeedResource (app.bsky.bookmark.getBookmarks,
// createBookmark, deleteBookmark), which the served kbsky (0.3.0) lacks: sent like its other feed calls, to the
// same server as the resource's other calls.
package work.socialhub.kbsky.api.app.bsky

import kotlinx.coroutines.runBlocking
import work.socialhub.kbsky.BlueskyConfig
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedCreateBookmarkRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedDeleteBookmarkRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetBookmarksRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetBookmarksResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.util.MediaType
import work.socialhub.khttpclient.HttpRequest

/**
 * The viewer's bookmark state that newer kbsky reads from a post view's `viewer.bookmarked`, which the served
 * 0.3.0 model has no field for: the URIs of the posts that these calls listed or bookmarked, less those removed.
 */
object BookmarkedPosts {
    private val uris = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    fun contains(uri: String): Boolean = uri in uris
    internal fun add(uri: String) { uris.add(uri) }
    internal fun remove(uri: String) { uris.remove(uri) }
}

// The resource keeps its server's configuration in its field "config".
private fun FeedResource.xrpcUrl(path: String): String {
    val field = this.javaClass.getDeclaredField("config").also { it.isAccessible = true }
    return _InternalUtility.xrpc(field.get(this) as BlueskyConfig, path)
}

fun FeedResource.getBookmarks(request: FeedGetBookmarksRequest): Response<FeedGetBookmarksResponse> {
    val url = xrpcUrl("app.bsky.bookmark.getBookmarks")
    return _InternalUtility.proceed<FeedGetBookmarksResponse> {
        runBlocking {
            with(_InternalUtility) {
                HttpRequest()
                    .url(url)
                    .accept(MediaType.JSON)
                    .queries(request.toMap())
                    .getWithAuth(request.auth)
            }
        }
    }.also { r -> r.data.bookmarks.forEach { b -> b.subject?.uri?.let(BookmarkedPosts::add) } }
}

fun FeedResource.createBookmark(request: FeedCreateBookmarkRequest): Response<Unit> {
    val url = xrpcUrl("app.bsky.bookmark.createBookmark")
    return _InternalUtility.proceedUnit {
        runBlocking {
            with(_InternalUtility) {
                HttpRequest()
                    .url(url)
                    .json(request.toMappedJson())
                    .accept(MediaType.JSON)
                    .postWithAuth(request.auth)
            }
        }
    }.also { BookmarkedPosts.add(request.uri) }
}

fun FeedResource.deleteBookmark(request: FeedDeleteBookmarkRequest): Response<Unit> {
    val url = xrpcUrl("app.bsky.bookmark.deleteBookmark")
    return _InternalUtility.proceedUnit {
        runBlocking {
            with(_InternalUtility) {
                HttpRequest()
                    .url(url)
                    .json(request.toMappedJson())
                    .accept(MediaType.JSON)
                    .postWithAuth(request.auth)
            }
        }
    }.also { BookmarkedPosts.remove(request.uri) }
}
