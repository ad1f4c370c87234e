// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The answers of the notes calls, read with Gson.
package misskey4j.api.response.notes

import kotlinx.serialization.Serializable

import misskey4j.entity.Note
import misskey4j.entity.User

class NotesCreateResponse {
    var createdNote: Note = Note()
}

/** A reaction of a user (users/reactions, notes/reactions). */
@Serializable
class UsersReactionsResponse {
    var id: String = ""
    var createdAt: String = ""
    var user: User = User()
    var type: String = ""
    var note: Note? = null
}
