// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The requests of the signed-in user's own account (i, i/update).
package misskey4j.api.request.i

import misskey4j.entity.User

/** The signed-in user (i): the token is the only parameter. */
class IRequest

/** The profile update (i/update); a field left null is not sent. */
class IUpdateRequest {
    var name: String? = null
    var description: String? = null
    var avatarId: String? = null
    var bannerId: String? = null
    var fields: Array<User.Field>? = null
}
