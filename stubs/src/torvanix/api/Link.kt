// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): the paging ids
// read from a response's Link header (rel="next" gives max_id, rel="prev" gives since_id or min_id).
package torvanix.api

data class Link(
    val linkHeader: String,
    val nextPath: String?,
    val maxId: String?,
    val prevPath: String?,
    val sinceId: String?,
) {
    companion object {
        fun parse(header: String?): Link? {
            if (header.isNullOrBlank()) return null
            var next: String? = null
            var prev: String? = null
            header.split(",").forEach { part ->
                val url = Regex("<([^>]*)>").find(part)?.groupValues?.get(1) ?: return@forEach
                when {
                    part.contains("rel=\"next\"") -> next = url
                    part.contains("rel=\"prev\"") -> prev = url
                }
            }
            fun id(url: String?, vararg keys: String): String? = keys.firstNotNullOfOrNull { key ->
                url?.let { Regex("[?&]$key=([^&]+)").find(it)?.groupValues?.get(1) }
            }
            return Link(header, next, id(next, "max_id"), prev, id(prev, "since_id", "min_id"))
        }
    }
}
