// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): one page of
// results with the paging that the server's Link header gives.
package torvanix.api

class Pageable<T>(val part: List<T>, val link: Link?) {
    fun nextRange(limit: Int? = null): Range = Range(maxId = link?.maxId?.toLongOrNull(), limit = limit)
    fun prevRange(limit: Int? = null): Range = Range(sinceId = link?.sinceId, limit = limit)
    fun toRange(): Range = Range(maxId = link?.maxId?.toLongOrNull(), sinceId = link?.sinceId)
}
