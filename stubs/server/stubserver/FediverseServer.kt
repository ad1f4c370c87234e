// Stand-in for a Mastodon and Misskey server (the real servers can't be had here): a small working server on a
// free localhost port (okhttp's MockWebServer), keeping its data in memory and serving the endpoints that the
// program calls. start() points the clients at it through the setting `fediverse.server`; startHttps() serves it
// under a host name of its own as well, for the URLs that the app builds itself (MiAuth check).
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Answers the app's HTTP calls from data held in memory. The dispatcher hands each request to
 * handle, which records it and works under the object's lock, one request at a time. Paths under
 * /api/v, /oauth and /media/ go to the Mastodon handler. Every other path, with its /api/ prefix
 * dropped, goes to the Misskey handler: it tries the calls that need no token, checks the body's
 * "i" token, then asks each helper in turn, and the first non-null answer wins. Accounts, follows,
 * blocks and tokens are shared, so a follow made through one API shows in the other, and any
 * HttpError becomes a JSON error with its code.
 */
class FediverseServer {
    class Account(
        val id: String,
        var username: String,
        var displayName: String,
        var note: String = "",
        var avatar: String = "",
        var header: String = "",
        var fields: List<Pair<String, String>> = emptyList(),
        val followers: MutableSet<String> = mutableSetOf(),
    )

    class Media(val id: String, val type: String, val fileName: String, val size: Int, var description: String?, val body: ByteArray = ByteArray(size))

    class Poll(val id: String, val options: List<String>, val multiple: Boolean, val expiresAt: String, val votes: IntArray, var ownVotes: List<Int> = emptyList())

    class Status(
        val id: String,
        val account: Account,
        var text: String,
        var spoilerText: String = "",
        var sensitive: Boolean = false,
        val visibility: String = "public",
        val inReplyToId: String? = null,
        var media: List<Media> = emptyList(),
        val poll: Poll? = null,
        val reblog: Status? = null,
        val createdAt: String = Instant.now().toString(),
        var editedAt: String? = null,
    )

    class Notification(val id: String, val type: String, val account: Account, val status: Status?)

    class MstList(val id: Long, var title: String, var repliesPolicy: String = "list", var exclusive: Boolean = false, val accountIds: MutableList<String> = mutableListOf())

    /** An announcement of the server's admins; reactions counts each reaction (the user's among them), ownReactions are the user's. */
    class Announcement(
        val id: String,
        val content: String,
        val publishedAt: String = Instant.now().toString(),
        var read: Boolean = false,
        val reactions: MutableMap<String, Int> = linkedMapOf(),
        val ownReactions: MutableSet<String> = mutableSetOf(),
    )

    /** Accounts whose follow requests to the user wait for an answer (requestFollow adds one), on Mastodon and Misskey alike. */
    private val followRequests = ArrayList<Account>()
    /** The server's announcements (a test adds them). */
    val announcements = ArrayList<Announcement>()

