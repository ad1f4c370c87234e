// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): the paging
// window of a timeline call (max_id, since_id, limit, min_id).
package torvanix.api

import torvanix.Parameter

data class Range(
    val maxId: Long? = null,
    val sinceId: String? = null,
    val limit: Int? = null,
    val minId: String? = null,
) {
    fun toParameter(): Parameter = Parameter()
        .append("max_id", maxId)
        .append("since_id", sinceId)
        .append("limit", limit)
        .append("min_id", minId)
}
