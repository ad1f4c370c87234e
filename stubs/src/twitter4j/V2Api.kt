// Small working replacement for twitter4j's v2 extension (the maker's, not served by any registry), written from
// its callers: `Twitter.v2` and the API v2 calls that the program makes, sent with okhttp to the v2 base URL of the
// instance's Configuration and signed by the instance's own authorization (OAuth 1.0a or an OAuth 2.0 bearer token).
package twitter4j

import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class UsersResponse(val json: JSONObject) {
    val users: List<User2> = json.optJSONArray("data")?.let { array -> (0 until array.length()).map { User2(array.getJSONObject(it)) } }
        ?: json.optJSONObject("data")?.let { listOf(User2(it)) } ?: emptyList()

    override fun toString(): String = json.toString()
}

class TwitterV2(private val twitter: Twitter) {

    fun getMe(userFields: String): UsersResponse =
        UsersResponse(get("users/me" + if (userFields.isEmpty()) "" else "?user.fields=$userFields"))

    /** POST /2/tweets: the fields that are null are left out of the request body. */
    fun createTweet(
        directMessageDeepLink: String?,
        forSuperFollowersOnly: Boolean?,
        placeId: String?,
        mediaIds: Array<Long>?,
        taggedUserIds: Array<Long>?,
        pollOptions: Array<String>?,
        pollDurationMinutes: Long?,
        quoteTweetId: Long?,
        excludeReplyUserIds: Array<Long>?,
        inReplyToTweetId: Long?,
        replySettings: String?,
        text: String?,
    ): CreateTweetResponse {
        val body = JSONObject()
        directMessageDeepLink?.let { body.put("direct_message_deep_link", it) }
        forSuperFollowersOnly?.let { body.put("for_super_followers_only", it) }
        placeId?.let { body.put("geo", JSONObject().put("place_id", it)) }
        if (mediaIds != null || taggedUserIds != null) {
            val media = JSONObject()
            mediaIds?.let { ids -> media.put("media_ids", JSONArray(ids.map { it.toString() })) }
            taggedUserIds?.let { ids -> media.put("tagged_user_ids", JSONArray(ids.map { it.toString() })) }
            body.put("media", media)
        }
        if (pollOptions != null) {
            body.put("poll", JSONObject().put("options", JSONArray(pollOptions.toList())).put("duration_minutes", pollDurationMinutes ?: 0L))
        }
        quoteTweetId?.let { body.put("quote_tweet_id", it.toString()) }
        if (inReplyToTweetId != null) {
            val reply = JSONObject().put("in_reply_to_tweet_id", inReplyToTweetId.toString())
            excludeReplyUserIds?.let { ids -> reply.put("exclude_reply_user_ids", JSONArray(ids.map { it.toString() })) }
            body.put("reply", reply)
        }
        replySettings?.let { body.put("reply_settings", it) }
        text?.let { body.put("text", it) }
        return CreateTweetResponse(send(RequestMethod.POST, "tweets", body).getJSONObject("data"))
    }

    private fun get(path: String): JSONObject = send(RequestMethod.GET, path, null)

    private fun send(method: RequestMethod, path: String, body: JSONObject?): JSONObject {
        val url = twitter.configuration.v2Configuration.baseURL + path
        val authorization = twitter.authorization
        val header = authorization.getAuthorizationHeader(HttpRequest(method, url, null, authorization, null))
        val request = Request.Builder().url(url).apply {
            if (header != null) header("Authorization", header)
            if (body != null) post(body.toString().toRequestBody("application/json".toMediaType()))
        }.build()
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

/** The created tweet's id and text, from the "data" object of the POST /2/tweets response. */
class CreateTweetResponse(json: JSONObject) {
    val id: Long = json.getString("id").toLong()
    val text: String = json.optString("text")

    override fun toString(): String = "CreateTweetResponse(id=$id, text=$text)"
}

val Twitter.v2: TwitterV2 get() = TwitterV2(this)
