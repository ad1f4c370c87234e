// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The parameters of the API calls, sent as the JSON body (null fields are left out), each with its builder.
package misskey4j.api.request

class UsersListsShowRequest {
    var listId: String? = null

    class UsersListsShowRequestBuilder {
        private val r = UsersListsShowRequest()
        fun listId(v: String?) = apply { r.listId = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = UsersListsShowRequestBuilder()
    }
}

class UsersListsListRequest {
    var userId: String? = null

    class UsersListsListRequestBuilder {
        private val r = UsersListsListRequest()
        fun userId(v: String?) = apply { r.userId = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = UsersListsListRequestBuilder()
    }
}

class UsersListsDeleteRequest {
    var listId: String? = null
}

class ClipsListRequest {
    var limit: Int? = null
}

/** Adds a user to a list (users/lists/push). */
class UsersListsPushRequest {
    var listId: String? = null
    var userId: String? = null
}

/** Removes a user from a list (users/lists/pull). */
class UsersListsPullRequest {
    var listId: String? = null
    var userId: String? = null
}
