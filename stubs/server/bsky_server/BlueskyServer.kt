/*
 * Stand-in for the Bluesky servers (the PDS at bsky.social, the AppView, the chat service and plc.directory),
 * which can't be had here. A small working XRPC server on this machine: it keeps accounts, sessions, each
 * account's repository of records (profiles, posts, likes, reposts, follows, feed generators), blobs, preferences
 * and chat conversations in memory, and answers the calls that the app makes through kbsky from that data, and
 * kbsky's OAuth sign-in (pushed authorization request, the user's consent, token request). It also stands in for the
 * video service (video.bsky.app), which takes an uploaded video as a blob of the PDS, and for the TOKIMEKI poll service
 * (poll.tokimeki.tech), which counts the votes recorded in the repositories for a poll record.
 * It runs in process on a free localhost port (okhttp's MockWebServer). start() is the setting that points the
 * client at it: the JVM's https proxy (https.proxyHost, https.proxyPort) goes to this server, which answers the
 * CONNECT tunnel with its own certificate for the Bluesky host names, and the JVM trusts that certificate
 * (both set up by stubserver.StandInHttps), so the app's own https://bsky.social/ and did:web PDS URLs reach it unchanged.
 */
package bsky_server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import stubserver.StandInHttps
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64

class BlueskyServer {

    class XrpcError(val status: Int, val error: String, message: String) : Exception(message)

    class Account(val did: String, var handle: String, val password: String, val createdAt: String)

    class Rec(val uri: String, val cid: String, val did: String, val collection: String, val rkey: String,
              var value: JsonObject, val indexedAt: String, val seq: Long)

    class Message(val id: String, val rev: String, val sender: String, val text: String, val facets: JsonElement?,
                  val embed: JsonElement?, val sentAt: String) {
        /** Each reaction: its emoji, who reacted and when. */
        val reactions = mutableListOf<Triple<String, String, String>>()
        /** The members who deleted the message for themselves: it is gone from their view of the conversation. */
        val deletedFor = mutableSetOf<String>()
    }

    class Bookmark(val uri: String, val cid: String, val createdAt: String)
    class Report(val id: Long, val reasonType: String, val reason: String?, val subject: JsonObject, val reportedBy: String, val createdAt: String)
    /** A video that the video service took, and its blob on the PDS. */
    class VideoJob(val id: String, val did: String, val size: Int, val createdAt: String, val blob: JsonObject)

    class Convo(val id: String, val members: List<String>) {
        val messages = mutableListOf<Message>()
        val lastRead = mutableMapOf<String, String>()
        val muted = mutableSetOf<String>()
        var rev = "0"
    }

    private val json = Json { ignoreUnknownKeys = true }
    private val server = MockWebServer()
    private val lock = Any()
    private var seq = 0L
    val accounts = LinkedHashMap<String, Account>()
    private val sessions = mutableMapOf<String, String>()
    private val refreshSessions = mutableMapOf<String, String>()
    /** Every record of every repository, in the order that they were written. */
    val records = LinkedHashMap<String, Rec>()
    private val blobs = mutableMapOf<String, Pair<String, ByteArray>>()
    private val preferences = mutableMapOf<String, JsonArray>()
    private val seenAt = mutableMapOf<String, String>()
    val convos = LinkedHashMap<String, Convo>()
    /** Each account's bookmarks, oldest first. */
    val bookmarks = mutableMapOf<String, MutableList<Bookmark>>()
    /** The moderation reports that accounts sent, oldest first. */
    val reports = mutableListOf<Report>()
    /** The video service's jobs, one for each uploaded video, by job id. */
    private val videoJobs = LinkedHashMap<String, VideoJob>()
    /** The service tokens that getServiceAuth gave: the account, the audience and the method that each is for. */
    private val serviceTokens = mutableMapOf<String, Triple<String, String, String?>>()
    /** The OAuth authorization requests that clients pushed (by request_uri), and the codes that users' consent gave. */
    private val pushedRequests = mutableMapOf<String, Map<String, String>>()
    private val authorizationCodes = mutableMapOf<String, Pair<Map<String, String>, String>>()
    /** The nonce that the OAuth endpoints want in the client's DPoP proof. */
    private val dPoPNonce = hash("nonce:${System.nanoTime()}").take(22)

    val host = "bsky.social"
    val port: Int get() = server.port

    fun start(): BlueskyServer {
        StandInHttps.start(server, listOf(host, "*.$host", "bsky.network", "*.bsky.network", "public.api.bsky.app", "plc.directory", "video.bsky.app", "poll.tokimeki.tech"), ::answer)
        return this
    }

    fun shutdown() = StandInHttps.shutdown(server)

    // ---------------------------------------------------------------- data

    fun createAccount(handle: String, password: String, displayName: String = "", description: String = ""): String =
        synchronized(lock) {
            if (accounts.values.any { it.handle == handle }) throw XrpcError(400, "HandleNotAvailable", handle)
            val did = "did:plc:" + hash("account:$handle").take(24)
            accounts[did] = Account(did, handle, password, now())
            putRecord(did, "app.bsky.actor.profile", "self", buildJsonObject {
                put("\$type", "app.bsky.actor.profile")
                put("displayName", displayName)
                put("description", description)
            })
            did
        }

    /** Writes a record into the repository of [did] and returns it, as com.atproto.repo.createRecord does. */
    fun putRecord(did: String, collection: String, rkey: String?, value: JsonObject): Rec = synchronized(lock) {
        seq++
        val key = rkey ?: tid(seq)
        val uri = "at://$did/$collection/$key"
        val old = records[uri]
        val rec = Rec(uri, "bafyrei" + hash("$uri:$value:$seq").take(40), did, collection, key, value,
            old?.indexedAt ?: now(), old?.seq ?: seq)
        records[uri] = rec
        rec
    }

    fun deleteRecord(uri: String) = synchronized(lock) { records.remove(uri) }

    fun follow(did: String, subject: String) = putRecord(did, "app.bsky.graph.follow", null, buildJsonObject {
        put("\$type", "app.bsky.graph.follow"); put("subject", subject); put("createdAt", now())
    })

    fun post(did: String, text: String) = putRecord(did, "app.bsky.feed.post", null, buildJsonObject {
        put("\$type", "app.bsky.feed.post"); put("text", text); put("createdAt", now())
    })

    fun addBlob(mimeType: String, bytes: ByteArray): JsonObject = synchronized(lock) {
        val cid = "bafkrei" + hash(bytes).take(40)
        blobs[cid] = mimeType to bytes
        blobRef(cid, mimeType, bytes.size)
    }

    fun blob(cid: String): ByteArray? = synchronized(lock) { blobs[cid]?.second }

    fun startConvo(members: List<String>): Convo = synchronized(lock) {
        val sorted = members.distinct().sorted()
        convos.values.firstOrNull { it.members == sorted }
            ?: Convo("convo" + hash(sorted.joinToString()).take(12), sorted).also { convos[it.id] = it }
    }

    fun sendMessage(convo: Convo, sender: String, text: String, facets: JsonElement? = null,
                    embed: JsonElement? = null): Message = synchronized(lock) {
        seq++
        convo.rev = tid(seq)
        Message("msg$seq", convo.rev, sender, text, facets, embed, now()).also {
            convo.messages += it
            convo.lastRead[sender] = it.rev
        }
    }

    fun recordsOf(did: String, collection: String) = records.values.filter { it.did == did && it.collection == collection }

