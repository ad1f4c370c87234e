// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. Following and unfollowing one user (following/create, following/delete).
package misskey4j.api.request.following

class FollowingCreateRequest {
    var userId: String? = null
}

class FollowingDeleteRequest {
    var userId: String? = null
}

/** The follow requests that the token has received (following/requests/list). */
class FollowingRequestsListRequest {
    var limit: Int? = null
    var untilId: String? = null
}

/** Accepts the follow request of a user (following/requests/accept). */
class FollowingRequestsAcceptRequest {
    var userId: String? = null
}

/** Rejects the follow request of a user (following/requests/reject). */
class FollowingRequestsRejectRequest {
    var userId: String? = null
}
