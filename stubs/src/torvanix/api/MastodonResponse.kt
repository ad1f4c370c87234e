// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): a parsed
// response with its HTTP status code, its status text and body, and the server's rate limit.
package torvanix.api

class MastodonResponse<T>(
    val value: T,
    val code: Int,
    val rateLimit: RateLimit?,
    val description: String = "",
    private val body: String = "",
) {
    fun responseBody(): String = body
}
