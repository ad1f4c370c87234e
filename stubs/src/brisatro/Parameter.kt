// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// form and query parameters, URL-encoded in UTF-8.
package brisatro

import java.net.URLEncoder

class Parameter {
    private val pairs = mutableListOf<Pair<String, String>>()

    fun append(name: String, value: Any): Parameter {
        pairs.add(name to value.toString())
        return this
    }

    fun build(): String =
        pairs.joinToString("&") { URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8") }
}
