// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. One page of a user's followers (users/followers) or followees
// (users/following).
package misskey4j.api.request.users

class UsersFollowersRequest {
    var userId: String? = null
    var limit: Long? = null
    var untilId: String? = null

    class UsersFollowersRequestBuilder {
        private val r = UsersFollowersRequest()
        fun userId(v: String?) = apply { r.userId = v }
        fun limit(v: Long?) = apply { r.limit = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = UsersFollowersRequestBuilder()
    }
}

class UsersFollowingRequest {
    var userId: String? = null
    var limit: Long? = null
    var untilId: String? = null

    class UsersFollowingRequestBuilder {
        private val r = UsersFollowingRequest()
        fun userId(v: String?) = apply { r.userId = v }
        fun limit(v: Long?) = apply { r.limit = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = UsersFollowingRequestBuilder()
    }
}
