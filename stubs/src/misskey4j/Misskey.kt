// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. Each call is a POST of a JSON body (with the token "i") to
// /api/<endpoint>, sent with okhttp and read with Gson.
package misskey4j

import com.google.gson.JsonObject
import misskey4j.api.AnnouncementsResource
import misskey4j.api.AntennasResource
import misskey4j.api.ApResource
import misskey4j.api.ChannelsResource
import misskey4j.api.ClipsResource
import misskey4j.api.FilesResource
import misskey4j.api.ListsResource
import misskey4j.api.MetaResource
import misskey4j.api.NotesResource
import misskey4j.api.TrendsResource
import misskey4j.api.UsersResource
import misskey4j.entity.share.Response
import misskey4j.internal.api.AbstractResourceImpl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type

class Misskey(val host: String, val i: String?) {
    /** https://host (or the API URL that is given), or the server that the setting `fediverse.server` names (used by tests). */
    val baseUrl: String = System.getProperty("fediverse.server")?.trimEnd('/') ?: if (host.startsWith("https://")) host.removeSuffix("/").removeSuffix("/api") else "https://$host"

    fun meta() = MetaResource(this)
    fun notes() = NotesResource(this)
    fun users() = UsersResource(this)
    fun lists() = ListsResource(this)
    fun clips() = ClipsResource(this)
    fun antennas() = AntennasResource(this)
    fun files() = FilesResource(this)
    fun accounts() = misskey4j.api.AccountsResource(this)
    fun announcements() = AnnouncementsResource(this)
    fun notifications() = misskey4j.api.NotificationsResource(this)
    fun trends() = TrendsResource(this)
    fun ap() = ApResource(this)
    fun channelsApi() = ChannelsResource(this)
    fun blocks() = misskey4j.api.BlocksResource(this)
    fun following() = misskey4j.api.FollowingResource(this)
    fun apps() = misskey4j.api.AppsResource(this)
    fun auth() = misskey4j.api.AuthResource(this)

    /** POSTs the request (a Gson-serializable object, or null) with the token to /api/[endpoint]. */
    fun <T> post(endpoint: String, request: Any?, type: Type): Response<T> {
        val gson = AbstractResourceImpl.getGsonInstance()
        val body = (request?.let { gson.toJsonTree(it) as JsonObject } ?: JsonObject()).apply { i?.let { addProperty("i", it) } }
        return send(endpoint, body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()), type)
    }

    /** POSTs multipart form data (the token goes in as the part "i"). */
    fun <T> postMultipart(endpoint: String, builder: MultipartBody.Builder, type: Type): Response<T> {
        i?.let { builder.addFormDataPart("i", it) }
        return send(endpoint, builder.setType(MultipartBody.FORM).build(), type)
    }

    private fun <T> send(endpoint: String, body: okhttp3.RequestBody, type: Type): Response<T> {
        val request = Request.Builder().url("$baseUrl/api/$endpoint").post(body).build()
        val text = try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string() ?: ""
                if (!response.isSuccessful) throw MisskeyException(response.code, text)
                text
            }
        } catch (e: MisskeyException) {
            throw e
        } catch (e: Exception) {
            throw MisskeyException(e)
        }
        return try {
            @Suppress("UNCHECKED_CAST")
            val value = if (type == Unit::class.java) Unit as T else AbstractResourceImpl.getGsonInstance().fromJson<T>(text, type)
            Response(value, text)
        } catch (e: Exception) {
            throw MisskeyException(e)
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
