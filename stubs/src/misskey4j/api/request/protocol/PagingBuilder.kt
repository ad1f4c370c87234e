// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): the paging
// setters that the builders of timeline-like requests share.
package misskey4j.api.request.protocol

interface PagingBuilder<T> {
    fun limit(limit: Long?): T
    fun sinceId(sinceId: String?): T
    fun untilId(untilId: String?): T
}
