// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): the form or
// query parameters of one call, URL-encoded.
package torvanix

import java.net.URLEncoder

class Parameter {
    private val entries = ArrayList<Pair<String, String>>()

    fun append(key: String, value: String?): Parameter = apply { if (value != null) entries.add(key to value) }
    fun append(key: String, value: Long?): Parameter = append(key, value?.toString())
    fun append(key: String, value: Int?): Parameter = append(key, value?.toString())
    fun append(key: String, value: Boolean?): Parameter = append(key, value?.toString())

    /** An array parameter: key[]=a&key[]=b */
    fun append(key: String, values: List<Any?>?): Parameter = apply { values?.forEach { v -> append("$key[]", v?.toString()) } }

    fun isEmpty() = entries.isEmpty()

    fun build(): String = entries.joinToString("&") { (k, v) -> enc(k) + "=" + enc(v) }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
}
