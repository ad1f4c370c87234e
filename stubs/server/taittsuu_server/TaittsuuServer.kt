// Stand-in for the Taittsuu servers (taittsuu.com, apt. and publicapi.), which can't be had here: a small working
// server on a free localhost port (okhttp's MockWebServer), keeping users and posts in memory and answering the
// calls that brisatro.methods.Methods makes. start() points the client at it through the setting `taittsuu.server`.
package taittsuu_server

import com.google.gson.Gson
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Every request passes through the synchronized handle(), which answers 401 unless an
 * Authorization or Cookie header is present, then routes by method and path. New posts always
 * belong to me, get an id one above the current highest and go to the front of the list, so lists
 * come newest first. Likes are sets of user ids per post. Each listing answers every match in one
 * page with an empty "next", and user lookups find only me.
 */
class TaittsuuServer(private val me: User = User(1L, "me", "Me")) {
    data class User(val id: Long, val screenName: String, val name: String)

    private class Post(val id: Long, val user: User, val content: String, val createdAt: String, val likers: MutableSet<Long> = mutableSetOf())

    private val users = mutableMapOf(me.screenName to me)
    private val posts = mutableListOf<Post>()
    private val gson = Gson()
    private val mockServer = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
    }

    fun start(): TaittsuuServer {
        mockServer.start()
        System.setProperty("taittsuu.server", mockServer.url("/").toString())
        return this
    }

    fun shutdown() {
        System.clearProperty("taittsuu.server")
        mockServer.shutdown()
    }

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        if (request.getHeader("Authorization") == null && request.getHeader("Cookie") == null) return json(401, mapOf("message" to "unauthorized"))
        return when {
            request.method == "POST" && path == "/api/v0.1/taiitsus" -> {
                val text = formPart(request, "text") ?: ""
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
                posts.add(0, Post((posts.maxOfOrNull { it.id } ?: 0L) + 1, me, text, format.format(Date())))
                success()
            }
            request.method == "DELETE" && path.startsWith("/api/v0.1/taiitsus/") ->
                if (posts.removeIf { it.id == path.substringAfterLast('/').toLongOrNull() }) success() else json(404, mapOf("message" to "not found"))
            path == "/api/v0.1/users/likes" && request.method != "GET" -> {
                val id = request.body.readUtf8().substringAfter("taiitsu_id=").toLongOrNull()
                val post = posts.firstOrNull { it.id == id } ?: return json(404, mapOf("message" to "not found"))
                if (request.method == "POST") post.likers.add(me.id) else post.likers.remove(me.id)
                success()
            }
            path == "/api/v0.1/users/likes" -> page(posts.filter { me.id in it.likers })
            path == "/api/v0.1/timelines" || path == "/api/v0.1/publictimelines" -> page(posts)
            path.startsWith("/api/v0.1/users/") && path.endsWith("/taiitsus") ->
                page(posts.filter { it.user.screenName == path.removePrefix("/api/v0.1/users/").removeSuffix("/taiitsus") })
            path.startsWith("/publicapi/v0.1/taiitsus/") -> page(posts.filter { it.id == path.substringAfterLast('/').toLongOrNull() })
            path.startsWith("/publicapi/v0.1/users/") -> {
                val user = users[path.substringAfterLast('/')] ?: return json(404, mapOf("message" to "not found"))
                json(200, mapOf("data" to userJson(user), "next" to ""))
            }
            else -> json(404, mapOf("message" to "not found"))
        }
    }

    private fun formPart(request: RecordedRequest, name: String): String? {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "") ?: return null
        MultipartReader(request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: return null
                if (part.headers["Content-Disposition"]?.contains("name=\"$name\"") == true) return part.body.readUtf8()
            }
        }
    }

    private fun userJson(user: User) = mapOf(
        "id" to user.id, "screen_name" to user.screenName, "name" to user.name,
        "started_at" to "2022-01-01 00:00:00", "is_locked" to 0, "is_verified" to 0,
    )

    private fun page(list: List<Post>) = json(200, mapOf("data" to list.map {
        mapOf(
            "id" to it.id, "user_id" to it.user.id, "user_name" to it.user.name, "user_screen_name" to it.user.screenName,
            "content" to it.content, "created_at" to it.createdAt, "media" to emptyList<Any>(), "is_ignored" to 0,
        )
    }, "next" to ""))

    private fun success() = json(200, mapOf("message" to "success"))

    private fun json(code: Int, body: Any) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
}
