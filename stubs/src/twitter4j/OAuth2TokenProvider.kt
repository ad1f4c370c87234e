// Small working replacement for twitter4j's v2 extension (the maker's, not served by any registry), written from
// its callers: the OAuth 2.0 authorization code flow with PKCE (authorize URL, token and refresh requests).
// The setting `x.server` (a system property) points it at another server than api.twitter.com.
package twitter4j

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import twitter4j.conf.Configuration

class OAuth2TokenProvider(private val configuration: Configuration) {
    class Result(val accessToken: String, val refreshToken: String?, val scope: String?, val expiresIn: Long)

    private val apiBase: String get() = System.getProperty("x.server") ?: "https://api.twitter.com/"

    fun createAuthorizeUrl(clientId: String, redirectUri: String, scopes: Array<String>, challenge: String): String =
        (System.getProperty("x.server") ?: "https://twitter.com/").toHttpUrl().newBuilder("i/oauth2/authorize")!!
            .addQueryParameter("response_type", "code")
            .addQueryParameter("client_id", clientId)
            .addQueryParameter("redirect_uri", redirectUri)
            .addQueryParameter("scope", scopes.joinToString(" "))
            .addQueryParameter("state", "state")
            .addQueryParameter("code_challenge", challenge)
            .addQueryParameter("code_challenge_method", "plain")
            .build().toString()

    fun getAccessToken(clientId: String, redirectUri: String, code: String, challenge: String): Result? =
        token(FormBody.Builder().add("code", code).add("grant_type", "authorization_code").add("client_id", clientId)
            .add("redirect_uri", redirectUri).add("code_verifier", challenge).build())

    fun refreshToken(clientId: String, refreshToken: String): Result? =
        token(FormBody.Builder().add("refresh_token", refreshToken).add("grant_type", "refresh_token").add("client_id", clientId).build())

    private fun token(body: FormBody): Result? {
        val request = Request.Builder().url(apiBase.toHttpUrl().resolve("2/oauth2/token")!!).post(body).build()
        val response = try {
            OkHttpClient().newCall(request).execute()
        } catch (e: java.io.IOException) {
            throw TwitterException(e)
        }
        val text = response.body?.string() ?: ""
        if (!response.isSuccessful) throw TwitterException(text, null, response.code)
        val json = JSONObject(text)
        return Result(json.getString("access_token"), json.optString("refresh_token", null), json.optString("scope", null), json.optLong("expires_in", 0L))
    }
}
