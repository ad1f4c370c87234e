// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): the
// X-RateLimit-* headers of a response (reset is the server's date string).
package torvanix.api

data class RateLimit(val limit: Long, val remaining: Long, val reset: String?) {
    companion object {
        fun from(limit: String?, remaining: String?, reset: String?): RateLimit? {
            val l = limit?.toLongOrNull() ?: return null
            return RateLimit(l, remaining?.toLongOrNull() ?: 0L, reset)
        }
    }
}
