// Small working replacement for twitter4j's v2 extension (the maker's, not served by any registry), written from
// its callers: `Twitter.v2` and the API v2 calls that the program makes, sent with okhttp to the v2 base URL of the
// instance's Configuration and signed by the instance's own authorization (OAuth 1.0a or an OAuth 2.0 bearer token).
package twitter4j

import okhttp3.OkHttpClient
import okhttp3.Request

class UsersResponse(val json: JSONObject) {
    val users: List<User2> = json.optJSONArray("data")?.let { array -> (0 until array.length()).map { User2(array.getJSONObject(it)) } }
        ?: json.optJSONObject("data")?.let { listOf(User2(it)) } ?: emptyList()

    override fun toString(): String = json.toString()
}

class TwitterV2(private val twitter: Twitter) {

    fun getMe(userFields: String): UsersResponse =
        UsersResponse(get("users/me" + if (userFields.isEmpty()) "" else "?user.fields=$userFields"))

    private fun get(path: String): JSONObject {
        val url = twitter.configuration.v2Configuration.baseURL + path
        val authorization = twitter.authorization
        val header = authorization.getAuthorizationHeader(HttpRequest(RequestMethod.GET, url, null, authorization, null))
        val request = Request.Builder().url(url).apply { if (header != null) header("Authorization", header) }.build()
        val response = try {
            OkHttpClient().newCall(request).execute()
        } catch (e: java.io.IOException) {
            throw TwitterException(e)
        }
        val text = response.body?.string() ?: ""
        if (!response.isSuccessful) throw TwitterException(text, null, response.code)
        return JSONObject(text)
    }
}

val Twitter.v2: TwitterV2 get() = TwitterV2(this)
