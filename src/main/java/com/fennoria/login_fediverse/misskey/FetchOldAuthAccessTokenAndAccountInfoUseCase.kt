package com.fennoria.login_fediverse.misskey

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Suppress("SpellCheckingInspection", "unused")
class FetchOldAuthAccessTokenAndAccountInfoUseCase(
    private val viewModel: MkyOAuthActivityViewModel
) {
    private val logger = viewModel.logger

    private suspend fun fetchAccessTokenAndAccountInfoAsyncInternal(token: String): Pair<String, misskey4j.entity.User> {
        var sName = viewModel.serverName
        if (sName == null) {
            throw IllegalStateException("serverName is null")
        }
        val clientSecret = viewModel.clientSecret
        if (clientSecret == null) {
            throw IllegalStateException("clientSecret is null")
        }
        if (!sName.startsWith("https://")) {
            sName = "https://$sName"
        }
        if (!sName.endsWith("/api/")) {
            sName = "$sName/api/"
        }
        if (!sName.endsWith("api/")) {
            sName = "${sName}api/"
        }
        // every API resource of the client is built; only the auth one is used below
        val authApi = misskey4j.MisskeyFactory.getInstance(sName).auth()
        // The client secret is never logged; only a mask is written.
        logger.dd { "token: $token, appSecret: ***" }
        val request = misskey4j.api.request.auth.SessionUserkeyRequest()
        request.token = token
        request.appSecret = clientSecret
        // The request carries the session token and the client secret, and runs on the IO
        // dispatcher.
        val response = withContext(Dispatchers.IO) { authApi.sessionUserkey(request) }
        val userTokenFromSession = response.get()
        val userToken = userTokenFromSession.accessToken
        val user = userTokenFromSession.user
        // Only whether a user token exists is logged, never its value.
        logger.ii("USER TOKEN: ${if (userToken.isNullOrEmpty()) "none" else "***"}")
        logger.ii("user: ${user?.username} (${user?.name})")
        // A missing token or user throws a NullPointerException here. That is not a
        // MisskeyException, so it escapes the retry loop at once.
        return Pair(userToken!!, user!!)
    }

    suspend fun fetchAccessTokenAndAccountInfoAsync(token: String): Pair<String, misskey4j.entity.User>? {
        return withContext(Dispatchers.IO) {
            // up to 10 attempts, each after a 500ms wait
            val maxTryCount = 10
            // Only MisskeyException failures are retried. Any other exception ends the loop immediately.
            for (times in 1..maxTryCount) {
                try {
                    logger.ii("try#$times")
                    // Each attempt, the first included, waits 500ms first, so ten failures take at
                    // least five seconds.
                    delay(500)
                    return@withContext fetchAccessTokenAndAccountInfoAsyncInternal(token)
                } catch (e: misskey4j.MisskeyException) {
                    logger.ee(e)
                    // On the last attempt the error is rethrown instead of being swallowed.
                    if (times == maxTryCount) {
                        throw e
                    }
                }
            }
            null
        }
    }

}
