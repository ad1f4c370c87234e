// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers; the entities are read from the server's JSON with Gson, field names as
// the Misskey API gives them.
package misskey4j.internal.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The Gson that every answer is read with. */
object AbstractResourceImpl {
    private val gson: Gson = GsonBuilder().create()

    @JvmStatic
    fun getGsonInstance(): Gson = gson
}
