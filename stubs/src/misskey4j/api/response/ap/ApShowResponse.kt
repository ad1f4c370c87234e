// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): the answer of
// ap/show, the type of the resolved object and, for a user, the user itself.
package misskey4j.api.response.ap

import com.google.gson.annotations.SerializedName
import misskey4j.api.response.users.UsersShowResponse

class ApShowResponse {
    var type: String = ""
    @SerializedName("object")
    var user: UsersShowResponse? = null
}
