// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): the answer of
// ap/show, the type of the resolved object ("User" or "Note") and that object.
package misskey4j.api.response.ap

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import misskey4j.api.response.users.UsersShowResponse
import misskey4j.entity.Note
import misskey4j.internal.api.AbstractResourceImpl

class ApShowResponse {
    var type: String = ""
    @SerializedName("object")
    var resolved: JsonObject? = null

    val user: UsersShowResponse?
        get() = resolved?.takeIf { type == "User" }?.let { AbstractResourceImpl.getGsonInstance().fromJson(it, UsersShowResponse::class.java) }

    val note: Note?
        get() = resolved?.takeIf { type == "Note" }?.let { AbstractResourceImpl.getGsonInstance().fromJson(it, Note::class.java) }
}
