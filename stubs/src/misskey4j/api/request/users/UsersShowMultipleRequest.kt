// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. Several users at once (users/show with userIds).
package misskey4j.api.request.users

class UsersShowMultipleRequest {
    var userIds: List<String>? = null

    class UsersShowMultipleRequestBuilder {
        private val r = UsersShowMultipleRequest()
        fun userIds(v: List<String>?) = apply { r.userIds = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = UsersShowMultipleRequestBuilder()
    }
}

/** One user by id, or by username and host. */
class UsersShowSingleRequest {
    var userId: String? = null
    var username: String? = null
    var host: String? = null

    class UsersShowSingleRequestBuilder {
        private val r = UsersShowSingleRequest()
        fun userId(v: String?) = apply { r.userId = v }
        fun username(v: String?) = apply { r.username = v }
        fun host(v: String?) = apply { r.host = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = UsersShowSingleRequestBuilder()
    }
}

/** The relations of the token's user to one or more users (users/relation). */
class UsersRelationRequest {
    var userId: Array<String>? = null
}

/** Searches users by name (users/search). */
class UsersSearchRequest {
    var query: String? = null
    var limit: Int? = null
    var detail: Boolean? = null
    var localOnly: Boolean? = null
}

/** The users that the server suggests following (users/recommendation). */
class UsersRecommendationRequest {
    var limit: Int? = null
}