    /**
     * The user's step at the browser: on the authorization page that [authorizeUrl] names (a pushed request's
     * request_uri), the user signs in with [handle] and [password] and allows the client. Returns the URL that the
     * browser is sent back to: the request's redirect_uri with a one-time code and the request's state.
     */
    fun authorize(authorizeUrl: String, handle: String, password: String): String = synchronized(lock) {
        val url = authorizeUrl.toHttpUrl()
        val pushed = pushedRequests.remove(url.queryParameter("request_uri"))
            ?: throw XrpcError(400, "invalid_request", "Unknown request_uri")
        if (pushed["client_id"] != url.queryParameter("client_id")) throw XrpcError(400, "invalid_client", "client_id mismatch")
        val account = accounts.values.firstOrNull { it.handle == handle && it.password == password }
            ?: throw XrpcError(401, "access_denied", "Invalid identifier or password")
        val code = "cod-" + oneTimeId("code")
        authorizationCodes[code] = pushed to account.did
        fun enc(v: String) = URLEncoder.encode(v, "UTF-8")
        return pushed.getValue("redirect_uri") + "?code=" + enc(code) + "&state=" + enc(pushed["state"] ?: "") + "&iss=" + enc("https://$host")
    }

    // ---------------------------------------------------------------- http

    private fun answer(request: RecordedRequest): MockResponse = synchronized(lock) {
        if (request.method == "CONNECT") return MockResponse()
        val url = request.requestUrl!!
        val path = url.encodedPath
        try {
            val body = request.body.readByteArray()
            val result: Any = when {
                url.host == "plc.directory" -> didDocument(url.pathSegments.first())
                path == "/xrpc/com.atproto.sync.getBlob" -> {
                    val (mime, bytes) = blobs[url.queryParameter("cid")] ?: throw XrpcError(404, "BlobNotFound", "no blob")
                    return MockResponse().setHeader("Content-Type", mime).setBody(okio.Buffer().write(bytes))
                }
                path.startsWith("/xrpc/") -> {
                    val call = Call(path.removePrefix("/xrpc/"), request, body)
                    xrpc(call)
                }
                path == "/oauth/par" || path == "/oauth/token" -> return oauth(path.removePrefix("/oauth/"), request, body)
                else -> throw XrpcError(404, "NotFound", path)
            }
            val text = if (result is Unit) "{}" else result.toString()
            MockResponse().setHeader("Content-Type", "application/json").setBody(text)
        } catch (e: XrpcError) {
            error(e.status, e.error, e.message ?: "")
        } catch (e: Exception) {
            error(400, "InvalidRequest", e.toString())
        }
    }

    /**
     * The authorization server's pushed authorization request (par) and token endpoints, as kbsky's OAuth client
     * calls them: form parameters, and a DPoP proof that must carry this server's nonce (else use_dpop_nonce, with
     * the nonce, as the real server answers). The token endpoint checks the code, the client, the redirect URI and
     * the PKCE verifier, and gives the user's access token (a JWT naming the user, this PDS and this issuer).
     */
    private fun oauth(endpoint: String, request: RecordedRequest, body: ByteArray): MockResponse {
        val form = body.decodeToString().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        // Only the payload of the DPoP proof is decoded, to read its nonce. The proof's signature,
        // key, method and URL are not checked, whereas Bluesky's authorization server verifies the
        // proof.
        val proof = request.getHeader("DPoP")?.split('.')?.getOrNull(1)
            ?.let { json.parseToJsonElement(String(Base64.getUrlDecoder().decode(it))).jsonObject }
            ?: throw XrpcError(400, "invalid_dpop_proof", "DPoP proof required")
        if (proof["nonce"]?.jsonPrimitive?.content != dPoPNonce) {
            return error(400, "use_dpop_nonce", "Authorization server requires nonce in DPoP proof").setHeader("dpop-nonce", dPoPNonce)
        }
        val result = if (endpoint == "par") {
            for (name in listOf("client_id", "redirect_uri", "code_challenge")) {
                if (form[name].isNullOrEmpty()) throw XrpcError(400, "invalid_request", "$name is required")
            }
            val requestUri = "urn:ietf:params:oauth:request_uri:req-" + oneTimeId("par")
            pushedRequests[requestUri] = form
            buildJsonObject { put("request_uri", requestUri); put("expires_in", 299) }
        } else {
            if (form["grant_type"] != "authorization_code") throw XrpcError(400, "unsupported_grant_type", "${form["grant_type"]}")
            val (pushed, did) = authorizationCodes.remove(form["code"]) ?: throw XrpcError(400, "invalid_grant", "Invalid code")
            val verifier = form["code_verifier"] ?: ""
            val challenge = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
            if (pushed["client_id"] != form["client_id"] || pushed["redirect_uri"] != form["redirect_uri"] ||
                pushed["code_challenge"] != challenge) throw XrpcError(400, "invalid_grant", "Invalid code")
            val scope = pushed["scope"] ?: "atproto"
            val access = jwt(did, scope, 60 * 60, iss = "https://$host")
            val refresh = "ref-" + oneTimeId("refresh")
            sessions[access] = did
            buildJsonObject {
                put("access_token", access); put("token_type", "DPoP"); put("refresh_token", refresh)
                put("scope", scope); put("expires_in", 60 * 60); put("sub", did)
            }
        }
        return MockResponse().setResponseCode(if (endpoint == "par") 201 else 200).setHeader("dpop-nonce", dPoPNonce)
            .setHeader("Content-Type", "application/json").setBody(result.toString())
    }

    /** An id that no earlier call gave: for one-time codes, pushed requests and refresh tokens. */
    private fun oneTimeId(kind: String) = hash("$kind:${seq++}:${System.nanoTime()}").take(32)

