// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The answers of the meta calls, read with Gson.
package misskey4j.api.response.meta

import kotlinx.serialization.Serializable

import misskey4j.entity.Emoji
import misskey4j.entity.Meta

class MetaResponse : Meta()

@Serializable
class EmojisResponse {
    var emojis: List<Emoji> = emptyList()
}

@Serializable
class GetOnlineUsersCountResponse {
    var count: Long = 0
}
