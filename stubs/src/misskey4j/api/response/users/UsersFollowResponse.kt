// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. One following relation of users/followers and users/following, read with
// Gson: the follower or the followee, as the endpoint fills it.
package misskey4j.api.response.users

import misskey4j.entity.User

class UsersFollowersResponse {
    var id: String = ""
    var followerId: String? = null
    var follower: User? = null
}

class UsersFollowingResponse {
    var id: String = ""
    var followeeId: String? = null
    var followee: User? = null
}