    private fun error(status: Int, error: String, message: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json")
        .setBody(buildJsonObject { put("error", error); put("message", message) }.toString())

    private inner class Call(val nsid: String, val request: RecordedRequest, val bytes: ByteArray) {
        val input: JsonObject by lazy {
            if (bytes.isEmpty()) JsonObject(emptyMap()) else json.parseToJsonElement(bytes.decodeToString()).jsonObject
        }

        fun query(name: String): String? = request.requestUrl!!.queryParameter(name)
        fun queries(name: String): List<String> = request.requestUrl!!.queryParameterValues(name).filterNotNull()
        fun string(name: String): String? = query(name) ?: (input[name] as? JsonPrimitive)?.contentOrNullSafe()
        fun required(name: String) = string(name) ?: throw XrpcError(400, "InvalidRequest", "$name is required")
        val limit get() = query("limit")?.toIntOrNull() ?: 50
        val cursor get() = query("cursor")?.toLongOrNull()

        /** The account that the bearer token (or DPoP token) names. */
        val viewer: String by lazy {
            // A token counts only if it is in one of the session maps. Its exp is never checked,
            // and a refresh token is accepted as an access token, whereas Bluesky's PDS rejects
            // expired tokens and refresh tokens on ordinary calls.
            val token = request.getHeader("Authorization")?.substringAfter(' ')
            sessions[token] ?: refreshSessions[token]
            ?: throw XrpcError(401, "InvalidToken", "Token could not be verified")
        }
        val optionalViewer: String? get() = runCatching { viewer }.getOrNull()

        /** The account that the service token names, when the token was made for the audience [aud] and the method [lxm]. */
        fun serviceCaller(aud: String, lxm: String): String {
            val (did, tokenAud, tokenLxm) = serviceTokens[request.getHeader("Authorization")?.substringAfter(' ')]
                ?: throw XrpcError(401, "AuthMissing", "Service token required")
            if (tokenAud != aud || tokenLxm != lxm) throw XrpcError(401, "BadJwtAudience", "Token is not for $aud $lxm")
            return did
        }
    }

    private fun xrpc(call: Call): Any = when (call.nsid) {
        // com.atproto.server
        "com.atproto.server.createSession" -> {
            val id = call.required("identifier").removePrefix("@")
            val account = accounts.values.firstOrNull { it.handle == id || it.did == id }
            if (account == null || account.password != call.required("password")) {
                throw XrpcError(401, "AuthenticationRequired", "Invalid identifier or password")
            }
            session(account)
        }
        "com.atproto.server.refreshSession" -> {
            val token = call.request.getHeader("Authorization")?.substringAfter(' ')
            val did = refreshSessions.remove(token) ?: throw XrpcError(400, "ExpiredToken", "Token has expired")
            session(accounts.getValue(did))
        }
        "com.atproto.server.getSession" -> accounts.getValue(call.viewer).let {
            buildJsonObject { put("did", it.did); put("handle", it.handle) }
        }
        "com.atproto.server.deleteSession" -> sessions.values.removeAll { it == call.viewer }.let { Unit }
        "com.atproto.server.getServiceAuth" -> {
            val token = "svc-" + oneTimeId("service")
            serviceTokens[token] = Triple(call.viewer, call.required("aud"), call.string("lxm"))
            buildJsonObject { put("token", token) }
        }
        "com.atproto.identity.resolveHandle" -> {
            val handle = call.required("handle")
            val account = accounts.values.firstOrNull { it.handle == handle }
                ?: throw XrpcError(400, "InvalidRequest", "Unable to resolve handle")
            buildJsonObject { put("did", account.did) }
        }

        // com.atproto.repo
        "com.atproto.repo.createRecord", "com.atproto.repo.putRecord" -> {
            val repo = did(call.required("repo"))
            if (repo != call.viewer) throw XrpcError(401, "AuthRequired", "The repo is not the caller's")
            val rec = putRecord(repo, call.required("collection"), call.string("rkey"),
                call.input["record"]?.jsonObject ?: throw XrpcError(400, "InvalidRequest", "record is required"))
            buildJsonObject { put("uri", rec.uri); put("cid", rec.cid) }
        }
        "com.atproto.repo.deleteRecord" -> {
            val repo = did(call.required("repo"))
            if (repo != call.viewer) throw XrpcError(401, "AuthRequired", "The repo is not the caller's")
            deleteRecord("at://$repo/${call.required("collection")}/${call.required("rkey")}")
            Unit
        }
        "com.atproto.repo.getRecord" -> {
            val rec = records["at://${did(call.required("repo"))}/${call.required("collection")}/${call.required("rkey")}"]
                ?: throw XrpcError(400, "RecordNotFound", "Could not locate record")
            buildJsonObject { put("uri", rec.uri); put("cid", rec.cid); put("value", rec.value) }
        }
        "com.atproto.repo.listRecords" -> {
            val list = recordsOf(did(call.required("repo")), call.required("collection"))
                .let { if (call.query("reverse") == "true") it else it.reversed() }
            page(list, call) { rec ->
                buildJsonObject { put("uri", rec.uri); put("cid", rec.cid); put("value", rec.value) }
            }.let { (items, cursor) -> result("records", items, cursor) }
        }
        "com.atproto.repo.uploadBlob" -> {
            call.viewer
            val blob = addBlob(call.request.getHeader("Content-Type") ?: "application/octet-stream", call.bytes)
            buildJsonObject { put("blob", blob) }
        }
        "com.atproto.repo.describeRepo" -> accounts.getValue(did(call.required("repo"))).let { account ->
            buildJsonObject {
                // handleIsCorrect is true for every account, without the handle-to-DID resolution
                // that Bluesky's PDS does.
                put("handle", account.handle); put("did", account.did); put("handleIsCorrect", true)
                put("didDoc", didDocument(account.did))
                put("collections", JsonArray(records.values.filter { it.did == account.did }
                    .map { JsonPrimitive(it.collection) }.distinct()))
            }
        }

        // app.bsky.actor
        "app.bsky.actor.getProfile" -> profileDetailed(did(call.required("actor")), call.optionalViewer)
        "app.bsky.actor.getProfiles" -> buildJsonObject {
            put("profiles", JsonArray(call.queries("actors").map { profileDetailed(did(it), call.optionalViewer) }))
        }
        "app.bsky.actor.getPreferences" -> buildJsonObject {
            put("preferences", preferences[call.viewer] ?: JsonArray(emptyList()))
        }
        "app.bsky.actor.putPreferences" -> {
            preferences[call.viewer] = call.input["preferences"]?.jsonArray ?: JsonArray(emptyList())
            Unit
        }
        "app.bsky.actor.searchActors", "app.bsky.actor.searchActorsTypeahead" -> {
            val q = (call.query("q") ?: call.query("term") ?: "").lowercase()
            val found = accounts.values.filter { q in it.handle.lowercase() || q in displayName(it.did).lowercase() }
            // The typeahead gives basic views, at most the call's limit; the search gives profile views, with the description.
            val actors = if (call.nsid.endsWith("Typeahead")) found.take(call.limit).map { profileBasic(it.did, call.optionalViewer) }
                else found.map { profileView(it.did, call.optionalViewer) }
            buildJsonObject { put("actors", JsonArray(actors)) }
        }

        // app.bsky.feed
        "app.bsky.feed.getTimeline" -> {
            val viewer = call.viewer
            val follows = follows(viewer) + viewer
            feed(records.values.filter { it.did in follows && it.collection in FEED_COLLECTIONS }, call, viewer)
        }
        "app.bsky.feed.getAuthorFeed" -> {
            val actor = did(call.required("actor"))
            val filter = call.query("filter") ?: "posts_with_replies"
            val items = records.values.filter { it.did == actor && it.collection in FEED_COLLECTIONS }.filter {
                when (filter) {
                    "posts_no_replies" -> it.collection != "app.bsky.feed.post" || it.value["reply"] == null
                    "posts_with_media" -> it.collection == "app.bsky.feed.post" && mediaType(it) == "app.bsky.embed.images"
                    "posts_with_video" -> it.collection == "app.bsky.feed.post" && mediaType(it) == "app.bsky.embed.video"
                    "posts_and_author_threads" -> it.collection != "app.bsky.feed.post" || inAuthorThread(it)
                    else -> true
                }
            }
            val page = feed(items, call, call.optionalViewer)
            // The first page starts with the post that the author pinned, when asked for.
            val pinned = pinnedUri(actor)?.let { records[it] }?.takeIf { it.did == actor }
            if (call.query("includePins") != "true" || call.cursor != null || pinned == null) page
            else JsonObject(page + ("feed" to JsonArray(listOf(buildJsonObject {
                put("post", postView(pinned, call.optionalViewer))
                put("reason", buildJsonObject { put("\$type", "app.bsky.feed.defs#reasonPin") })
            }) + page.getValue("feed").jsonArray)))
        }
        "app.bsky.feed.getFeed" -> {
            val generator = records[call.required("feed")] ?: throw XrpcError(400, "UnknownFeed", "Unknown feed")
            // A generator serves the posts of everyone here, or only those in its languages when it names any.
            val langs = generator.value["langs"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            feed(records.values.filter {
                it.collection == "app.bsky.feed.post" &&
                    (langs.isEmpty() || it.value["langs"]?.jsonArray?.any { l -> l.jsonPrimitive.content in langs } == true)
            }, call, call.optionalViewer)
        }
        "app.bsky.feed.getFeedGenerator" -> {
            val rec = records[call.required("feed")] ?: throw XrpcError(400, "UnknownFeed", "Unknown feed")
            // The generator is reported online and valid without any check of its service, unlike
            // Bluesky's AppView, which looks the service up.
            buildJsonObject { put("view", generatorView(rec, call.optionalViewer)); put("isOnline", true); put("isValid", true) }
        }
        "app.bsky.feed.getFeedGenerators" -> buildJsonObject {
            put("feeds", JsonArray(call.queries("feeds").mapNotNull { records[it] }.map { generatorView(it, call.optionalViewer) }))
        }
        "app.bsky.feed.getActorFeeds" -> page(recordsOf(did(call.required("actor")), "app.bsky.feed.generator").reversed(), call) {
            generatorView(it, call.optionalViewer)
        }.let { (items, cursor) -> result("feeds", items, cursor) }
        "app.bsky.feed.getPosts" -> buildJsonObject {
            put("posts", JsonArray(call.queries("uris").mapNotNull { records[it] }.map { postView(it, call.optionalViewer) }))
        }
        "app.bsky.feed.getPostThread" -> {
            val rec = records[call.required("uri")] ?: throw XrpcError(400, "NotFound", "Post not found")
            buildJsonObject { put("thread", thread(rec, call.optionalViewer, call.query("depth")?.toIntOrNull() ?: 6)) }
        }
        "app.bsky.feed.getLikes", "app.bsky.feed.getRepostedBy" -> {
            val uri = call.required("uri")
            val collection = if (call.nsid.endsWith("getLikes")) "app.bsky.feed.like" else "app.bsky.feed.repost"
            val list = records.values.filter { it.collection == collection && subjectUri(it) == uri }.reversed()
            page(list, call) {
                if (collection == "app.bsky.feed.like") buildJsonObject {
                    put("actor", profileBasic(it.did, call.optionalViewer))
                    put("createdAt", it.indexedAt); put("indexedAt", it.indexedAt)
                } else profileBasic(it.did, call.optionalViewer)
            }.let { (items, cursor) ->
                result(if (collection == "app.bsky.feed.like") "likes" else "repostedBy", items, cursor)
                    .let { JsonObject(it + ("uri" to JsonPrimitive(uri))) }
            }
        }
        "app.bsky.feed.getQuotes" -> {
            val uri = call.required("uri")
            page(records.values.filter { it.collection == "app.bsky.feed.post" && quotedUri(it) == uri }.reversed(), call) {
                postView(it, call.optionalViewer)
            }.let { (items, cursor) -> JsonObject(result("posts", items, cursor) + ("uri" to JsonPrimitive(uri))) }
        }
        "app.bsky.feed.getActorLikes" -> {
            val likes = recordsOf(did(call.required("actor")), "app.bsky.feed.like").reversed()
            page(likes.filter { records[subjectUri(it)] != null }, call) {
                buildJsonObject { put("post", postView(records.getValue(subjectUri(it)!!), call.optionalViewer)) }
            }.let { (items, cursor) -> result("feed", items, cursor) }
        }
        "app.bsky.feed.searchPosts" -> {
            val words = call.required("q").lowercase().split(' ').filter { it.isNotEmpty() }
            // "from:" names the author (a handle, a DID or "me"); the other words are looked for in the text.
            val from = words.firstOrNull { it.startsWith("from:") }?.removePrefix("from:")?.removePrefix("@")
            val author = from?.let { name -> if (name == "me") call.viewer else accounts.values.firstOrNull { it.handle == name || it.did == name }?.did }
            val q = words.filter { !it.startsWith("from:") }.joinToString(" ")
            page(records.values.filter {
                it.collection == "app.bsky.feed.post" && (from == null || it.did == author) &&
                    q in (it.value["text"]?.jsonPrimitive?.content ?: "").lowercase()
            }.reversed(), call) { postView(it, call.optionalViewer) }.let { (items, cursor) -> result("posts", items, cursor) }
        }

        // app.bsky.graph
        "app.bsky.graph.getFollows", "app.bsky.graph.getFollowers" -> {
            val actor = did(call.required("actor"))
            val followers = call.nsid.endsWith("getFollowers")
            val list = records.values.filter {
                it.collection == "app.bsky.graph.follow" && (if (followers) subjectDid(it) == actor else it.did == actor)
            }.reversed()
            page(list, call) { profileView(if (followers) it.did else subjectDid(it)!!, call.optionalViewer) }
                .let { (items, cursor) ->
                    JsonObject(result(if (followers) "followers" else "follows", items, cursor) +
                        ("subject" to profileBasic(actor, call.optionalViewer)))
                }
        }
        "app.bsky.graph.getBlocks" -> page(recordsOf(call.viewer, "app.bsky.graph.block").reversed(), call) {
            profileBasic(subjectDid(it)!!, call.viewer)
        }.let { (items, cursor) -> result("blocks", items, cursor) }
        "app.bsky.graph.getMutes" -> buildJsonObject { put("mutes", JsonArray(emptyList())) }
        "app.bsky.graph.getLists" -> page(recordsOf(did(call.required("actor")), "app.bsky.graph.list").reversed(), call) {
            listView(it, call.optionalViewer)
        }.let { (items, cursor) -> result("lists", items, cursor) }
        "app.bsky.graph.getList" -> {
            val list = records[call.required("list")]?.takeIf { it.collection == "app.bsky.graph.list" }
                ?: throw XrpcError(400, "InvalidRequest", "List not found")
            val items = records.values.filter {
                it.collection == "app.bsky.graph.listitem" && it.value["list"]?.jsonPrimitive?.content == list.uri && subjectDid(it) in accounts
            }.reversed()
            page(items, call) { item ->
                buildJsonObject { put("uri", item.uri); put("subject", profileBasic(subjectDid(item)!!, call.optionalViewer)) }
            }.let { (views, cursor) -> JsonObject(result("items", views, cursor) + ("list" to listView(list, call.optionalViewer))) }
        }
        "app.bsky.graph.getKnownFollowers" -> {
            val actor = did(call.required("actor"))
            page(knownFollowers(actor, call.viewer), call) { profileBasic(it.did, call.viewer) }.let { (items, cursor) ->
                JsonObject(result("followers", items, cursor) + ("subject" to profileBasic(actor, call.viewer)))
            }
        }
        "app.bsky.feed.getListFeed" -> {
            val list = call.required("list")
            val members = records.values.filter { it.collection == "app.bsky.graph.listitem" && it.value["list"]?.jsonPrimitive?.content == list }
                .mapNotNull { subjectDid(it) }.toSet()
            feed(records.values.filter { it.did in members && it.collection == "app.bsky.feed.post" }, call, call.viewer)
        }

        // app.bsky.notification
        "app.bsky.notification.listNotifications" -> {
            val viewer = call.viewer
            val seen = seenAt[viewer]
            page(notifications(viewer), call) { (reason, rec) ->
                buildJsonObject {
                    put("uri", rec.uri); put("cid", rec.cid)
                    put("author", profileBasic(rec.did, viewer))
                    put("reason", reason)
                    subjectUri(rec)?.let { put("reasonSubject", it) }
                    put("record", rec.value)
                    put("isRead", seen != null && rec.indexedAt <= seen)
                    put("indexedAt", rec.indexedAt)
                }
            }.let { (items, cursor) -> JsonObject(result("notifications", items, cursor) + ("seenAt" to JsonPrimitive(seen))) }
        }
        "app.bsky.notification.getUnreadCount" -> {
            val seen = seenAt[call.viewer]
            buildJsonObject { put("count", notifications(call.viewer).count { seen == null || it.second.indexedAt > seen }) }
        }
        "app.bsky.notification.updateSeen" -> {
            seenAt[call.viewer] = call.string("seenAt") ?: now()
            Unit
        }

        // com.atproto.moderation
        "com.atproto.moderation.createReport" -> {
            val subject = call.input["subject"] as? JsonObject ?: throw XrpcError(400, "InvalidRequest", "subject is required")
            val report = Report(reports.size + 1L, call.required("reasonType"), call.string("reason"), subject, call.viewer, now())
            reports += report
            buildJsonObject {
                put("id", report.id)
                put("reasonType", report.reasonType)
                report.reason?.let { put("reason", it) }
                put("subject", report.subject)
                put("reportedBy", report.reportedBy)
                put("createdAt", report.createdAt)
            }
        }

        // app.bsky.bookmark
        "app.bsky.bookmark.createBookmark" -> {
            val list = bookmarks.getOrPut(call.viewer) { mutableListOf() }
            val uri = call.required("uri")
            if (list.none { it.uri == uri }) list += Bookmark(uri, call.required("cid"), now())
            Unit
        }
        "app.bsky.bookmark.deleteBookmark" -> {
            val uri = call.required("uri")
            bookmarks[call.viewer]?.removeAll { it.uri == uri }
            Unit
        }
        "app.bsky.bookmark.getBookmarks" -> {
            val viewer = call.viewer
            val list = bookmarks[viewer].orEmpty().reversed()
            val start = call.query("cursor")?.toIntOrNull() ?: 0
            val items = list.drop(start).take(call.limit)
            result("bookmarks", items.map { b ->
                buildJsonObject {
                    put("subject", buildJsonObject { put("uri", b.uri); put("cid", b.cid) })
                    put("createdAt", b.createdAt)
                    put("item", records[b.uri]?.let { rec ->
                        JsonObject(mapOf("\$type" to JsonPrimitive("app.bsky.feed.defs#postView")) + postView(rec, viewer))
                    } ?: buildJsonObject {
                        put("\$type", "app.bsky.feed.defs#notFoundPost"); put("uri", b.uri); put("notFound", true)
                    })
                }
            }, if (start + items.size < list.size) "${start + items.size}" else null)
        }

        // chat.bsky.convo
        "chat.bsky.convo.listConvos" -> {
            val viewer = call.viewer
            val list = convos.values.filter { viewer in it.members }.sortedByDescending { it.rev }
            buildJsonObject { put("convos", JsonArray(list.take(call.limit).map { convoView(it, viewer) })) }
        }
        "chat.bsky.convo.getConvo" -> buildJsonObject { put("convo", convoView(convo(call), call.viewer)) }
        "chat.bsky.convo.getConvoForMembers" -> {
            val members = call.queries("members").map { did(it) } + call.viewer
            buildJsonObject { put("convo", convoView(startConvo(members), call.viewer)) }
        }
        "chat.bsky.convo.getMessages" -> {
            val convo = convo(call)
            val cursor = call.query("cursor")
            val older = convo.messages.reversed().filter { call.viewer !in it.deletedFor && (cursor == null || it.rev < cursor) }
            val items = older.take(call.limit)
            buildJsonObject {
                put("messages", JsonArray(items.map { messageView(it) }))
                if (older.size > items.size) put("cursor", items.last().rev)
            }
        }
        "chat.bsky.convo.sendMessage" -> {
            val convo = convo(call)
            val message = call.input["message"]?.jsonObject ?: throw XrpcError(400, "InvalidRequest", "message is required")
            messageView(sendMessage(convo, call.viewer, message["text"]?.jsonPrimitive?.content ?: "",
                message["facets"], message["embed"]))
        }
        "chat.bsky.convo.updateRead" -> {
            val convo = convo(call)
            convo.lastRead[call.viewer] = call.string("messageId")
                ?.let { id -> convo.messages.firstOrNull { it.id == id }?.rev } ?: convo.rev
            buildJsonObject { put("convo", convoView(convo, call.viewer)) }
        }
        "chat.bsky.convo.addReaction", "chat.bsky.convo.removeReaction" -> {
            val convo = convo(call)
            val messageId = call.required("messageId")
            val message = convo.messages.firstOrNull { it.id == messageId }
                ?: throw XrpcError(400, "InvalidRequest", "Message not found: $messageId")
            val value = call.required("value")
            message.reactions.removeAll { it.first == value && it.second == call.viewer }
            if (call.nsid.endsWith("addReaction")) message.reactions += Triple(value, call.viewer, now())
            buildJsonObject { put("message", messageView(message)) }
        }
        "chat.bsky.convo.muteConvo", "chat.bsky.convo.unmuteConvo" -> {
            val convo = convo(call)
            if (call.nsid.endsWith("unmuteConvo")) convo.muted -= call.viewer else convo.muted += call.viewer
            buildJsonObject { put("convo", convoView(convo, call.viewer)) }
        }
        "chat.bsky.convo.deleteMessageForSelf" -> {
            val convo = convo(call)
            val messageId = call.required("messageId")
            val message = convo.messages.firstOrNull { it.id == messageId && call.viewer !in it.deletedFor }
                ?: throw XrpcError(400, "InvalidRequest", "Message not found: $messageId")
            message.deletedFor += call.viewer
            buildJsonObject {
                put("\$type", "chat.bsky.convo.defs#deletedMessageView")
                put("id", message.id); put("rev", message.rev)
                put("sender", buildJsonObject { put("did", message.sender) }); put("sentAt", message.sentAt)
            }
        }

        // app.bsky.video (the video service, reached with service tokens that the PDS's getServiceAuth gives)
        "app.bsky.video.getUploadLimits" -> {
            val (videos, bytes) = remainingUploads(call.serviceCaller(VIDEO_SERVICE_DID, call.nsid))
            buildJsonObject {
                put("canUpload", videos > 0 && bytes > 0)
                put("remainingDailyVideos", videos); put("remainingDailyBytes", bytes)
                if (videos <= 0 || bytes <= 0) put("message", "The daily limit of videos is reached")
            }
        }
        "app.bsky.video.uploadVideo" -> {
            // The service uploads the video to the account's PDS as a blob, so the token is one for the PDS's uploadBlob.
            val did = call.serviceCaller("did:web:$host", "com.atproto.repo.uploadBlob")
            if (call.required("did") != did) throw XrpcError(400, "InvalidRequest", "did is not the token's account")
            val (videos, bytes) = remainingUploads(did)
            if (videos <= 0 || bytes < call.bytes.size) throw XrpcError(400, "InvalidRequest", "The daily limit of videos is reached")
            seq++
            val job = VideoJob("job" + hash("video:$did:$seq").take(20), did, call.bytes.size, now(),
                addBlob(call.request.getHeader("Content-Type") ?: "video/mp4", call.bytes))
            videoJobs[job.id] = job
            jobStatus(job, "JOB_STATE_CREATED")
        }
        "app.bsky.video.getJobStatus" -> {
            val did = call.serviceCaller(VIDEO_SERVICE_DID, call.nsid)
            val job = videoJobs[call.required("jobId")]?.takeIf { it.did == did } ?: throw XrpcError(404, "NotFound", "Job not found")
            // A job is reported completed, with its blob, at its first status call. Bluesky's
            // video service answers with processing states until it has transcoded the video.
            buildJsonObject { put("jobStatus", jobStatus(job, "JOB_STATE_COMPLETED")) }
        }

        // tech.tokimeki.poll (the TOKIMEKI poll service): a poll record of an account's repo, with the votes that accounts
        // recorded for it (tech.tokimeki.poll.vote records: the poll as their subject, the option's index as their option).
        "tech.tokimeki.poll.getPoll" -> {
            val poll = records[call.required("uri")]?.takeIf { it.collection == "tech.tokimeki.poll.poll" }
                ?: throw XrpcError(400, "NotFound", "Poll not found")
            val options = poll.value["options"]!!.jsonArray.map { it.jsonPrimitive.content }
            val votes = records.values.filter { it.collection == "tech.tokimeki.poll.vote" && subjectUri(it) == poll.uri }
            val mine = votes.lastOrNull { it.did == call.query("viewer") }
            val endsAt = poll.value["endsAt"]?.jsonPrimitive?.content
            buildJsonObject {
                put("poll", buildJsonObject {
                    put("uri", poll.uri); put("options", JsonArray(options.map(::JsonPrimitive)))
                    put("createdAt", poll.value["createdAt"] ?: JsonPrimitive(poll.indexedAt)); endsAt?.let { put("endsAt", it) }
                })
                put("options", JsonArray(options.mapIndexed { index, text ->
                    buildJsonObject { put("index", index); put("text", text); put("count", votes.count { it.value["option"]?.jsonPrimitive?.content == "$index" }) }
                }))
                put("totalVotes", votes.size)
                put("isEnded", endsAt != null && endsAt < now())
                mine?.let { put("myVote", it.value["option"]!!); put("myVoteUri", it.uri) }
            }
        }

        else -> throw XrpcError(501, "MethodNotImplemented", "Method Not Implemented: ${call.nsid}")
    }

    // ---------------------------------------------------------------- views

    private fun session(account: Account): JsonObject {
        val access = jwt(account.did, "com.atproto.access", 2 * 60 * 60)
        val refresh = jwt(account.did, "com.atproto.refresh", 90 * 24 * 60 * 60)
        sessions[access] = account.did
        refreshSessions[refresh] = account.did
        return buildJsonObject {
            put("did", account.did); put("handle", account.handle)
            put("accessJwt", access); put("refreshJwt", refresh); put("active", true)
        }
    }

    /** A token whose audience is this server's did:web, from which the client finds its PDS. */
    private fun jwt(did: String, scope: String, seconds: Int, iss: String? = null): String {
        val iat = Instant.now().epochSecond
        val encoder = Base64.getEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"typ":"at+jwt","alg":"HS256"}""".toByteArray())
        val payload = buildJsonObject {
            put("scope", scope); put("sub", did); put("aud", "did:web:$host"); iss?.let { put("iss", it) }
            put("iat", iat); put("exp", iat + seconds); put("jti", "${seq++}")
        }
        // The last part is a truncated SHA-256 hex of the header and payload, made with no key, so
        // despite the HS256 header it is no real signature. Bluesky's PDS signs its tokens, while
        // tokens here are checked only by lookup in the session maps.
        return "$header.${encoder.encodeToString(payload.toString().toByteArray())}.${hash("$header$payload").take(43)}"
    }

    private fun didDocument(did: String): JsonObject {
        val account = accounts[did] ?: throw XrpcError(404, "NotFound", "DID not registered: $did")
        // The document lists only the handle and the PDS endpoint, with no verificationMethod,
        // whereas plc.directory's documents also carry the account's signing key.
        return buildJsonObject {
            put("id", did)
            put("alsoKnownAs", buildJsonArray { add(JsonPrimitive("at://${account.handle}")) })
            put("service", buildJsonArray {
                add(buildJsonObject {
                    put("id", "#atproto_pds"); put("type", "AtprotoPersonalDataServer"); put("serviceEndpoint", "https://$host")
                })
            })
        }
    }

    private fun did(actor: String): String {
        val name = actor.removePrefix("@")
        if (name.startsWith("did:")) return name.takeIf { it in accounts } ?: throw XrpcError(400, "InvalidRequest", "Profile not found")
        return accounts.values.firstOrNull { it.handle == name }?.did
            ?: throw XrpcError(400, "InvalidRequest", "Profile not found")
    }

    private fun profile(did: String) = records["at://$did/app.bsky.actor.profile/self"]?.value ?: JsonObject(emptyMap())
    private fun displayName(did: String) = profile(did)["displayName"]?.jsonPrimitive?.content ?: ""
    private fun follows(did: String) = recordsOf(did, "app.bsky.graph.follow").mapNotNull { subjectDid(it) }.toSet()
    private fun followRecord(from: String, to: String) = recordsOf(from, "app.bsky.graph.follow").firstOrNull { subjectDid(it) == to }

    private fun blobUrl(did: String, blob: JsonElement?): String? {
        val cid = blob?.jsonObject?.get("ref")?.jsonObject?.get("\$link")?.jsonPrimitive?.content ?: return null
        // Images are served from this server's getBlob, while Bluesky's AppView links avatars,
        // banners and embedded images to its CDN.
        return "https://$host/xrpc/com.atproto.sync.getBlob?did=$did&cid=$cid"
    }

    private fun actorViewer(did: String, viewer: String?) = buildJsonObject {
        // muted and blockedBy are always false, unlike the AppView. Mutes are not kept at all
        // (getMutes answers an empty list), and blocks by others are not read back.
        put("muted", false); put("blockedBy", false)
        if (viewer != null && viewer != did) {
            followRecord(viewer, did)?.let { put("following", it.uri) }
            followRecord(did, viewer)?.let { put("followedBy", it.uri) }
            recordsOf(viewer, "app.bsky.graph.block").firstOrNull { subjectDid(it) == did }?.let { put("blocking", it.uri) }
        }
    }

    private fun profileBasic(did: String, viewer: String?): JsonObject {
        val account = accounts.getValue(did)
        val profile = profile(did)
        return buildJsonObject {
            put("did", did); put("handle", account.handle)
            put("displayName", displayName(did))
            blobUrl(did, profile["avatar"])?.let { put("avatar", it) }
            put("viewer", actorViewer(did, viewer))
            // No moderation labels are kept, so every labels array here is empty, unlike the
            // AppView's views.
            put("labels", JsonArray(emptyList()))
            put("createdAt", account.createdAt)
        }
    }

    private fun profileDetailed(did: String, viewer: String?): JsonObject {
        val profile = profile(did)
        return JsonObject(profileBasic(did, viewer) + buildJsonObject {
            put("description", profile["description"]?.jsonPrimitive?.content ?: "")
            blobUrl(did, profile["banner"])?.let { put("banner", it) }
            put("followersCount", records.values.count { it.collection == "app.bsky.graph.follow" && subjectDid(it) == did })
            put("followsCount", recordsOf(did, "app.bsky.graph.follow").size)
            put("postsCount", recordsOf(did, "app.bsky.feed.post").size)
            put("indexedAt", accounts.getValue(did).createdAt)
            profile["pinnedPost"]?.let { put("pinnedPost", it) }
            val known = knownFollowers(did, viewer)
            if (known.isNotEmpty()) put("viewer", JsonObject(actorViewer(did, viewer) + ("knownFollowers" to buildJsonObject {
                put("count", known.size)
                put("followers", JsonArray(known.take(5).map { profileBasic(it.did, viewer) }))
            })))
        })
    }

    /** The follows of [did] by accounts that [viewer] follows, newest first (none for the viewer's own profile). */
    private fun knownFollowers(did: String, viewer: String?): List<Rec> {
        if (viewer == null || viewer == did) return emptyList()
        val followed = follows(viewer)
        return records.values.filter { it.collection == "app.bsky.graph.follow" && subjectDid(it) == did && it.did in followed }.reversed()
    }

    private fun subjectUri(rec: Rec): String? = when (val subject = rec.value["subject"]) {
        is JsonObject -> subject["uri"]?.jsonPrimitive?.content
        else -> null
    }

    private fun subjectDid(rec: Rec): String? = (rec.value["subject"] as? JsonPrimitive)?.content

    private fun quotedUri(rec: Rec): String? {
        val embed = rec.value["embed"] as? JsonObject ?: return null
        val record = (embed["record"] as? JsonObject) ?: return null
        return (record["uri"] ?: (record["record"] as? JsonObject)?.get("uri"))?.jsonPrimitive?.content
    }

    private fun replyParent(rec: Rec) = (rec.value["reply"] as? JsonObject)?.get("parent")?.jsonObject?.get("uri")?.jsonPrimitive?.content
    private fun replyRoot(rec: Rec) = (rec.value["reply"] as? JsonObject)?.get("root")?.jsonObject?.get("uri")?.jsonPrimitive?.content

    private fun postView(rec: Rec, viewer: String?): JsonObject = buildJsonObject {
        put("uri", rec.uri); put("cid", rec.cid)
        put("author", profileBasic(rec.did, viewer))
        put("record", rec.value)
        embedView(rec.did, rec.value["embed"] as? JsonObject, viewer)?.let { put("embed", it) }
        val about = records.values.filter { subjectUri(it) == rec.uri }
        put("replyCount", records.values.count { it.collection == "app.bsky.feed.post" && replyParent(it) == rec.uri })
        put("repostCount", about.count { it.collection == "app.bsky.feed.repost" })
        put("likeCount", about.count { it.collection == "app.bsky.feed.like" })
        put("quoteCount", records.values.count { it.collection == "app.bsky.feed.post" && quotedUri(it) == rec.uri })
        put("indexedAt", rec.indexedAt)
        put("viewer", buildJsonObject {
            about.firstOrNull { it.did == viewer && it.collection == "app.bsky.feed.like" }?.let { put("like", it.uri) }
            about.firstOrNull { it.did == viewer && it.collection == "app.bsky.feed.repost" }?.let { put("repost", it.uri) }
            if (bookmarks[viewer].orEmpty().any { it.uri == rec.uri }) put("bookmarked", true)
            if (viewer == rec.did && pinnedUri(rec.did) == rec.uri) put("pinned", true)
            if (viewer != null && replyDisabled(rec, viewer)) put("replyDisabled", true)
            if (viewer != null && embeddingDisabled(rec, viewer)) put("embeddingDisabled", true)
        })
        threadgateView(rec, viewer)?.let { put("threadgate", it) }
        put("bookmarkCount", bookmarks.values.count { list -> list.any { it.uri == rec.uri } })
        put("labels", JsonArray(emptyList()))
    }

    private fun embedView(did: String, embed: JsonObject?, viewer: String?): JsonObject? {
        embed ?: return null
        return when (embed["\$type"]?.jsonPrimitive?.content) {
            "app.bsky.embed.images" -> buildJsonObject {
                put("\$type", "app.bsky.embed.images#view")
                put("images", JsonArray(embed["images"]?.jsonArray.orEmpty().map { image ->
                    val url = blobUrl(did, image.jsonObject["image"])
                    buildJsonObject {
                        put("thumb", url); put("fullsize", url)
                        put("alt", image.jsonObject["alt"]?.jsonPrimitive?.content ?: "")
                        image.jsonObject["aspectRatio"]?.let { put("aspectRatio", it) }
                    }
                }))
            }
            "app.bsky.embed.external" -> buildJsonObject {
                put("\$type", "app.bsky.embed.external#view")
                val external = embed["external"]?.jsonObject ?: JsonObject(emptyMap())
                put("external", JsonObject(external - "thumb" + listOfNotNull(blobUrl(did, external["thumb"])?.let { "thumb" to JsonPrimitive(it) })))
            }
            "app.bsky.embed.record" -> buildJsonObject {
                put("\$type", "app.bsky.embed.record#view")
                put("record", recordEmbedView(embed["record"]?.jsonObject?.get("uri")?.jsonPrimitive?.content, viewer))
            }
            "app.bsky.embed.video" -> buildJsonObject {
                put("\$type", "app.bsky.embed.video#view")
                put("cid", embed["video"]?.jsonObject?.get("ref")?.jsonObject?.get("\$link") ?: JsonNull)
                // The stand-in makes no HLS playlist or thumbnail of its own: the playlist is the uploaded video itself.
                put("playlist", blobUrl(did, embed["video"]))
                embed["alt"]?.let { put("alt", it) }
                embed["aspectRatio"]?.let { put("aspectRatio", it) }
            }
            "app.bsky.embed.recordWithMedia" -> buildJsonObject {
                put("\$type", "app.bsky.embed.recordWithMedia#view")
                val record = embed["record"]?.jsonObject?.get("record")?.jsonObject?.get("uri")?.jsonPrimitive?.content
                put("record", buildJsonObject {
                    put("\$type", "app.bsky.embed.record#view"); put("record", recordEmbedView(record, viewer))
                })
                embedView(did, embed["media"] as? JsonObject, viewer)?.let { put("media", it) }
            }
            else -> null
        }
    }

    private fun recordEmbedView(uri: String?, viewer: String?): JsonObject {
        val rec = uri?.let { records[it] }
            ?: return buildJsonObject { put("\$type", "app.bsky.embed.record#viewNotFound"); put("uri", uri); put("notFound", true) }
        return when (rec.collection) {
            "app.bsky.feed.generator" -> JsonObject(generatorView(rec, viewer) + ("\$type" to JsonPrimitive("app.bsky.feed.defs#generatorView")))
            "app.bsky.graph.list" -> JsonObject(listView(rec, viewer) + ("\$type" to JsonPrimitive("app.bsky.graph.defs#listView")))
            else -> buildJsonObject {
                put("\$type", "app.bsky.embed.record#viewRecord")
                put("uri", rec.uri); put("cid", rec.cid)
                put("author", profileBasic(rec.did, viewer))
                put("value", rec.value)
                put("embeds", JsonArray(listOfNotNull(embedView(rec.did, rec.value["embed"] as? JsonObject, viewer))))
                put("indexedAt", rec.indexedAt)
                put("labels", JsonArray(emptyList()))
            }
        }
    }

    private fun feed(items: List<Rec>, call: Call, viewer: String?): JsonObject =
        page(items.reversed().filter { it.collection != "app.bsky.feed.repost" || records[subjectUri(it)] != null }, call) { rec ->
            buildJsonObject {
                if (rec.collection == "app.bsky.feed.repost") {
                    val post = records.getValue(subjectUri(rec)!!)
                    put("post", postView(post, viewer))
                    put("reason", buildJsonObject {
                        put("\$type", "app.bsky.feed.defs#reasonRepost")
                        put("by", profileBasic(rec.did, viewer)); put("indexedAt", rec.indexedAt)
                    })
                } else {
                    put("post", postView(rec, viewer))
                    val parent = replyParent(rec)?.let { records[it] }
                    if (parent != null) put("reply", buildJsonObject {
                        put("root", postView(replyRoot(rec)?.let { records[it] } ?: parent, viewer))
                        put("parent", postView(parent, viewer))
                    })
                }
            }
        }.let { (list, cursor) -> result("feed", list, cursor) }

    private fun thread(rec: Rec, viewer: String?, depth: Int): JsonObject = buildJsonObject {
        put("\$type", "app.bsky.feed.defs#threadViewPost")
        put("post", postView(rec, viewer))
        replyParent(rec)?.let { records[it] }?.let { put("parent", thread(it, viewer, 0)) }
        if (depth > 0) put("replies", JsonArray(records.values
            .filter { it.collection == "app.bsky.feed.post" && replyParent(it) == rec.uri }
            .map { thread(it, viewer, depth - 1) }))
    }

    /** A profile view: the basic view with the profile's description. */
    private fun profileView(did: String, viewer: String?): JsonObject = JsonObject(profileBasic(did, viewer) + buildJsonObject {
        put("description", profile(did)["description"]?.jsonPrimitive?.content ?: "")
        put("indexedAt", accounts.getValue(did).createdAt)
    })

    /** The post that [did]'s profile pins. */
    private fun pinnedUri(did: String) = (profile(did)["pinnedPost"] as? JsonObject)?.get("uri")?.jsonPrimitive?.content

    /** The type of [rec]'s media: of its embed, or of the media beside a quoted record. */
    private fun mediaType(rec: Rec): String? {
        val embed = rec.value["embed"] as? JsonObject ?: return null
        val media = if (embed["\$type"]?.jsonPrimitive?.content == "app.bsky.embed.recordWithMedia") embed["media"] as? JsonObject else embed
        return media?.get("\$type")?.jsonPrimitive?.content
    }

    /** Whether [rec] is a post of its author's that starts a thread, or a reply in a thread whose every post up to the root is the author's. */
    private fun inAuthorThread(rec: Rec): Boolean {
        var post = rec
        while (true) {
            val parent = replyParent(post) ?: return true
            post = records[parent]?.takeIf { it.did == rec.did } ?: return false
        }
    }

    /** The threadgate of the thread that [rec] is in: the root post's, under the root's record key. */
    private fun threadgate(rec: Rec) = records[(replyRoot(rec) ?: rec.uri).replace("/app.bsky.feed.post/", "/app.bsky.feed.threadgate/")]

    /** The root post's threadgate with the lists that its rules name. */
    private fun threadgateView(rec: Rec, viewer: String?): JsonObject? {
        val gate = threadgate(rec)?.takeIf { rec.value["reply"] == null } ?: return null
        return buildJsonObject {
            put("uri", gate.uri); put("cid", gate.cid); put("record", gate.value)
            put("lists", JsonArray(gate.value["allow"]?.jsonArray.orEmpty()
                .mapNotNull { rule -> rule.jsonObject["list"]?.jsonPrimitive?.content?.let { records[it] } }.map { listView(it, viewer) }))
        }
    }

    /**
     * Whether the threadgate keeps [viewer] from replying in [rec]'s thread: with no allow list anyone may reply, with
     * an empty one nobody but the thread's author, else those whom one of its rules allows.
     */
    private fun replyDisabled(rec: Rec, viewer: String): Boolean {
        val gate = threadgate(rec) ?: return false
        val allow = gate.value["allow"] as? JsonArray ?: return false
        if (viewer == gate.did) return false
        val root = records[replyRoot(rec) ?: rec.uri]
        return allow.none { rule ->
            when (rule.jsonObject["\$type"]?.jsonPrimitive?.content) {
                "app.bsky.feed.threadgate#mentionRule" -> root?.value?.get("facets")?.toString()?.contains("\"$viewer\"") == true
                "app.bsky.feed.threadgate#followingRule" -> followRecord(gate.did, viewer) != null
                "app.bsky.feed.threadgate#followerRule" -> followRecord(viewer, gate.did) != null
                "app.bsky.feed.threadgate#listRule" -> records.values.any {
                    it.collection == "app.bsky.graph.listitem" && subjectDid(it) == viewer &&
                        it.value["list"] == rule.jsonObject["list"]
                }
                else -> false
            }
        }
    }

    /** Whether the post's postgate keeps viewers other than its author from quoting it. */
    private fun embeddingDisabled(rec: Rec, viewer: String): Boolean {
        val gate = records[rec.uri.replace("/app.bsky.feed.post/", "/app.bsky.feed.postgate/")] ?: return false
        return viewer != rec.did && gate.value["embeddingRules"]?.jsonArray.orEmpty()
            .any { it.jsonObject["\$type"]?.jsonPrimitive?.content == "app.bsky.feed.postgate#disableRule" }
    }

    private fun generatorView(rec: Rec, viewer: String?) = buildJsonObject {
        put("uri", rec.uri); put("cid", rec.cid)
        put("did", rec.value["did"] ?: JsonPrimitive("did:web:$host"))
        put("creator", profileDetailed(rec.did, viewer))
        put("displayName", rec.value["displayName"] ?: JsonPrimitive(rec.rkey))
        rec.value["description"]?.let { put("description", it) }
        blobUrl(rec.did, rec.value["avatar"])?.let { put("avatar", it) }
        put("likeCount", records.values.count { it.collection == "app.bsky.feed.like" && subjectUri(it) == rec.uri })
        put("viewer", buildJsonObject {
            records.values.firstOrNull { it.did == viewer && it.collection == "app.bsky.feed.like" && subjectUri(it) == rec.uri }
                ?.let { put("like", it.uri) }
        })
        put("indexedAt", rec.indexedAt)
    }

    private fun listView(rec: Rec, viewer: String?) = buildJsonObject {
        put("uri", rec.uri); put("cid", rec.cid)
        put("creator", profileBasic(rec.did, viewer))
        put("name", rec.value["name"] ?: JsonPrimitive(rec.rkey))
        put("purpose", rec.value["purpose"] ?: JsonPrimitive("app.bsky.graph.defs#curatelist"))
        rec.value["description"]?.let { put("description", it) }
        put("listItemCount", records.values.count { it.collection == "app.bsky.graph.listitem" && it.value["list"]?.jsonPrimitive?.content == rec.uri })
        put("indexedAt", rec.indexedAt)
    }

    /** Likes, reposts, replies, quotes, mentions and follows of others that concern [did], newest first. */
    private fun notifications(did: String): List<Pair<String, Rec>> = records.values.reversed().filter { it.did != did }.mapNotNull { rec ->
        val subjectOwner = subjectUri(rec)?.let { records[it]?.did }
        val reason = when {
            rec.collection == "app.bsky.feed.like" && subjectOwner == did -> "like"
            rec.collection == "app.bsky.feed.repost" && subjectOwner == did -> "repost"
            rec.collection == "app.bsky.graph.follow" && subjectDid(rec) == did -> "follow"
            rec.collection != "app.bsky.feed.post" -> null
            replyParent(rec)?.let { records[it]?.did } == did -> "reply"
            quotedUri(rec)?.let { records[it]?.did } == did -> "quote"
            rec.value["facets"]?.toString()?.contains("\"$did\"") == true -> "mention"
            else -> null
        }
        reason?.let { it to rec }
    }

    private fun convo(call: Call): Convo {
        val convo = convos[call.required("convoId")] ?: throw XrpcError(400, "InvalidConvo", "Convo not found")
        if (call.viewer !in convo.members) throw XrpcError(400, "InvalidConvo", "Convo not found")
        return convo
    }

    private fun convoView(convo: Convo, viewer: String) = buildJsonObject {
        put("id", convo.id); put("rev", convo.rev)
        put("members", JsonArray(convo.members.map { member ->
            JsonObject(profileBasic(member, viewer) + ("chatDisabled" to JsonPrimitive(false)))
        }))
        convo.messages.lastOrNull { viewer !in it.deletedFor }?.let { put("lastMessage", messageView(it)) }
        put("muted", viewer in convo.muted)
        val read = convo.lastRead[viewer]
        put("unreadCount", convo.messages.count { it.sender != viewer && (read == null || it.rev > read) })
    }

    private fun messageView(message: Message) = buildJsonObject {
        put("\$type", "chat.bsky.convo.defs#messageView")
        put("id", message.id); put("rev", message.rev); put("text", message.text)
        message.facets?.let { put("facets", it) }
        message.embed?.let { put("embed", it) }
        put("sender", buildJsonObject { put("did", message.sender) })
        put("sentAt", message.sentAt)
        put("reactions", JsonArray(message.reactions.map { (value, sender, createdAt) ->
            buildJsonObject {
                put("value", value); put("sender", buildJsonObject { put("did", sender) }); put("createdAt", createdAt)
            }
        }))
    }

    /** Newest-first [items] after the cursor (a record's sequence number), at most the call's limit. */
    private fun <T> page(items: List<T>, call: Call, view: (T) -> JsonElement): Pair<List<JsonElement>, String?> {
        fun seqOf(item: T) = when (item) {
            is Rec -> item.seq
            is Pair<*, *> -> (item.second as Rec).seq
            else -> 0L
        }
        val cursor = call.cursor
        val rest = items.filter { cursor == null || seqOf(it) < cursor }
        val pageItems = rest.take(call.limit)
        val next = if (rest.size > pageItems.size) seqOf(pageItems.last()).toString() else null
        return pageItems.map(view) to next
    }

    private fun result(name: String, items: List<JsonElement>, cursor: String?) = buildJsonObject {
        put(name, JsonArray(items))
        cursor?.let { put("cursor", it) }
    }

    /** How many more videos, and how many more bytes of video, [did] may upload today. */
    private fun remainingUploads(did: String): Pair<Int, Long> {
        val today = videoJobs.values.filter { it.did == did && it.createdAt.take(10) == now().take(10) }
        return DAILY_VIDEOS - today.size to DAILY_VIDEO_BYTES - today.sumOf { it.size.toLong() }
    }

    private fun jobStatus(job: VideoJob, state: String) = buildJsonObject {
        put("jobId", job.id); put("did", job.did); put("state", state)
        if (state == "JOB_STATE_COMPLETED") put("blob", job.blob)
    }

    private fun blobRef(cid: String, mimeType: String, size: Int) = buildJsonObject {
        put("\$type", "blob")
        put("ref", buildJsonObject { put("\$link", cid) })
        put("mimeType", mimeType); put("size", size)
    }

    private fun JsonPrimitive.contentOrNullSafe(): String? = if (this is JsonNull) null else content

    companion object {
        val FEED_COLLECTIONS = setOf("app.bsky.feed.post", "app.bsky.feed.repost")
        const val VIDEO_SERVICE_DID = "did:web:video.bsky.app"
        /** The video service's daily limits for an account. */
        const val DAILY_VIDEOS = 25
        const val DAILY_VIDEO_BYTES = 10L * 1024 * 1024 * 1024
        private const val TID_CHARS = "234567abcdefghijklmnopqrstuvwxyz"

        fun now(): String = Instant.now().toString()

        /** A record key that sorts by time, like the protocol's TIDs. */
        fun tid(seq: Long): String {
            // In a protocol TID, the low 10 bits are a clock id below the microsecond time. Here
            // seq mod 1000 fills the microsecond digits of the millisecond time and there is no
            // clock id, though the result is still 13 sortable base-32 characters.
            var n = Instant.now().toEpochMilli() * 1000 + seq % 1000
            val out = StringBuilder()
            repeat(13) { out.append(TID_CHARS[(n and 31).toInt()]); n = n shr 5 }
            return out.reverse().toString()
        }

        fun hash(text: String) = hash(text.toByteArray())
        fun hash(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes)
            .joinToString("") { "%02x".format(it) }
    }
}
