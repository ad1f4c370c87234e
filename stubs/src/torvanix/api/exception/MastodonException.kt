// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): a failed call,
// with the server's answer when there was one.
package torvanix.api.exception

import torvanix.api.RateLimit

class MastodonException(
    message: String?,
    cause: Throwable? = null,
    val code: Int = -1,
    val statusMessage: String? = null,
    val requestUrl: String? = null,
    val protocol: String? = null,
    val responseBody: String? = null,
    val rateLimit: RateLimit? = null,
) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.toString(), cause)

    constructor(code: Int, statusMessage: String?, requestUrl: String?, protocol: String?, responseBody: String?, rateLimit: RateLimit?) :
        this("$code $statusMessage: $requestUrl", null, code, statusMessage, requestUrl, protocol, responseBody, rateLimit)

    /** True when the server answered with an error status. */
    val isErrorResponse: Boolean get() = code >= 400

    /** The "error" text of the server's JSON answer, else the status line. */
    val additionalErrorInfo: String?
        get() = responseBody?.let { Regex("\"error\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) } ?: statusMessage

    fun resourceNotFound(): Boolean = code == 404
}
