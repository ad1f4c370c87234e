// Small replacement for kbsky's app.bsky.bookmark.defs#bookmarkView of its newer releases (the served kbsky 0.3.0
// lacks bookmarks): the bookmarked record's reference, when it was made, and the item as the server sent it (a
// post view, or a blocked or missing post), read with `asPostView`.
package work.socialhub.kbsky.model.app.bsky.bookmark

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef

@Serializable
class BookmarkDefsBookmarkView {
    var subject: RepoStrongRef? = null
    var createdAt: String? = null
    var item: JsonElement = JsonNull
}
