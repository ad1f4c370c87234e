// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The answers of the API calls, read with Gson.
package misskey4j.api.response.i

import kotlinx.serialization.Serializable

import misskey4j.entity.Note

@Serializable
class IFavoritesResponse {
    var id: String = ""
    var createdAt: String = ""
    var noteId: String = ""
    var note: Note = Note()
}
