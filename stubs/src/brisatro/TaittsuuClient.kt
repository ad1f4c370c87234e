// Small working replacement for the Taittsuu client library `brisatro` (outside code that no registry serves),
// written from its callers: it sends the requests that brisatro.methods.Methods builds with okhttp and reads the
// JSON with Gson. The setting `taittsuu.server` (a system property, for example http://127.0.0.1:8080) points every
// Taittsuu host at another server, such as the replacement server that tests start on this machine.
package brisatro

import brisatro.methods.Methods
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class TaittsuuClient(
    val accessToken: String,
    val apiKey: String,
    val cookie: String,
    private val httpClient: OkHttpClient = OkHttpClient(),
) {
    val serializer = Gson()

    val methods: Methods by lazy { Methods(this) }

    fun get(authMode: AuthMode, url: String, body: RequestBody?): Response = send(authMode, url, "GET", body)

    fun post(authMode: AuthMode, url: String, body: RequestBody): Response = send(authMode, url, "POST", body)

    fun delete(authMode: AuthMode, url: String, body: RequestBody?): Response = send(authMode, url, "DELETE", body)

    private fun send(authMode: AuthMode, url: String, method: String, body: RequestBody?): Response {
        val builder = Request.Builder().url(serverUrl(url)).method(method, body)
        when (authMode) {
            AuthMode.AccessToken -> builder.header("Authorization", "Bearer $accessToken").header("X-API-KEY", apiKey)
            AuthMode.Cookie -> builder.header("Cookie", cookie)
        }
        try {
            return httpClient.newCall(builder.build()).execute()
        } catch (e: java.io.IOException) {
            throw TaittsuuException(e)
        }
    }

    private fun serverUrl(url: String): String {
        val server = System.getProperty("taittsuu.server") ?: return url
        val to = server.toHttpUrl()
        return url.toHttpUrl().newBuilder().scheme(to.scheme).host(to.host).port(to.port).build().toString()
    }
}
