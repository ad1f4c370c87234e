// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers; the entities are read from the server's JSON with Gson, field names as
// the Misskey API gives them.
package misskey4j.entity.share

/** A parsed answer of the Misskey API with its raw JSON. */
class Response<T>(private val value: T, val json: String) {
    fun get(): T = value

    /** The value of a list call, under the name that its callers read. */
    val items: T get() = value

    /** The value, under the name that the app registration reads. */
    val data: T get() = value
}
