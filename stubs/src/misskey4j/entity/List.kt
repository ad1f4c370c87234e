// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers; the entities are read from the server's JSON with Gson, field names as
// the Misskey API gives them.
package misskey4j.entity

import kotlinx.serialization.Serializable

/** A user list. */
@Serializable
class List {
    var id: String = ""
    var createdAt: String = ""
    var name: String = ""
    var userIds: kotlin.collections.List<String> = emptyList()
}