    private val mockServer = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
    }
    private var nextId = 110_000_000_000_000_000L

    val me = Account("1", "tester", "Tester")
    val alice = Account("2", "alice", "Alice", note = "<p>Hello from Alice</p>")
    val accounts = linkedMapOf(me.id to me, alice.id to alice)
    val statuses = LinkedHashMap<String, Status>()
    val medias = LinkedHashMap<String, Media>()
    val notifications = ArrayList<Notification>()
    val lists = LinkedHashMap<Long, MstList>()
    val trendTags = mutableListOf("fediverse", "android")
    val favourites = mutableSetOf<String>()
    val reblogs = mutableSetOf<String>()
    val bookmarks = mutableSetOf<String>()
    val followedTags = linkedSetOf<String>()
    /** Fedibird's emoji reactions that the user put: status id -> emoji names. */
    val emojiReactions = HashMap<String, MutableSet<String>>()
    private val following = mutableSetOf<String>()
    private val blocks = mutableSetOf<String>()
    private val apps = HashMap<String, String>()          // client_id -> client_secret
    private val codes = HashMap<String, String>()         // authorization code -> client_id
    val tokens = mutableSetOf<String>()
    private val miAuthSessions = HashMap<String, String>() // MiAuth session that the user allowed -> its token

    /** The shortcodes of the Mastodon server's custom emojis (a test adds them); an account carries those that its name or bio uses. */
    val mastodonEmojis = ArrayList<String>()

    /** Every request that the server answered, in order; a test reads it while the server's thread adds to it. */
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    init {
        following.add(alice.id)
        val first = add(Status(newId(), alice, "<p>Good morning #fediverse</p>"))
        add(Status(newId(), alice, "<p>Second post by Alice</p>"))
        val mine = add(Status(newId(), me, "<p>My first toot</p>"))
        notifications.add(Notification(newId(), "favourite", alice, mine))
        notifications.add(Notification(newId(), "mention", alice, add(Status(newId(), alice, "<p>@tester hi!</p>", inReplyToId = mine.id))))
        favourites.add(first.id)
        lists[1L] = MstList(1L, "Friends", accountIds = mutableListOf(alice.id))
    }

    val baseUrl: String get() = mockServer.url("/").toString().trimEnd('/')

    /** host:port, the instance name of this server. */
    val instanceName: String get() = "${mockServer.hostName}:${mockServer.port}"

    fun start(): FediverseServer {
        mockServer.start()
        System.setProperty("fediverse.server", baseUrl)
        return this
    }

    private var httpsServer: MockWebServer? = null

    /** Serves this server also under https://[hostName], the URL that the app builds itself for a server the user names (StandInHttps). */
    fun startHttps(hostName: String): FediverseServer {
        httpsServer = MockWebServer().also { StandInHttps.start(it, listOf(hostName)) { request -> if (request.method == "CONNECT") MockResponse() else handle(request) } }
        return this
    }

    fun shutdown() {
        System.clearProperty("fediverse.server")
        httpsServer?.let { try { StandInHttps.shutdown(it) } catch (e: java.io.IOException) { } }
        // A request that the app sent as the test ended may still be answered; its thread ends with the JVM.
        try { mockServer.shutdown() } catch (e: java.io.IOException) { }
    }

    /** Lets the app in as [me] without the browser: the code that the authorize page would hand to the callback. */
    fun authorize(clientId: String): String = UUID.randomUUID().toString().also { codes[it] = clientId }

    /** The user allows the app on the MiAuth page of [session], as [me]: the session's check then hands out a token. */
    fun allowMiAuth(session: String) {
        miAuthSessions[session] = UUID.randomUUID().toString().also { tokens.add(it) }
    }

    fun newId(): String = (nextId++).toString()

    private fun add(status: Status): Status = status.also { statuses[it.id] = it }

    /** [account] asks to follow the user: the request waits for the user's answer, and the user is notified of it. */
    fun requestFollow(account: Account) {
        accounts[account.id] = account
        followRequests.add(account)
        notifications.add(Notification(newId(), "follow_request", account, null))
    }

    private fun handle(request: RecordedRequest): MockResponse {
        synchronized(this) {
            requests.add(request)
            return try {
                val url = request.requestUrl!!
                if (url.encodedPath.startsWith("/api/v") || url.encodedPath.startsWith("/oauth") || url.encodedPath.startsWith("/media/")) mastodon(request, url)
                else misskey(request, url.encodedPath.removePrefix("/api/"))
            } catch (e: HttpError) {
                // Misskey's errors pass through here too, so their JSON text arrives as a string
                // under "error" in this stub, unlike Misskey, which sends the error object itself
                // ({"error":{"code":...}}) as the body.
                json(buildJsonObject { put("error", e.message) }, e.code)
            }
        }
    }

    private class HttpError(val code: Int, message: String) : Exception(message)

    // ---------------------------------------------------------------- Mastodon

    private fun mastodon(request: RecordedRequest, url: HttpUrl): MockResponse {
        val method = request.method!!
        val path = url.encodedPath.trimEnd('/')
        val form = form(request)
        val p = path.split('/')
        fun param(name: String): String? = form[name]?.firstOrNull() ?: url.queryParameter(name)
        fun params(name: String): List<String> = (form["$name[]"] ?: emptyList()) + url.queryParameterValues("$name[]").filterNotNull()

        when {
            method == "POST" && path == "/api/v1/apps" -> {
                val clientId = UUID.randomUUID().toString()
                apps[clientId] = UUID.randomUUID().toString()
                return json(buildJsonObject {
                    put("id", newId()); put("name", param("client_name")); put("website", param("website"))
                    put("redirect_uri", param("redirect_uris")); put("client_id", clientId); put("client_secret", apps[clientId])
                })
            }
            method == "GET" && path == "/oauth/authorize" -> {
                val clientId = url.queryParameter("client_id") ?: throw HttpError(400, "client_id missing")
                if (clientId !in apps) throw HttpError(401, "unknown client")
                val redirect = url.queryParameter("redirect_uri") ?: throw HttpError(400, "redirect_uri missing")
                // The code is handed out at once in this stub, with response_type and scope
                // ignored, unlike Mastodon, which first shows its sign-in and authorization page.
                return MockResponse().setResponseCode(302).setHeader("Location", "$redirect?code=${authorize(clientId)}")
            }
            method == "POST" && path == "/oauth/token" -> {
                val clientId = param("client_id")
                if (apps[clientId] == null || apps[clientId] != param("client_secret")) throw HttpError(401, "invalid client")
                // grant_type and redirect_uri are not checked and the scope is fixed in this stub,
                // unlike Mastodon, which requires the redirect_uri that went with the code and
                // grants the scopes asked for; created_at is 0 here, where Mastodon gives the
                // token's creation time.
                if (codes.remove(param("code")) != clientId) throw HttpError(400, "invalid_grant")
                val token = UUID.randomUUID().toString().also { tokens.add(it) }
                return json(buildJsonObject { put("access_token", token); put("token_type", "Bearer"); put("scope", "read write follow push"); put("created_at", 0) })
            }
            // v1 and v2 get the same object in this stub, unlike Mastodon, whose v2 instance has
            // its own shape (usage instead of stats, thumbnail as an object).
            method == "GET" && (path == "/api/v1/instance" || path == "/api/v2/instance") -> return json(instanceJson())
            // An uploaded file, at the URL that its media attachment gives.
            method == "GET" && p.size == 4 && p[1] == "media" -> return MockResponse().setBody(okio.Buffer().write(medias[p[2]]?.body ?: throw HttpError(404, "Not found")))
            method == "GET" && path == "/api/v1/instance/domain_blocks" -> return json(JsonArray(emptyList()))
            // Always empty in this stub, even when mastodonEmojis holds shortcodes that accounts
            // carry, unlike Mastodon, which lists the server's custom emojis here.
            method == "GET" && path == "/api/v1/custom_emojis" -> return json(JsonArray(emptyList()))
            method == "GET" && path == "/api/v1/trends/tags" || path == "/api/v1/trends" ->
                return json(JsonArray(trendTags.map { tagJson(it) }))
            method == "GET" && path == "/api/v1/timelines/public" ->
                return page(statuses.values.filter { it.visibility == "public" && it.reblog == null }.reversed(), url) { statusJson(it) }
            method == "GET" && p.size == 6 && path.startsWith("/api/v1/timelines/tag/") -> {
                val tag = java.net.URLDecoder.decode(p[5], "UTF-8")
                // Matches by substring and over every visibility in this stub, so "fedi" finds
                // posts with "#fediverse", unlike Mastodon, which matches the exact tag and only
                // public posts.
                return page(statuses.values.filter { it.text.contains("#$tag", ignoreCase = true) }.reversed(), url) { statusJson(it) }
            }
        }

        // everything else needs the user's token
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        if (token == null || token !in tokens) throw HttpError(401, "The access token is invalid")

        when {
            method == "GET" && path == "/api/v1/accounts/verify_credentials" -> return json(accountJson(me, credential = true))
            method == "PATCH" && path == "/api/v1/accounts/update_credentials" -> {
                param("display_name")?.let { me.displayName = it }
                param("note")?.let { me.note = it }
                val names = form.keys.mapNotNull { Regex("fields_attributes\\[(\\d+)]\\[name]").matchEntire(it)?.groupValues?.get(1)?.toInt() }.sorted()
                if (names.isNotEmpty()) me.fields = names.map { i -> form["fields_attributes[$i][name]"]!!.first() to (form["fields_attributes[$i][value]"]?.first() ?: "") }
                // Only the file name is kept and the bytes are dropped, so
                // "$baseUrl/media/avatar/a.png" splits into four parts, is looked up as media id
                // "avatar" and answers 404; Mastodon stores the upload and serves it.
                multipart(request).forEach { part ->
                    if (part.name == "avatar") me.avatar = "$baseUrl/media/avatar/${part.fileName}"
                    if (part.name == "header") me.header = "$baseUrl/media/header/${part.fileName}"
                }
                return json(accountJson(me, credential = true))
            }
            method == "GET" && path == "/api/v1/accounts/relationships" ->
                return json(JsonArray(params("id").map { relationshipJson(it) }))
            method == "GET" && path == "/api/v1/accounts/lookup" -> {
                val acct = param("acct")?.substringBefore('@')
                return json(accountJson(accounts.values.firstOrNull { it.username == acct } ?: throw HttpError(404, "Record not found")))
            }
            method == "GET" && path == "/api/v1/accounts/search" -> {
                val q = param("q")?.removePrefix("@")?.substringBefore('@') ?: ""
                return json(JsonArray(accounts.values.filter { it.username.contains(q, true) || it.displayName.contains(q, true) }.map { accountJson(it) }))
            }
            // Each kind of result by offset and limit (20 when none is given), the posts newest first and older than max_id.
            method == "GET" && path == "/api/v2/search" -> {
                val q = param("q") ?: ""
                val offset = param("offset")?.toIntOrNull() ?: 0
                val limit = param("limit")?.toIntOrNull() ?: 20
                val maxId = param("max_id")?.toLongOrNull()
                fun <T> window(items: List<T>) = items.drop(offset).take(limit)
                return json(buildJsonObject {
                    put("accounts", JsonArray(window(accounts.values.filter { q.isNotEmpty() && (it.username.contains(q.removePrefix("@").substringBefore('@'), true) || q == "$baseUrl/@${it.username}") }).map { accountJson(it) }))
                    put("statuses", JsonArray(window(statuses.values.reversed().filter {
                        q.isNotEmpty() && (it.text.contains(q, true) || statusUrl(it) == q) && (maxId == null || it.id.toLong() < maxId)
                    }).map { statusJson(it) }))
                    put("hashtags", JsonArray(window(trendTags.filter { q.isNotEmpty() && it.contains(q.removePrefix("#"), true) }).map { tagJson(it) }))
                })
            }
            p.size >= 5 && path.startsWith("/api/v1/accounts/") -> {
                val account = accounts[p[4]] ?: throw HttpError(404, "Record not found")
                return when (if (p.size > 5) p[5] else "") {
                    "" -> json(accountJson(account))
                    "statuses" -> {
                        var list = statuses.values.filter { it.account == account }.reversed()
                        if (param("only_media") == "true") list = list.filter { it.media.isNotEmpty() }
                        if (param("exclude_replies") == "true") list = list.filter { it.inReplyToId == null }
                        // Always empty, since pin and unpin store nothing in this stub, unlike
                        // Mastodon, which lists the user's pinned posts here.
                        if (param("pinned") == "true") list = emptyList()
                        page(list, url) { statusJson(it) }
                    }
                    "followers" -> page(accounts.values.filter { it.id in account.followers || (account == alice && it == me && alice.id in following) }, url) { accountJson(it) }
                    "following" -> page(if (account == me) accounts.values.filter { it.id in following } else emptyList(), url) { accountJson(it) }
                    "lists" -> json(JsonArray(lists.values.filter { account.id in it.accountIds }.map { listJson(it) }))
                    "follow" -> { following.add(account.id); json(relationshipJson(account.id)) }
                    "unfollow" -> { following.remove(account.id); json(relationshipJson(account.id)) }
                    // Blocking ends the user's following of the account, as Mastodon does.
                    "block" -> { blocks.add(account.id); following.remove(account.id); json(relationshipJson(account.id)) }
                    "unblock" -> { blocks.remove(account.id); json(relationshipJson(account.id)) }
                    "mute", "unmute" -> json(relationshipJson(account.id))
                    else -> throw HttpError(404, "Not found")
                }
            }
            method == "GET" && path == "/api/v1/timelines/home" ->
                return page(statuses.values.filter { it.account == me || it.account.id in following }.reversed(), url) { statusJson(it) }
            method == "GET" && p.size == 6 && path.startsWith("/api/v1/timelines/list/") -> {
                val list = lists[p[5].toLong()] ?: throw HttpError(404, "Record not found")
                return page(statuses.values.filter { it.account.id in list.accountIds }.reversed(), url) { statusJson(it) }
            }
            method == "GET" && path == "/api/v1/notifications" -> {
                val types = params("types")
                val exclude = params("exclude_types")
                return page(notifications.filter { (types.isEmpty() || it.type in types) && it.type !in exclude }.reversed(), url) { notificationJson(it) }
            }
            method == "GET" && p.size == 5 && path.startsWith("/api/v1/notifications/") ->
                return json(notificationJson(notifications.firstOrNull { it.id == p[4] } ?: throw HttpError(404, "Record not found")))
            method == "GET" && path == "/api/v1/favourites" -> return page(statuses.values.filter { it.id in favourites }.reversed(), url) { statusJson(it) }
            method == "GET" && path == "/api/v1/followed_tags" -> return page(followedTags.toList(), url) { tagJson(it) }
            p.size >= 5 && path.startsWith("/api/v1/tags/") -> {
                val name = java.net.URLDecoder.decode(p[4], "UTF-8")
                if (method == "POST" && p.getOrNull(5) == "follow") followedTags.add(name)
                if (method == "POST" && p.getOrNull(5) == "unfollow") followedTags.remove(name)
                return json(tagJson(name))
            }
            method == "GET" && path == "/api/v1/bookmarks" -> return page(statuses.values.filter { it.id in bookmarks }.reversed(), url) { statusJson(it) }
            method == "GET" && path == "/api/v2/suggestions" -> return json(JsonArray(emptyList()))
            method == "GET" && path == "/api/v1/blocks" -> return page(blocks.reversed().mapNotNull { accounts[it] }, url) { accountJson(it) }
            // The threads of direct posts that the user sent or is mentioned in, by their first post's id, newest first.
            method == "GET" && path == "/api/v1/conversations" -> {
                val threads = statuses.values.filter { it.visibility == "direct" && (it.account == me || me in mentioned(it)) }
                    .groupBy { s -> generateSequence(s) { it.inReplyToId?.let { id -> statuses[id] } }.last().id }
                return page(threads.entries.sortedByDescending { it.key.toLong() }, url) { (id, posts) -> conversationJson(id, posts) }
            }
            method == "GET" && path == "/api/v1/timelines/personal" ->
                return page(statuses.values.filter { it.account == me && it.visibility == "personal" }.reversed(), url) { statusJson(it) }
            method == "GET" && path == "/api/v1/emoji_reactions" ->
                return page(statuses.values.filter { emojiReactions[it.id].orEmpty().isNotEmpty() }.reversed(), url) { statusJson(it) }
            method == "GET" && path == "/api/v1/follow_requests" -> return page(followRequests.reversed(), url) { accountJson(it) }
            method == "POST" && p.size == 6 && path.startsWith("/api/v1/follow_requests/") -> {
                val account = followRequests.firstOrNull { it.id == p[4] } ?: throw HttpError(404, "Record not found")
                when (p[5]) {
                    "authorize" -> me.followers.add(account.id)
                    "reject" -> {}
                    else -> throw HttpError(404, "Not found")
                }
                followRequests.remove(account)
                return json(relationshipJson(account.id))
            }
            method == "GET" && path == "/api/v1/announcements" -> return json(JsonArray(announcements.map { announcementJson(it) }))
            p.size >= 6 && path.startsWith("/api/v1/announcements/") -> {
                val announcement = announcements.firstOrNull { it.id == p[4] } ?: throw HttpError(404, "Record not found")
                val name = p.getOrNull(6)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
                when {
                    method == "POST" && p[5] == "dismiss" -> announcement.read = true
                    method == "PUT" && p[5] == "reactions" && name != null ->
                        if (announcement.ownReactions.add(name)) announcement.reactions[name] = (announcement.reactions[name] ?: 0) + 1
                    method == "DELETE" && p[5] == "reactions" && name != null ->
                        if (announcement.ownReactions.remove(name)) {
                            announcement.reactions[name] = announcement.reactions[name]!! - 1
                            if (announcement.reactions[name] == 0) announcement.reactions.remove(name)
                        }
                    else -> throw HttpError(404, "Not found")
                }
                return json(JsonObject(emptyMap()))
            }
            (path == "/api/v2/media" || path == "/api/v1/media") && method == "POST" -> {
                val parts = multipart(request)
                val file = parts.firstOrNull { it.name == "file" } ?: throw HttpError(422, "Validation failed: File can't be blank")
                val type = file.contentType?.substringBefore('/')?.let { if (it == "image" || it == "video" || it == "audio") it else "unknown" } ?: "unknown"
                val media = Media(newId(), type, file.fileName ?: "file", file.body.size, parts.firstOrNull { it.name == "description" }?.text, file.body)
                medias[media.id] = media
                // Answers 200 with the URL at once in this stub, unlike Mastodon's v2 endpoint,
                // which answers 202 with a null url while a large file such as a video is still
                // being processed.
                return json(mediaJson(media))
            }
            method == "POST" && path == "/api/v1/statuses" -> {
                val text = param("status") ?: ""
                val media = mediaOf(params("media_ids"), text)
                val pollOptions = params("poll[options]")
                val poll = if (pollOptions.isEmpty()) null else {
                    // A poll without expires_in lasts a day in this stub, unlike Mastodon, which
                    // requires poll[expires_in] together with poll[options].
                    val expiresIn = param("poll[expires_in]")?.toLong() ?: 86400
                    Poll(newId(), pollOptions, param("poll[multiple]") == "true", Instant.now().plusSeconds(expiresIn).toString(), IntArray(pollOptions.size))
                }
                // statusHtml only escapes the text and breaks its lines, unlike Mastodon, which
                // also turns mentions, hashtags and URLs into links.
                val status = Status(
                    newId(), me, statusHtml(text),
                    spoilerText = param("spoiler_text") ?: "", sensitive = param("sensitive") == "true",
                    visibility = param("visibility") ?: "public", inReplyToId = param("in_reply_to_id"), media = media, poll = poll,
                )
                return json(statusJson(add(status)))
            }
            method == "POST" && p.size == 6 && path.startsWith("/api/v1/polls/") && p[5] == "votes" -> {
                val poll = statuses.values.mapNotNull { it.poll }.firstOrNull { it.id == p[4] } ?: throw HttpError(404, "Record not found")
                val choices = params("choices").map { it.toInt() }
                // Repeat votes, several choices on a single-choice poll and votes after expiry are
                // all counted in this stub, unlike Mastodon, which rejects a second vote and votes
                // on an expired poll with 422.
                choices.forEach { poll.votes[it]++ }
                poll.ownVotes = choices
                return json(pollJson(poll))
            }
            p.size >= 5 && path.startsWith("/api/v1/statuses/") -> {
                val status = statuses[p[4]] ?: throw HttpError(404, "Record not found")
                // A DELETE answers the post without its source "text" and leaves its favourite,
                // bookmark and reblog entries in place, unlike Mastodon, whose delete answers with
                // the post and its plain text for redrafting.
                return when (if (p.size > 5) p[5] else "") {
                    "" -> when (method) {
                        "DELETE" -> { statuses.remove(status.id); json(statusJson(status)) }
                        // The edit's text, media and flags, taken as a new post's are.
                        "PUT" -> {
                            val text = param("status") ?: ""
                            status.media = mediaOf(params("media_ids"), text)
                            status.text = statusHtml(text)
                            status.spoilerText = param("spoiler_text") ?: ""
                            status.sensitive = param("sensitive") == "true"
                            status.editedAt = Instant.now().toString()
                            json(statusJson(status))
                        }
                        else -> json(statusJson(status))
                    }
                    "context" -> json(buildJsonObject {
                        put("ancestors", JsonArray(generateSequence(status.inReplyToId?.let { statuses[it] }) { s -> s.inReplyToId?.let { statuses[it] } }.toList().reversed().map { statusJson(it) }))
                        // Only the direct replies are listed in this stub, unlike Mastodon, whose
                        // descendants hold the whole tree of replies below the post.
                        put("descendants", JsonArray(statuses.values.filter { it.inReplyToId == status.id }.map { statusJson(it) }))
                    })
                    "source" -> json(buildJsonObject {
                        put("id", status.id); put("spoiler_text", status.spoilerText)
                        put("text", status.text.replace("<br>", "\n").replace(Regex("<[^>]*>"), "").replace("&lt;", "<").replace("&amp;", "&"))
                    })
                    "favourite" -> { favourites.add(status.id); json(statusJson(status)) }
                    "unfavourite" -> { favourites.remove(status.id); json(statusJson(status)) }
                    "bookmark" -> { bookmarks.add(status.id); json(statusJson(status)) }
                    "unbookmark" -> { bookmarks.remove(status.id); json(statusJson(status)) }
                    "pin", "unpin" -> json(statusJson(status))
                    "emoji_reactions" -> {
                        val name = java.net.URLDecoder.decode(p.getOrNull(6) ?: throw HttpError(404, "Not found"), "UTF-8")
                        val names = emojiReactions.getOrPut(status.id) { mutableSetOf() }
                        if (method == "DELETE") names.remove(name) else names.add(name)
                        json(statusJson(status))
                    }
                    "reblog" -> { reblogs.add(status.id); json(statusJson(add(Status(newId(), me, "", reblog = status)))) }
                    "unreblog" -> { reblogs.remove(status.id); statuses.values.removeIf { it.reblog == status && it.account == me }; json(statusJson(status)) }
                    "emoji_reactioned_by" -> json(JsonArray(emojiReactions[status.id].orEmpty().map { name ->
                        buildJsonObject { put("name", name); put("account", accountJson(me)) }
                    }))
                    "reblogged_by" -> page(if (status.id in reblogs) listOf(me) else emptyList(), url) { accountJson(it) }
                    "favourited_by" -> page(if (status.id in favourites) listOf(me) else emptyList(), url) { accountJson(it) }
                    else -> throw HttpError(404, "Not found")
                }
            }
            path == "/api/v1/lists" && method == "GET" -> return json(JsonArray(lists.values.map { listJson(it) }))
            path == "/api/v1/lists" && method == "POST" -> {
                val list = MstList((lists.keys.maxOrNull() ?: 0) + 1, param("title") ?: throw HttpError(422, "title missing"), param("replies_policy") ?: "list", param("exclusive") == "true")
                lists[list.id] = list
                return json(listJson(list))
            }
            p.size >= 5 && path.startsWith("/api/v1/lists/") -> {
                val list = lists[p[4].toLong()] ?: throw HttpError(404, "Record not found")
                if (p.size == 6 && p[5] == "accounts") {
                    return when (method) {
                        "POST" -> { list.accountIds.addAll(params("account_ids")); json(JsonObject(emptyMap())) }
                        "DELETE" -> { list.accountIds.removeAll(params("account_ids").toSet()); json(JsonObject(emptyMap())) }
                        else -> page(list.accountIds.mapNotNull { accounts[it] }, url) { accountJson(it) }
                    }
                }
                return when (method) {
                    "PUT" -> {
                        param("title")?.let { list.title = it }
                        param("replies_policy")?.let { list.repliesPolicy = it }
                        param("exclusive")?.let { list.exclusive = it == "true" }
                        json(listJson(list))
                    }
                    "DELETE" -> { lists.remove(list.id); json(JsonObject(emptyMap())) }
                    else -> json(listJson(list))
                }
            }
        }
        throw HttpError(404, "Not found: $method $path")
    }

    /** A page of items, newest first, by max_id / since_id / min_id and limit, with the Link header of the next page. */
    private fun <T> page(items: List<T>, url: HttpUrl, toJson: (T) -> JsonObject): MockResponse {
        fun idOf(item: T): Long = toJson(item)["id"]?.jsonPrimitive?.content?.toLongOrNull() ?: 0
        val maxId = url.queryParameter("max_id")?.toLongOrNull()
        // min_id is taken as since_id in this stub, giving the newest items above the id, unlike
        // Mastodon, where min_id gives the items just above it and since_id the newest.
        val sinceId = (url.queryParameter("since_id") ?: url.queryParameter("min_id"))?.toLongOrNull()
        // Every list defaults to 20 and has no cap in this stub, unlike Mastodon, which caps most
        // lists (40 for posts) and defaults notifications and account lists to 40 (capped at 80).
        val limit = url.queryParameter("limit")?.toIntOrNull() ?: 20
        val selected = items.filter { (maxId == null || idOf(it) < maxId) && (sinceId == null || idOf(it) > sinceId) }.take(limit)
        val response = json(JsonArray(selected.map(toJson)))
        if (selected.isNotEmpty()) {
            val base = url.newBuilder().removeAllQueryParameters("max_id").removeAllQueryParameters("since_id").removeAllQueryParameters("min_id")
            val next = base.setQueryParameter("max_id", idOf(selected.last()).toString()).build()
            val prev = url.newBuilder().removeAllQueryParameters("max_id").setQueryParameter("min_id", idOf(selected.first()).toString()).build()
            response.setHeader("Link", "<$next>; rel=\"next\", <$prev>; rel=\"prev\"")
        }
        return response
    }

    /** A post's HTML from the text that the user wrote: escaped, its line breaks as <br>. */
    private fun statusHtml(text: String) = "<p>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</p>"

    /** The uploaded media of [ids]; a post needs them or its [text]. */
    private fun mediaOf(ids: List<String>, text: String): List<Media> {
        val media = ids.map { medias[it] ?: throw HttpError(422, "Validation failed: media not found") }
        if (text.isBlank() && media.isEmpty()) throw HttpError(422, "Validation failed: Text can't be blank")
        return media
    }

    private fun instanceJson() = buildJsonObject {
        put("uri", instanceName); put("domain", instanceName); put("title", "Stand-in Mastodon")
        put("description", "A Mastodon server for tests"); put("short_description", "test server"); put("version", "4.5.0")
        put("thumbnail", JsonNull)
        put("stats", buildJsonObject { put("user_count", accounts.size); put("status_count", statuses.size); put("domain_count", 1) })
        put("configuration", buildJsonObject {
            put("statuses", buildJsonObject { put("max_characters", 1000); put("max_media_attachments", 4) })
            put("polls", buildJsonObject { put("max_options", 4); put("max_characters_per_option", 50); put("min_expiration", 300); put("max_expiration", 2629746) })
            put("accounts", buildJsonObject { put("max_profile_fields", 4) })
        })
        // Mastodon 4.5's API version 7: official quote posts.
        put("api_versions", buildJsonObject { put("mastodon", 7) })
        // Fedibird's emoji reactions and "personal" posts (self-only).
        put("fedibird_capabilities", JsonArray(listOf(JsonPrimitive("emoji_reaction"), JsonPrimitive("visibility_personal"))))
    }

    private fun accountJson(a: Account, credential: Boolean = false) = buildJsonObject {
        put("id", a.id); put("username", a.username); put("acct", a.username); put("display_name", a.displayName)
        put("locked", false); put("bot", false); put("created_at", "2024-01-01T00:00:00.000Z"); put("note", a.note)
        put("url", "$baseUrl/@${a.username}"); put("avatar", a.avatar.ifEmpty { "$baseUrl/avatars/${a.username}.png" })
        put("avatar_static", a.avatar.ifEmpty { "$baseUrl/avatars/${a.username}.png" }); put("header", a.header); put("header_static", a.header)
        // Fixed in this stub: alice always has one follower and every other account has none, and
        // only the user's following is counted, so authorizing a follow request does not raise the
        // user's count; Mastodon counts the real follows.
        put("followers_count", if (a == alice) 1 else 0); put("following_count", if (a == me) following.size else 0)
        put("statuses_count", statuses.values.count { it.account == a })
        put("emojis", JsonArray(mastodonEmojis.filter { ":$it:" in a.displayName + a.note }.map { code ->
            buildJsonObject { put("shortcode", code); put("url", "$baseUrl/emojis/$code.png"); put("static_url", "$baseUrl/emojis/$code.png") }
        }))
        put("fields", JsonArray(a.fields.map { (n, v) -> buildJsonObject { put("name", n); put("value", v) } }))
        if (credential) put("source", buildJsonObject {
            put("privacy", "public"); put("sensitive", false); put("note", a.note.replace(Regex("<[^>]*>"), ""))
            put("fields", JsonArray(a.fields.map { (n, v) -> buildJsonObject { put("name", n); put("value", v) } }))
        })
    }

    private fun relationshipJson(id: String) = buildJsonObject {
        put("id", id); put("following", id in following); put("showing_reblogs", id in following); put("notifying", false)
        // followed_by is always true for alice, and a block leaves me.followers as it is in this
        // stub, unlike Mastodon, where a block ends the follows in both directions; muting and
        // requested are always false because mute stores nothing.
        put("followed_by", id == alice.id || id in me.followers); put("blocking", id in blocks); put("blocked_by", false); put("muting", false)
        put("muting_notifications", false); put("requested", false); put("domain_blocking", false); put("endorsed", false); put("note", "")
    }

    private fun statusUrl(s: Status) = "$baseUrl/@${s.account.username}/${s.id}"

    private fun statusJson(s: Status): JsonObject = buildJsonObject {
        put("id", s.id); put("uri", statusUrl(s)); put("url", statusUrl(s)); put("account", accountJson(s.account))
        put("in_reply_to_id", s.inReplyToId); put("in_reply_to_account_id", s.inReplyToId?.let { statuses[it]?.account?.id })
        put("reblog", s.reblog?.let { statusJson(it) } ?: JsonNull); put("content", s.text); put("created_at", s.createdAt)
        put("edited_at", s.editedAt); put("emojis", JsonArray(emptyList()))
        put("replies_count", statuses.values.count { it.inReplyToId == s.id }); put("reblogs_count", statuses.values.count { it.reblog == s })
        put("favourites_count", if (s.id in favourites) 1 else 0); put("reblogged", s.id in reblogs); put("favourited", s.id in favourites)
        put("bookmarked", s.id in bookmarks); put("sensitive", s.sensitive); put("spoiler_text", s.spoilerText); put("visibility", s.visibility)
        put("media_attachments", JsonArray(s.media.map { mediaJson(it) }))
        put("mentions", JsonArray(mentioned(s).map { a ->
            buildJsonObject { put("id", a.id); put("username", a.username); put("acct", a.username); put("url", "$baseUrl/@${a.username}") }
        }))
        put("tags", JsonArray(Regex("#(\\w+)").findAll(s.text).map { tagJson(it.groupValues[1]) }.toList()))
        put("poll", s.poll?.let { pollJson(it) } ?: JsonNull); put("card", JsonNull); put("language", "en")
        put("emoji_reactions", JsonArray(emojiReactions[s.id].orEmpty().map { buildJsonObject { put("name", it); put("count", 1); put("me", true) } }))
    }

    private fun mentioned(s: Status) = accounts.values.filter { s.text.contains("@" + it.username) }

    /** A conversation of direct [posts] (oldest first): the accounts in it other than the user, and its last post. */
    private fun conversationJson(id: String, posts: List<Status>) = buildJsonObject {
        // unread is always false and the id is the thread's first post id, unlike Mastodon, which
        // tracks unread conversations and gives them ids of their own.
        put("id", id); put("unread", false); put("last_status", statusJson(posts.last()))
        put("accounts", JsonArray(posts.flatMap { listOf(it.account) + mentioned(it) }.distinct().filter { it != me }.map { accountJson(it) }))
    }

    private fun announcementJson(a: Announcement) = buildJsonObject {
        put("id", a.id); put("content", a.content); put("published_at", a.publishedAt); put("read", a.read); put("emojis", JsonArray(emptyList()))
        put("reactions", JsonArray(a.reactions.map { (name, count) -> buildJsonObject { put("name", name); put("count", count); put("me", name in a.ownReactions) } }))
    }

    private fun pollJson(p: Poll) = buildJsonObject {
        // expired is always false, even after expiresAt, unlike Mastodon, which sets it once the
        // poll has closed.
        put("id", p.id); put("expires_at", p.expiresAt); put("expired", false); put("multiple", p.multiple)
        put("votes_count", p.votes.sum()); put("voted", p.ownVotes.isNotEmpty()); put("own_votes", JsonArray(p.ownVotes.map { JsonPrimitive(it) }))
        put("options", JsonArray(p.options.mapIndexed { i, o -> buildJsonObject { put("title", o); put("votes_count", p.votes[i]) } }))
        put("emojis", JsonArray(emptyList()))
    }

    private fun mediaJson(m: Media) = buildJsonObject {
        put("id", m.id); put("type", m.type); put("url", "$baseUrl/media/${m.id}/${m.fileName}")
        put("preview_url", "$baseUrl/media/${m.id}/small_${m.fileName}"); put("description", m.description)
    }

    private fun tagJson(name: String) = buildJsonObject {
        put("name", name); put("url", "$baseUrl/tags/$name"); put("following", name in followedTags)
        // A fixed single day in this stub, unlike Mastodon, whose history gives the tag's uses and
        // accounts for each of the last seven days.
        put("history", buildJsonArray { add(buildJsonObject { put("day", "1700000000"); put("uses", "3"); put("accounts", "2") }) })
    }

    private fun notificationJson(n: Notification) = buildJsonObject {
        put("id", n.id); put("type", n.type); put("created_at", n.status?.createdAt ?: Instant.now().toString())
        put("account", accountJson(n.account)); put("status", n.status?.let { statusJson(it) } ?: JsonNull)
    }

    private fun listJson(l: MstList) = buildJsonObject {
        put("id", l.id.toString()); put("title", l.title); put("replies_policy", l.repliesPolicy); put("exclusive", l.exclusive)
    }

    // ---------------------------------------------------------------- Misskey

    private val notes = ArrayList<JsonObject>()
    private val driveFiles = LinkedHashMap<String, JsonObject>()

    private fun notesContaining(part: String) = notes.filter { (it["text"] as? JsonPrimitive)?.contentOrNull?.contains(part) == true }

    private fun misskeyUser(a: Account) = buildJsonObject {
        put("id", a.id); put("name", a.displayName); put("username", a.username); put("host", JsonNull)
        put("avatarUrl", a.avatar.ifEmpty { "$baseUrl/avatars/${a.username}.png" }); put("description", a.note)
        put("bannerUrl", a.header.ifEmpty { null }); put("fields", JsonArray(a.fields.map { (n, v) -> buildJsonObject { put("name", n); put("value", v) } }))
        put("followersCount", accounts.values.count { follows(it, a) }); put("followingCount", accounts.values.count { follows(a, it) })
        put("notesCount", notes.count { it["userId"]!!.jsonPrimitive.content == a.id })
        put("createdAt", "2024-01-01T00:00:00.000Z"); put("badgeRoles", JsonArray(misskeyBadgeRoles[a.id].orEmpty()))
    }

    private fun misskey(request: RecordedRequest, endpoint: String): MockResponse {
        val parts = if (request.getHeader("Content-Type")?.startsWith("multipart/") == true) multipart(request) else emptyList()
        val body: JsonObject = if (parts.isEmpty()) Json.parseToJsonElement(request.body.clone().readUtf8().ifBlank { "{}" }).jsonObject
        else JsonObject(parts.filter { it.fileName == null }.associate { it.name to JsonPrimitive(it.text) })
        fun str(key: String) = (body[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        when (endpoint) {
            "meta" -> return json(buildJsonObject {
                put("name", "Stand-in Misskey"); put("description", "A Misskey server for tests"); put("version", "2024.5.0")
                put("uri", baseUrl); put("maxNoteTextLength", 3000); put("emojis", JsonArray(emptyList()))
            })
            "emojis" -> return json(buildJsonObject { put("emojis", JsonArray(misskeyEmojis)) })
        }
        if (endpoint.startsWith("miauth/") && endpoint.endsWith("/check")) {
            val token = miAuthSessions.remove(endpoint.removePrefix("miauth/").removeSuffix("/check"))
                ?: return json(buildJsonObject { put("ok", false) })
            return json(buildJsonObject { put("ok", true); put("token", token); put("user", misskeyUser(me)) })
        }
        misskeyWithoutToken(endpoint, body)?.let { return it }
        // The token is read only from the body's "i" in this stub, unlike Misskey, which also
        // takes it from an Authorization: Bearer header.
        if (str("i") == null || str("i") !in tokens) throw HttpError(401, "{\"error\":{\"message\":\"Credential required.\",\"code\":\"CREDENTIAL_REQUIRED\"}}")
        misskeyTimelineJobs(endpoint, body)?.let { return it }
        misskeyListsAndFavorites(endpoint, body)?.let { return it }
        misskeyGroupsAndTrend(endpoint, body)?.let { return it }
        misskeyNotesAndUsers(endpoint, body)?.let { return it }
        return when (endpoint) {
            "i" -> json(misskeyUser(me))
            "i/update" -> {
                str("name")?.let { me.displayName = it }
                str("description")?.let { me.note = it }
                str("avatarId")?.let { id -> driveFiles[id]?.let { me.avatar = it["url"]!!.jsonPrimitive.content } }
                str("bannerId")?.let { id -> driveFiles[id]?.let { me.header = it["url"]!!.jsonPrimitive.content } }
                (body["fields"] as? JsonArray)?.let { f -> me.fields = f.map { it.jsonObject["name"]!!.jsonPrimitive.content to it.jsonObject["value"]!!.jsonPrimitive.content } }
                json(misskeyUser(me))
            }
            "drive/files/create" -> {
                val file = parts.firstOrNull { it.name == "file" } ?: throw HttpError(400, "no file")
                val id = newId()
                val json = buildJsonObject {
                    put("id", id); put("createdAt", Instant.now().toString()); put("name", str("name") ?: file.fileName)
                    put("type", file.contentType ?: "application/octet-stream"); put("size", file.body.size)
                    put("isSensitive", str("isSensitive") == "true"); put("comment", str("comment")); put("url", "$baseUrl/files/$id")
                }
                driveFiles[id] = json
                json(json)
            }
            "notes/create" -> {
                val fileIds = (body["fileIds"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
                val note = buildJsonObject {
                    put("id", newId()); put("createdAt", Instant.now().toString()); put("userId", me.id); put("user", misskeyUser(me))
                    // A note with no text, files, poll or renote is accepted, and a poll gets no
                    // expiresAt, in this stub, unlike Misskey, which rejects an empty note with
                    // 400.
                    put("text", str("text")); put("cw", str("cw")); put("visibility", str("visibility") ?: "public")
                    put("replyId", str("replyId")); put("renoteId", str("renoteId")); put("channelId", str("channelId")); put("localOnly", str("localOnly") == "true")
                    put("renote", notes.firstOrNull { it["id"]!!.jsonPrimitive.content == str("renoteId") } ?: JsonNull)
                    put("fileIds", JsonArray(fileIds.map { JsonPrimitive(it) })); put("files", JsonArray(fileIds.mapNotNull { driveFiles[it] }))
                    put("renoteCount", 0); put("repliesCount", 0); put("reactions", JsonObject(emptyMap()))
                    misskeyMentions(str("text")).takeIf { it.isNotEmpty() }?.let { put("mentions", JsonArray(it.map { a -> JsonPrimitive(a.id) })) }
                    put("poll", body["poll"]?.let { poll -> buildJsonObject {
                        put("multiple", (poll.jsonObject["multiple"] as? JsonPrimitive)?.content == "true")
                        put("choices", JsonArray((poll.jsonObject["choices"] as JsonArray).map { c -> buildJsonObject { put("text", c.jsonPrimitive.content); put("votes", 0); put("isVoted", false) } }))
                    } } ?: JsonNull)
                }
                notes.add(note)
                json(buildJsonObject { put("createdNote", note) })
            }
            "notes/show" -> json(misskeyNote(notes.firstOrNull { it["id"]!!.jsonPrimitive.content == str("noteId") } ?: throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_NOTE\"}}")))
            // The notes that a note answers, its parent first, as Misskey walks up the reply chain; and the direct replies to it.
            "notes/conversation" -> json(JsonArray(generateSequence(notes[noteIndex(str("noteId"))]) { note ->
                (note["replyId"] as? JsonPrimitive)?.contentOrNull?.let { id -> notes.firstOrNull { it["id"]!!.jsonPrimitive.content == id } }
            }.drop(1).take(str("limit")?.toIntOrNull() ?: 10).map(::misskeyNote).toList()))
            "notes/replies" -> misskeyNotes(notes.filter { (it["replyId"] as? JsonPrimitive)?.contentOrNull == str("noteId") }.reversed(), ::str)
            // The user's notes; only those with files (withFiles), and without replies when includeReplies is false.
            "users/notes" -> misskeyNotes(notes.filter {
                it["userId"]!!.jsonPrimitive.content == str("userId") && (str("withFiles") != "true" || (it["files"] as JsonArray).isNotEmpty()) &&
                    (str("includeReplies") != "false" || it["replyId"] is JsonNull)
            }.reversed(), ::str)
            "notes/timeline", "notes/local-timeline", "notes/global-timeline", "notes/hybrid-timeline" -> misskeyNotes(notes.reversed(), ::str)
            "notes/search" -> misskeyNotes(notesContaining(str("query") ?: "").reversed(), ::str)
            "notes/search-by-tag" -> misskeyNotes(notesContaining("#" + str("tag")).reversed(), ::str)
            // A URI of this server: /notes/<id> resolves to that note, /@<username> to that user.
            "ap/show" -> {
                val uri = str("uri") ?: ""
                val note = notes.firstOrNull { uri == "$baseUrl/notes/" + it["id"]!!.jsonPrimitive.content }
                val user = accounts.values.firstOrNull { uri == "$baseUrl/@" + it.username }
                when {
                    note != null -> json(buildJsonObject { put("type", "Note"); put("object", misskeyNote(note)) })
                    user != null -> json(buildJsonObject { put("type", "User"); put("object", misskeyUser(user)) })
                    else -> throw HttpError(400, "{\"error\":{\"message\":\"ENOTFOUND\",\"code\":\"NO_SUCH_OBJECT\"}}")
                }
            }
            "notes/mentions" -> misskeyNotes(notesContaining("@" + me.username).reversed(), ::str)
            else -> throw HttpError(404, "{\"error\":{\"code\":\"NO_SUCH_ENDPOINT\"}}")
        }
    }

    /** A page of the notes [items] as Misskey sends them, their counts read from the notes. */
    private fun misskeyNotes(items: List<JsonObject>, str: (String) -> String?) = json(JsonArray(misskeyPage(items, str).map(::misskeyNote)))

    /** A page of notes, newest first, by untilId / sinceId and limit (10 when none is given), as Misskey pages its timelines. */
    private fun misskeyPage(items: List<JsonObject>, str: (String) -> String?): List<JsonObject> {
        val order = compareBy<String>({ it.length }, { it })
        val untilId = str("untilId")
        val sinceId = str("sinceId")
        val limit = str("limit")?.toIntOrNull() ?: 10
        return items.filter {
            val noteId = it["id"]!!.jsonPrimitive.content
            (untilId == null || order.compare(noteId, untilId) < 0) && (sinceId == null || order.compare(noteId, sinceId) > 0)
        }.take(limit)
    }

    // ---------------------------------------------------------------- Misskey: reactions, notifications, antennas, clips, channels

    /** The server's custom emojis, and the user's antennas, clips and channels, as the server sends them (a test adds them). */
    val misskeyEmojis = ArrayList<JsonObject>()
    val misskeyAntennas = ArrayList<JsonObject>()
    val misskeyClips = ArrayList<JsonObject>()
    val misskeyChannels = ArrayList<JsonObject>()
    /** The roles that each Misskey user shows as badges, as the server sends them (a test adds them): user id -> roles. */
    val misskeyBadgeRoles = HashMap<String, List<JsonObject>>()

    /** The id of the notification that each note gives the user: note id -> notification id. */
    private val misskeyNotificationIds = HashMap<String, String>()

    /** A note of [user] that reaches this server (another user's note, a reply to [replyId] or a renote of [renoteId]); its id. */
    fun postMisskeyNote(user: Account, text: String?, replyId: String? = null, renoteId: String? = null): String = newId().also { id ->
        notes.add(buildJsonObject {
            put("id", id); put("createdAt", Instant.now().toString()); put("userId", user.id); put("user", misskeyUser(user))
            put("text", text); put("cw", JsonNull); put("visibility", "public"); put("replyId", replyId); put("renoteId", renoteId)
            put("renote", notes.firstOrNull { it["id"]!!.jsonPrimitive.content == renoteId } ?: JsonNull)
            put("fileIds", JsonArray(emptyList())); put("files", JsonArray(emptyList()))
            put("renoteCount", 0); put("repliesCount", 0); put("reactions", JsonObject(emptyMap()))
            misskeyMentions(text).takeIf { it.isNotEmpty() }?.let { put("mentions", JsonArray(it.map { a -> JsonPrimitive(a.id) })) }
        })
    }

    private fun noteIndex(id: String?) = notes.indexOfFirst { it["id"]!!.jsonPrimitive.content == id }.also {
        if (it < 0) throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_NOTE\"}}")
    }

    /** Called by [misskey] once the request's token is known. */
    private fun misskeyTimelineJobs(endpoint: String, body: JsonObject): MockResponse? {
        fun str(key: String) = (body[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        fun userOf(note: JsonObject) = note["userId"]!!.jsonPrimitive.content
        return when (endpoint) {
            // The user's own reaction on a note: one a note, counted in the note's reactions.
            "notes/reactions/create", "notes/reactions/delete" -> {
                val i = noteIndex(str("noteId"))
                val mine = (notes[i]["myReaction"] as? JsonPrimitive)?.contentOrNull
                val counts = (notes[i]["reactions"] as? JsonObject).orEmpty().mapValues { it.value.jsonPrimitive.content.toLong() }.toMutableMap()
                // Any existing reaction gives ALREADY_REACTED in this stub, unlike Misskey, which
                // replaces the user's reaction when a different one is sent and refuses only the
                // same one.
                val reaction = if (endpoint.endsWith("create")) str("reaction")!!.also {
                    if (mine != null) throw HttpError(400, "{\"error\":{\"code\":\"ALREADY_REACTED\"}}")
                    counts[it] = (counts[it] ?: 0) + 1
                } else null.also {
                    if (mine == null) throw HttpError(400, "{\"error\":{\"code\":\"NOT_REACTED\"}}")
                    counts[mine] = counts[mine]!! - 1
                }
                notes[i] = JsonObject(notes[i] + mapOf(
                    "reactions" to JsonObject(counts.filterValues { it > 0 }.mapValues { JsonPrimitive(it.value) }),
                    "myReaction" to JsonPrimitive(reaction),
                ))
                MockResponse().setResponseCode(204)
            }
            "notes/unrenote" -> {
                notes.removeAll { userOf(it) == me.id && (it["renoteId"] as? JsonPrimitive)?.contentOrNull == str("noteId") && it["text"] is JsonNull }
                MockResponse().setResponseCode(204)
            }
            // Other users' replies to and renotes of the user's notes, and their notes that mention the user, newest first,
            // each under the id that it got when first listed (given oldest first, so that the ids page as the notes do).
            "i/notifications" -> {
                // Only replies, renotes and mentions are listed in this stub, unlike Misskey,
                // which also notifies follows, follow requests and reactions.
                val mine = notes.filter { userOf(it) == me.id }.map { it["id"]!!.jsonPrimitive.content }.toSet()
                json(JsonArray(misskeyPage(notes.filter { userOf(it) != me.id }.mapNotNull { note ->
                    val replyTo = (note["replyId"] as? JsonPrimitive)?.contentOrNull
                    val renoteOf = (note["renoteId"] as? JsonPrimitive)?.contentOrNull
                    val text = (note["text"] as? JsonPrimitive)?.contentOrNull
                    val type = when {
                        replyTo in mine -> "reply"
                        renoteOf in mine && text == null -> "renote"
                        text?.contains("@" + me.username) == true -> "mention"
                        else -> return@mapNotNull null
                    }
                    buildJsonObject {
                        put("id", misskeyNotificationIds.getOrPut(note["id"]!!.jsonPrimitive.content) { newId() }); put("createdAt", note["createdAt"]!!); put("type", type)
                        put("userId", userOf(note)); put("user", note["user"]!!); put("note", misskeyNote(note))
                    }
                }.reversed(), ::str)))
            }
            "antennas/list" -> json(JsonArray(misskeyAntennas))
            "clips/list" -> json(JsonArray(misskeyClips))
            "channels/followed" -> json(JsonArray(misskeyChannels.filter { (it["isFollowing"] as? JsonPrimitive)?.contentOrNull == "true" }))
            "channels/search" -> json(JsonArray(misskeyChannels.filter { (it["name"] as JsonPrimitive).content.contains(str("query") ?: "") }))
            "channels/featured" -> json(JsonArray(misskeyChannels))
            else -> null
        }
    }

    // ---------------------------------------------------------------- Misskey: user lists and favourites

    /** The user's lists as the server sends them, each with its members' ids in "userIds" (a test adds them). */
    val misskeyLists = ArrayList<JsonObject>()

    /** The user's favourites: note id to favourite id. */
    private val misskeyFavorites = LinkedHashMap<String, String>()

    /** When the user favourited each note (the panes order favourites by it): note id -> time. */
    private val misskeyFavoriteTimes = HashMap<String, String>()

    private fun misskeyListsAndFavorites(endpoint: String, body: JsonObject): MockResponse? {
        fun str(key: String) = (body[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        return when (endpoint) {
            "users/lists/list" -> json(JsonArray(misskeyLists))
            // The notes of the list's members, newest first.
            "notes/user-list-timeline" -> {
                val list = misskeyLists.firstOrNull { it["id"]!!.jsonPrimitive.content == str("listId") } ?: throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_LIST\"}}")
                val members = (list["userIds"] as JsonArray).map { it.jsonPrimitive.content }
                misskeyNotes(notes.filter { it["userId"]!!.jsonPrimitive.content in members }.reversed(), ::str)
            }
            "notes/favorites/create" -> {
                val id = str("noteId")!!.also { noteIndex(it) }
                if (id in misskeyFavorites) throw HttpError(400, "{\"error\":{\"code\":\"ALREADY_FAVORITED\"}}")
                misskeyFavorites[id] = newId()
                misskeyFavoriteTimes[id] = Instant.now().toString()
                MockResponse().setResponseCode(204)
            }
            "notes/favorites/delete" -> {
                misskeyFavorites.remove(str("noteId")) ?: throw HttpError(400, "{\"error\":{\"code\":\"NOT_FAVORITED\"}}")
                MockResponse().setResponseCode(204)
            }
            "i/favorites" -> json(JsonArray(misskeyPage(misskeyFavorites.entries.reversed().map { (noteId, id) ->
                buildJsonObject { put("id", id); put("createdAt", misskeyFavoriteTimes[noteId]); put("noteId", noteId); put("note", misskeyNote(notes[noteIndex(noteId)])) }
            }, ::str)))
            else -> null
        }
    }

    // ---------------------------------------------------------------- Misskey: lists, clips, antennas, channels, trend, announcements, polls

    /** The server's announcements as the server sends them, without the user's read state (a test adds them). */
    val misskeyAnnouncements = ArrayList<JsonObject>()

    /** The announcements that the user has read. */
    private val readAnnouncements = mutableSetOf<String>()

    /** The notes in each of the user's clips: clip id -> note ids. */
    private val clipNotes = HashMap<String, MutableSet<String>>()

    /** A note of [user] with a poll of [choices] that reaches this server (another user's poll); its id. */
    fun postMisskeyPoll(user: Account, text: String, choices: List<String>, multiple: Boolean = false): String = postMisskeyNote(user, text).also { id ->
        val i = noteIndex(id)
        notes[i] = JsonObject(notes[i] + ("poll" to buildJsonObject {
            put("multiple", multiple); put("expiresAt", JsonNull)
            put("choices", JsonArray(choices.map { c -> buildJsonObject { put("text", c); put("votes", 0); put("isVoted", false) } }))
        }))
    }

    private fun misskeyGroupsAndTrend(endpoint: String, body: JsonObject): MockResponse? {
        fun str(key: String) = (body[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        fun idOf(item: JsonObject) = item["id"]!!.jsonPrimitive.content
        fun indexIn(items: List<JsonObject>, key: String, error: String) = items.indexOfFirst { idOf(it) == str(key) }.also {
            if (it < 0) throw HttpError(400, "{\"error\":{\"code\":\"$error\"}}")
        }
        fun textOf(note: JsonObject) = (note["text"] as? JsonPrimitive)?.contentOrNull ?: ""
        val noContent = MockResponse().setResponseCode(204)
        return when (endpoint) {
            // The user's lists, each with its members' ids.
            "users/lists/create" -> json(buildJsonObject {
                put("id", newId()); put("createdAt", Instant.now().toString()); put("name", str("name")); put("userIds", JsonArray(emptyList()))
            }.also { misskeyLists.add(it) })
            "users/lists/show" -> json(misskeyLists[indexIn(misskeyLists, "listId", "NO_SUCH_LIST")])
            "users/lists/update" -> {
                val i = indexIn(misskeyLists, "listId", "NO_SUCH_LIST")
                misskeyLists[i] = JsonObject(misskeyLists[i] + ("name" to JsonPrimitive(str("name"))))
                json(misskeyLists[i])
            }
            "users/lists/delete" -> { misskeyLists.removeAt(indexIn(misskeyLists, "listId", "NO_SUCH_LIST")); noContent }
            "users/lists/push", "users/lists/pull" -> {
                val i = indexIn(misskeyLists, "listId", "NO_SUCH_LIST")
                val user = accounts[str("userId")]?.id ?: throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_USER\"}}")
                val members = (misskeyLists[i]["userIds"] as? JsonArray).orEmpty().map { it.jsonPrimitive.content }
                if (endpoint.endsWith("push") && user in members) throw HttpError(400, "{\"error\":{\"code\":\"ALREADY_ADDED\"}}")
                if (endpoint.endsWith("pull") && user !in members) throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_USER\"}}")
                val changed = if (endpoint.endsWith("push")) members + user else members - user
                misskeyLists[i] = JsonObject(misskeyLists[i] + ("userIds" to JsonArray(changed.map { JsonPrimitive(it) })))
                noContent
            }
            // The user's clips, and the notes in each, newest first.
            "clips/create" -> json(buildJsonObject {
                put("id", newId()); put("createdAt", Instant.now().toString()); put("userId", me.id); put("user", misskeyUser(me))
                put("name", str("name")); put("description", str("description")); put("isPublic", str("isPublic") == "true"); put("favoritedCount", 0)
            }.also { misskeyClips.add(it) })
            "clips/show" -> json(misskeyClips[indexIn(misskeyClips, "clipId", "NO_SUCH_CLIP")])
            "clips/update" -> {
                val i = indexIn(misskeyClips, "clipId", "NO_SUCH_CLIP")
                misskeyClips[i] = JsonObject(misskeyClips[i] + mapOf(
                    "name" to JsonPrimitive(str("name")), "description" to JsonPrimitive(str("description")), "isPublic" to JsonPrimitive(str("isPublic") == "true"),
                ))
                json(misskeyClips[i])
            }
            "clips/delete" -> { clipNotes.remove(idOf(misskeyClips.removeAt(indexIn(misskeyClips, "clipId", "NO_SUCH_CLIP")))); noContent }
            "clips/add-note", "clips/remove-note" -> {
                val clip = clipNotes.getOrPut(idOf(misskeyClips[indexIn(misskeyClips, "clipId", "NO_SUCH_CLIP")])) { mutableSetOf() }
                val note = idOf(notes[noteIndex(str("noteId"))])
                if (endpoint == "clips/add-note" && !clip.add(note)) throw HttpError(400, "{\"error\":{\"code\":\"ALREADY_CLIPPED\"}}")
                if (endpoint == "clips/remove-note" && !clip.remove(note)) throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_NOTE\"}}")
                noContent
            }
            "clips/notes" -> {
                val clip = clipNotes[idOf(misskeyClips[indexIn(misskeyClips, "clipId", "NO_SUCH_CLIP")])].orEmpty()
                misskeyNotes(notes.filter { idOf(it) in clip }.reversed(), ::str)
            }
            // The notes whose text holds all the words of one of the antenna's keyword groups and of none of its exclusion groups.
            "antennas/notes" -> {
                val antenna = misskeyAntennas[indexIn(misskeyAntennas, "antennaId", "NO_SUCH_ANTENNA")]
                val ignoreCase = (antenna["caseSensitive"] as? JsonPrimitive)?.contentOrNull != "true"
                fun matches(text: String, key: String) = (antenna[key] as? JsonArray).orEmpty().any { group ->
                    val words = (group as JsonArray).map { it.jsonPrimitive.content }
                    words.isNotEmpty() && words.all { text.contains(it, ignoreCase) }
                }
                // Every stored note is matched at request time, whatever the antenna's source and
                // whenever the note was posted, unlike Misskey, whose antenna only collects notes
                // from its source that arrive after it exists.
                misskeyNotes(notes.filter { matches(textOf(it), "keywords") && !matches(textOf(it), "excludeKeywords") }.reversed(), ::str)
            }
            // The notes posted to the channel, and the channels that the user owns or has favourited.
            "channels/timeline" -> misskeyNotes(notes.filter { (it["channelId"] as? JsonPrimitive)?.contentOrNull == str("channelId") }.reversed(), ::str)
            "channels/owned" -> json(JsonArray(misskeyChannels.filter { (it["userId"] as? JsonPrimitive)?.contentOrNull == me.id }))
            "channels/my-favorites" -> json(JsonArray(misskeyChannels.filter { (it["isFavorited"] as? JsonPrimitive)?.contentOrNull == "true" }))
            // The notes' hashtags, the most used first: the users that wrote each, and their count in each of the last 20 ten-minute spans, the latest first.
            "hashtags/trend" -> {
                val uses = notes.flatMap { note -> Regex("#(\\w+)").findAll(textOf(note)).map { Triple(it.groupValues[1], note["userId"]!!.jsonPrimitive.content, Instant.parse(note["createdAt"]!!.jsonPrimitive.content)) } }
                json(JsonArray(uses.groupBy { it.first }.map { (tag, tagUses) ->
                    val spans = tagUses.groupBy { java.time.Duration.between(it.third, Instant.now()).toMinutes() / 10 }
                    buildJsonObject {
                        put("tag", tag); put("usersCount", tagUses.map { it.second }.toSet().size)
                        put("chart", JsonArray((0L until 20L).map { span -> JsonPrimitive(spans[span].orEmpty().map { it.second }.toSet().size) }))
                    }
                }.sortedByDescending { it["usersCount"]!!.jsonPrimitive.content.toInt() }))
            }
            // The server's announcements, newest first, each with whether the user has read it.
            "announcements" -> json(JsonArray(misskeyPage(misskeyAnnouncements.reversed().map { JsonObject(it + ("isRead" to JsonPrimitive(idOf(it) in readAnnouncements))) }, ::str)))
            "i/read-announcement" -> { readAnnouncements.add(idOf(misskeyAnnouncements[indexIn(misskeyAnnouncements, "announcementId", "NO_SUCH_ANNOUNCEMENT")])); noContent }
            // The user's vote for one choice of a note's poll: one vote a poll, unless the poll takes several choices.
            "notes/polls/vote" -> {
                val i = noteIndex(str("noteId"))
                val poll = notes[i]["poll"] as? JsonObject ?: throw HttpError(400, "{\"error\":{\"code\":\"NO_POLL\"}}")
                val choices = (poll["choices"] as JsonArray).map { it.jsonObject }
                val choice = str("choice")?.toIntOrNull()?.takeIf { it in choices.indices } ?: throw HttpError(400, "{\"error\":{\"code\":\"INVALID_CHOICE\"}}")
                val voted = choices.map { it["isVoted"]!!.jsonPrimitive.content == "true" }
                if (voted[choice] || (voted.any { it } && poll["multiple"]!!.jsonPrimitive.content != "true")) throw HttpError(400, "{\"error\":{\"code\":\"ALREADY_VOTED\"}}")
                val counted = choices.mapIndexed { n, c ->
                    if (n != choice) c else JsonObject(c + mapOf("votes" to JsonPrimitive(c["votes"]!!.jsonPrimitive.content.toLong() + 1), "isVoted" to JsonPrimitive(true)))
                }
                notes[i] = JsonObject(notes[i] + ("poll" to JsonObject(poll + ("choices" to JsonArray(counted)))))
                noContent
            }
            else -> null
        }
    }

    /** The apps registered for the old authentication: app secret -> callback URL. */
    private val misskeyApps = HashMap<String, String?>()

    /** The old authentication's sessions: session token -> the app's secret; and those that the user allowed. */
    private val authSessions = HashMap<String, String>()
    private val allowedAuthSessions = mutableSetOf<String>()

    /** The user allows the app on the old authentication's page of session [token], as [me]: the URL that the browser then opens, the app's callback with the token. */
    fun allowAuthSession(token: String): String {
        allowedAuthSessions.add(token)
        return misskeyApps[authSessions[token]] + "?token=" + token
    }

    /** The calls that need no token: the old authentication of an app, and the count of users online. */
    private fun misskeyWithoutToken(endpoint: String, body: JsonObject): MockResponse? {
        fun str(key: String) = (body[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        return when (endpoint) {
            "app/create" -> {
                val secret = UUID.randomUUID().toString().also { misskeyApps[it] = str("callbackUrl") }
                json(buildJsonObject { put("id", newId()); put("name", str("name")); put("callbackUrl", str("callbackUrl")); put("permission", body["permission"] ?: JsonArray(emptyList())); put("secret", secret) })
            }
            // A session of the app, and the page where the user allows it.
            "auth/session/generate" -> {
                if (str("appSecret") !in misskeyApps) throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_APP\"}}")
                val token = UUID.randomUUID().toString().also { authSessions[it] = str("appSecret")!! }
                json(buildJsonObject { put("token", token); put("url", "$baseUrl/auth/$token") })
            }
            // Once the user allowed the session: the access token, whose SHA-256 with the app's secret is the token of the calls (as misskey4j computes it), and the user.
            "auth/session/userkey" -> {
                val token = str("token")
                if (token == null || authSessions[token] != str("appSecret")) throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_SESSION\"}}")
                if (token !in allowedAuthSessions) throw HttpError(400, "{\"error\":{\"code\":\"PENDING_SESSION\"}}")
                authSessions.remove(token)
                val accessToken = UUID.randomUUID().toString()
                tokens.add(java.security.MessageDigest.getInstance("SHA-256").digest((accessToken + str("appSecret")).toByteArray()).joinToString("") { "%02x".format(it) })
                json(buildJsonObject { put("accessToken", accessToken); put("user", misskeyUser(me)) })
            }
            // The users that posted a note in the last ten minutes.
            "get-online-users-count" -> json(buildJsonObject {
                // Counts the users who posted in the last ten minutes in this stub, unlike
                // Misskey, which counts the users who were active in that time.
                put("count", notes.filter { Instant.parse(it["createdAt"]!!.jsonPrimitive.content).isAfter(Instant.now().minusSeconds(600)) }.map { it["userId"]!!.jsonPrimitive.content }.toSet().size)
            })
            else -> null
        }
    }

    // ---------------------------------------------------------------- Misskey: own notes, reactions and users

    /** The ids of the notes that the user pinned to the profile, newest pin first. */
    private val misskeyPinnedNoteIds = ArrayList<String>()

    /** Whether [a] follows [b]: the user's own follows are [following], another user's its followees' [Account.followers]. */
    private fun follows(a: Account, b: Account) = if (a == me) b.id in following else a.id in b.followers

    /** The users whose @username the text names, as Misskey takes a note's mentions from it. */
    private fun misskeyMentions(text: String?): List<Account> =
        Regex("@(\\w+)").findAll(text ?: "").mapNotNull { m -> accounts.values.firstOrNull { it.username == m.groupValues[1] } }.distinct().toList()

    /** A note as it reads now: its renotes and replies counted from the notes, and the note that it renotes as that reads now. */
    private fun misskeyNote(note: JsonObject): JsonObject {
        val id = note["id"]!!.jsonPrimitive.content
        val renoteId = (note["renoteId"] as? JsonPrimitive)?.contentOrNull
        return JsonObject(note + mapOf(
            "renoteCount" to JsonPrimitive(notes.count { (it["renoteId"] as? JsonPrimitive)?.contentOrNull == id }),
            "repliesCount" to JsonPrimitive(notes.count { (it["replyId"] as? JsonPrimitive)?.contentOrNull == id }),
            "renote" to (renoteId?.let { r -> notes.firstOrNull { it["id"]!!.jsonPrimitive.content == r } }?.let { misskeyNote(it) } ?: JsonNull),
        ))
    }

    /** The user's relation to [a], as users/relation gives it. */
    private fun misskeyRelation(a: Account) = buildJsonObject {
        put("id", a.id); put("isFollowing", follows(me, a)); put("isFollowed", follows(a, me))
        put("hasPendingFollowRequestFromYou", false); put("hasPendingFollowRequestToYou", a in followRequests)
        put("isBlocking", a.id in blocks); put("isBlocked", false); put("isMuted", false); put("isRenoteMuted", false)
    }

    /** [a] in detail (users/show): with its pinned notes and, for another user, the user's relation to it. */
    private fun misskeyUserDetailed(a: Account): JsonObject {
        val pinned = if (a == me) misskeyPinnedNoteIds.map { notes[noteIndex(it)] } else emptyList()
        return JsonObject(misskeyUser(a) + (if (a == me) emptyMap() else misskeyRelation(a) - "id") + mapOf(
            "pinnedNoteIds" to JsonArray(pinned.map { it["id"]!! }),
            "pinnedNotes" to JsonArray(pinned.map { misskeyNote(it) }),
        ))
    }

    /** Called by [misskey] once the request's token is known. */
    private fun misskeyNotesAndUsers(endpoint: String, body: JsonObject): MockResponse? {
        fun str(key: String) = (body[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        fun userOf(id: String?) = accounts[id] ?: throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_USER\"}}")
        fun idOf(note: JsonObject, key: String) = (note[key] as? JsonPrimitive)?.contentOrNull
        // A reaction as Misskey lists it: a custom emoji of this server as :name@.:
        fun reactionType(reaction: String) = reaction.replace(Regex("^:([^:@]+):$"), ":$1@.:")
        // The users that a list names, newest id first, each under its own id, the cursor of the list's pages.
        fun usersWhere(test: (Account) -> Boolean) = accounts.values.filter(test).sortedWith(compareBy({ it.id.length }, { it.id })).reversed()
        fun userPage(users: List<Account>, entry: JsonObjectBuilder.(Account) -> Unit) = json(JsonArray(misskeyPage(users.map { a ->
            buildJsonObject { put("id", a.id); put("createdAt", "2024-01-01T00:00:00.000Z"); entry(a) }
        }, ::str)))
        return when (endpoint) {
            // One user by id or username, or several by userIds (those that exist).
            "users/show" -> (body["userIds"] as? JsonArray)?.let { ids -> json(JsonArray(ids.mapNotNull { accounts[it.jsonPrimitive.content]?.let { a -> misskeyUserDetailed(a) } })) }
                ?: json(misskeyUserDetailed(accounts.values.firstOrNull { it.username == str("username") } ?: userOf(str("userId"))))
            "users/search" -> {
                val query = str("query") ?: ""
                json(JsonArray(accounts.values.filter { it.username.contains(query, true) || it.displayName.contains(query, true) }
                    .take(str("limit")?.toIntOrNull() ?: 10).map { misskeyUserDetailed(it) }))
            }
            "users/relation" -> when (val ids = body["userId"]) {
                is JsonArray -> json(JsonArray(ids.map { misskeyRelation(userOf(it.jsonPrimitive.content)) }))
                else -> json(misskeyRelation(userOf(str("userId"))))
            }
            "users/following" -> userOf(str("userId")).let { user ->
                userPage(usersWhere { follows(user, it) }) { put("followerId", user.id); put("followeeId", it.id); put("followee", misskeyUserDetailed(it)) }
            }
            "users/followers" -> userOf(str("userId")).let { user ->
                userPage(usersWhere { follows(it, user) }) { put("followeeId", user.id); put("followerId", it.id); put("follower", misskeyUserDetailed(it)) }
            }
            "following/create" -> {
                val user = userOf(str("userId"))
                if (user.id in blocks) throw HttpError(400, "{\"error\":{\"code\":\"BLOCKING\"}}")
                if (!following.add(user.id)) throw HttpError(400, "{\"error\":{\"code\":\"ALREADY_FOLLOWING\"}}")
                json(misskeyUser(user))
            }
            "following/delete" -> {
                val user = userOf(str("userId"))
                if (!following.remove(user.id)) throw HttpError(400, "{\"error\":{\"code\":\"NOT_FOLLOWING\"}}")
                json(misskeyUser(user))
            }
            // A block ends the follows both ways, as Misskey's does.
            "blocking/create" -> {
                val user = userOf(str("userId"))
                if (!blocks.add(user.id)) throw HttpError(400, "{\"error\":{\"code\":\"ALREADY_BLOCKING\"}}")
                following.remove(user.id); me.followers.remove(user.id)
                json(misskeyUserDetailed(user))
            }
            "blocking/delete" -> {
                val user = userOf(str("userId"))
                if (!blocks.remove(user.id)) throw HttpError(400, "{\"error\":{\"code\":\"NOT_BLOCKING\"}}")
                json(misskeyUserDetailed(user))
            }
            "blocking/list" -> userPage(usersWhere { it.id in blocks }) { put("blockeeId", it.id); put("blockee", misskeyUserDetailed(it)) }
            "following/requests/list" -> userPage(usersWhere { it in followRequests }) {
                put("follower", misskeyUser(it)); put("followee", misskeyUser(me))
            }
            "following/requests/accept", "following/requests/reject" -> {
                val user = userOf(str("userId"))
                if (!followRequests.remove(user)) throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_FOLLOW_REQUEST\"}}")
                if (endpoint.endsWith("accept")) me.followers.add(user.id)
                MockResponse().setResponseCode(204)
            }
            // The user's own note goes, and the renotes of and replies to it with it, as Misskey's do.
            "notes/delete" -> {
                val id = str("noteId")
                if (notes[noteIndex(id)]["userId"]!!.jsonPrimitive.content != me.id) throw HttpError(400, "{\"error\":{\"code\":\"ACCESS_DENIED\"}}")
                notes.removeAll { idOf(it, "id") == id || idOf(it, "renoteId") == id || idOf(it, "replyId") == id }
                misskeyPinnedNoteIds.remove(id)
                misskeyFavorites.remove(id)
                MockResponse().setResponseCode(204)
            }
            "i/pin" -> {
                val id = str("noteId")!!
                if (notes[noteIndex(id)]["userId"]!!.jsonPrimitive.content != me.id) throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_NOTE\"}}")
                if (id in misskeyPinnedNoteIds) throw HttpError(400, "{\"error\":{\"code\":\"ALREADY_PINNED\"}}")
                misskeyPinnedNoteIds.add(0, id)
                json(misskeyUserDetailed(me))
            }
            "i/unpin" -> {
                if (!misskeyPinnedNoteIds.remove(str("noteId"))) throw HttpError(400, "{\"error\":{\"code\":\"NO_SUCH_NOTE\"}}")
                json(misskeyUserDetailed(me))
            }
            "notes/renotes" -> {
                noteIndex(str("noteId"))
                misskeyNotes(notes.filter { idOf(it, "renoteId") == str("noteId") }.reversed(), ::str)
            }
            // The reactions are the user's own (a note's myReaction), each listed under its note's id.
            "notes/reactions" -> {
                val note = notes[noteIndex(str("noteId"))]
                // Only the user's own reaction is listed, under its note's id, in this stub,
                // unlike Misskey, which lists every user's reaction to the note, each under its
                // own reaction id.
                val reaction = idOf(note, "myReaction")?.let { reactionType(it) }?.takeIf { str("type") == null || it == reactionType(str("type")!!) }
                json(JsonArray(listOfNotNull(reaction).map {
                    buildJsonObject { put("id", note["id"]!!); put("createdAt", note["createdAt"]!!); put("user", misskeyUser(me)); put("type", it) }
                }))
            }
            "users/reactions" -> {
                val mine = if (userOf(str("userId")) == me) notes.filter { idOf(it, "myReaction") != null } else emptyList()
                json(JsonArray(misskeyPage(mine.reversed(), ::str).map { note ->
                    buildJsonObject {
                        put("id", note["id"]!!); put("createdAt", note["createdAt"]!!); put("user", misskeyUser(me))
                        put("type", reactionType(idOf(note, "myReaction")!!)); put("note", misskeyNote(note))
                    }
                }))
            }
            else -> null
        }
    }

    // ---------------------------------------------------------------- HTTP helpers

    private fun json(element: JsonElement, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(element.toString())

    /** The fields of an application/x-www-form-urlencoded body. */
    private fun form(request: RecordedRequest): Map<String, List<String>> {
        if (request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") != true) return emptyMap()
        val url = ("http://x/?" + request.body.clone().readUtf8()).toHttpUrl()
        return url.queryParameterNames.associateWith { name -> url.queryParameterValues(name).map { it ?: "" } }
    }

    class Part(val name: String, val fileName: String?, val contentType: String?, val body: ByteArray) {
        val text: String get() = String(body)
    }

    private fun multipart(request: RecordedRequest): List<Part> {
        val type = request.getHeader("Content-Type") ?: return emptyList()
        if (!type.startsWith("multipart/")) return emptyList()
        val boundary = Regex("boundary=\"?([^\";]+)").find(type)?.groupValues?.get(1) ?: return emptyList()
        val parts = ArrayList<Part>()
        MultipartReader(request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                parts.add(Part(name, fileName, part.headers["Content-Type"], part.body.readByteArray()))
            }
        }
        return parts
    }
}
