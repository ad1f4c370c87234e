/*
 * Completes a MiAuth login for a session id. It POSTs an empty body to that session's check
 * endpoint on the server and decodes the JSON reply into the token and the user. The server name
 * is read from the shared view model at call time, so it must be set before the call. The public
 * suspend function only moves the blocking OkHttp call onto the IO dispatcher, and any exception,
 * including decode failures, reaches the caller.
 */
package com.fennoria.login_fediverse.misskey

import com.fennoria.core.asMainOkHttpClientProvider
import misskey4j.entity.User
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class FetchMiAuthAccessTokenAndAccountInfoUseCase(private val viewModel: MkyOAuthActivityViewModel) {

    private val logger = viewModel.logger

    private fun fetchAccessTokenAndAccountInfoAsyncInternal(sessionId: String): Pair<String, User>? {
        val misskeyServerName = viewModel.serverName
        // A missing server name throws instead of returning null, so the caller's coroutine sees
        // the exception.
        if(misskeyServerName == null) {
            throw IllegalStateException("serverName is null")
        }

        logger.dd { "session: $sessionId" }

        val okHttp3Client = MyContext.context.asMainOkHttpClientProvider().provideOkHttpClient
        // The server name is used as the host, and the session id is a path segment before
        // "/check".
        val url = "https://$misskeyServerName/api/miauth/$sessionId/check"
        val okHttp3Request = okhttp3.Request.Builder()
            .url(url)
            .post("".toRequestBody("text/plain".toMediaType()))
            .build()

        // execute() blocks the thread, which is why callers go through the IO-dispatched wrapper.
        val httpResponse: okhttp3.Response = okHttp3Client.newCall(okHttp3Request).execute()
        // The body is read once as a string and then decoded.
        val responseJsonString = httpResponse.body!!.string()
        logger.dd { "response: ${httpResponse.code}" }

        val tokenResponse = try {
            // ignoreUnknownKeys lets extra fields in the reply or in the user object pass.
            // isLenient also accepts relaxed JSON syntax.
            Json {
                ignoreUnknownKeys = true
                isLenient = true
            }.decodeFromString<AccessTokenResponse>(responseJsonString)
        } catch (ex: Exception) {
            logger.ee(ex)
            // The error is logged here and then rethrown, so decode failures still surface to the
            // caller.
            throw ex
        }
        val misskeyToken = tokenResponse.token
        val misskeyUser = tokenResponse.user
        logger.ii("USER TOKEN: ***")
        logger.ii("user: ${misskeyUser.username} (${misskeyUser.name})")

        return Pair(misskeyToken, misskeyUser)
    }

    suspend fun fetchAccessTokenAndAccountInfoAsync(session: String): Pair<String, User>? = withContext(Dispatchers.IO) {
        fetchAccessTokenAndAccountInfoAsyncInternal(session)
    }

    /**
     * Mirrors the two top-level fields of the check reply. Neither has a default, so a reply
     * without a token or a user fails to decode.
     */
    @Serializable
    internal data class AccessTokenResponse(
        val token: String,
        val user: User
    )
}
