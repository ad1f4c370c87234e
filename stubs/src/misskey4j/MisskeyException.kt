// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers; the entities are read from the server's JSON with Gson, field names as
// the Misskey API gives them.
package misskey4j

/** A failed call; message is the server's error message when it answered with one. */
class MisskeyException : RuntimeException {
    var statusCode: Int = -1
        private set
    var body: String? = null
        private set

    constructor(cause: Throwable) : super(cause.message, cause)
    constructor(message: String?) : super(message)
    constructor(statusCode: Int, body: String?) : super(body?.ifBlank { null } ?: "HTTP $statusCode") {
        this.statusCode = statusCode
        this.body = body
    }
}
