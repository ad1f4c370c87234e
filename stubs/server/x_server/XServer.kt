/*
 * Stand-in for the X (Twitter) servers (api.x.com, api.twitter.com), which can't be had here: a small working
 * server on this machine that keeps users and tweets in memory and answers the API v1.1 calls that twitter4j
 * makes for the app: the OAuth 1.0a token exchange, verify_credentials, the home timeline and posting a tweet.
 * It runs in process on a free localhost port (okhttp's MockWebServer). start() is the setting that points the
 * client at it: the JVM's https proxy goes to this server, which answers the CONNECT tunnel with its own
 * certificate for the X host names, and the JVM trusts that certificate (stubserver.StandInHttps), so the app's own URLs reach it unchanged.
 */
package x_server

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import stubserver.StandInHttps
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class XServer(val me: User = User(1L, "me", "Me")) {
    data class User(val id: Long, val screenName: String, val name: String)

    class Tweet(val id: Long, val user: User, val text: String, val createdAt: Date)

    private val server = MockWebServer()
    private val users = mutableMapOf(me.id to me)
    private val follows = mutableSetOf(me.id)
    val tweets = mutableListOf<Tweet>()

    fun start(): XServer {
        StandInHttps.start(server, listOf("api.x.com", "api.twitter.com", "upload.twitter.com", "twitter.com", "x.com"), ::answer)
        return this
    }

    fun shutdown() = StandInHttps.shutdown(server)

    /** Another user whom [me] follows, so that their tweets show on the home timeline. */
    @Synchronized
    fun followedUser(id: Long, screenName: String): User = User(id, screenName, screenName).also {
        users[id] = it
        follows.add(id)
    }

    @Synchronized
    fun post(user: User, text: String): Tweet =
        Tweet((tweets.maxOfOrNull { it.id } ?: 1000L) + 1, user, text, Date()).also { tweets.add(0, it) }

    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse {
        if (request.method == "CONNECT") return MockResponse()
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/1.1")
        val form = form(request.body.readUtf8()) + url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" }
        if (request.getHeader("Authorization")?.startsWith("OAuth ") != true) return error(401, 89, "Invalid or expired token.")
        return when (path) {
            "/oauth/request_token" -> text("oauth_token=request-${System.nanoTime()}&oauth_token_secret=request-secret&oauth_callback_confirmed=true")
            "/oauth/access_token" -> text("oauth_token=${me.id}-access&oauth_token_secret=access-secret&user_id=${me.id}&screen_name=${me.screenName}")
            "/account/verify_credentials.json" -> json(userJson(me))
            "/statuses/home_timeline.json" -> {
                val count = form["count"]?.toIntOrNull() ?: 20
                val maxId = form["max_id"]?.toLongOrNull() ?: Long.MAX_VALUE
                val sinceId = form["since_id"]?.toLongOrNull() ?: 0L
                json(JSONArray(tweets.filter { it.user.id in follows && it.id in (sinceId + 1)..maxId }.take(count).map { tweetJson(it) }))
            }
            "/statuses/update.json" -> {
                val text = form["status"] ?: return error(400, 170, "Missing required parameter: status.")
                if (tweets.any { it.user == me && it.text == text }) return error(403, 187, "Status is a duplicate.")
                json(tweetJson(post(me, text)))
            }
            else -> error(404, 34, "Sorry, that page does not exist.")
        }
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun date(date: Date) = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun userJson(user: User) = JSONObject()
        .put("id", user.id).put("id_str", user.id.toString()).put("name", user.name).put("screen_name", user.screenName)
        .put("created_at", date(Date(0))).put("profile_image_url_https", "https://pbs.twimg.com/profile_images/${user.id}_normal.png")

    private fun tweetJson(tweet: Tweet) = JSONObject()
        .put("id", tweet.id).put("id_str", tweet.id.toString()).put("full_text", tweet.text).put("created_at", date(tweet.createdAt))
        .put("user", userJson(tweet.user)).put("entities", JSONObject())

    private fun text(body: String) = MockResponse().setHeader("Content-Type", "text/plain").setBody(body)

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body.toString())

    private fun error(status: Int, code: Int, message: String) = json(JSONObject().put("errors",
        JSONArray().put(JSONObject().put("code", code).put("message", message)))).setResponseCode(status)
}
