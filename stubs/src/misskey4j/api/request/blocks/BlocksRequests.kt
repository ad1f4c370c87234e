// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. Blocking and unblocking one user (blocking/create, blocking/delete).
package misskey4j.api.request.blocks

class BlocksCreateRequest {
    var userId: String? = null
}

class BlocksDeleteRequest {
    var userId: String? = null
}

/** The token's blockings, newest first (blocking/list). */
class BlocksListRequest {
    var limit: Int? = null
    var untilId: String? = null
}
