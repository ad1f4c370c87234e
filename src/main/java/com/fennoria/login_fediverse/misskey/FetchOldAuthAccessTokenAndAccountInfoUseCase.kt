package com.fennoria.login_fediverse.misskey

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kw.c0_2
import kw.d2_2
import kw.g1_2
import kw.g2_2
import kw.g_2
import kw.i2_2
import kw.j_2
import kw.k1_2
import kw.l0_2
import kw.m_2
import kw.o0_2
import kw.o_2
import kw.q0_2
import kw.q_2
import kw.s_2
import kw.t_2
import kw.u1_2
import kw.w0_2
import kw.x_2
import kw.y0_2

@Suppress("SpellCheckingInspection", "unused")
class FetchOldAuthAccessTokenAndAccountInfoUseCase(
    private val viewModel: MkyOAuthActivityViewModel
) {
    private val logger = viewModel.logger

    private suspend fun fetchAccessTokenAndAccountInfoAsyncInternal(token: String): Pair<String, iw.b_2> {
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
        k1_2(sName, "")
        j_2(sName, "")
        o_2(sName, "")
        q_2(sName, "")
        val authApi = t_2(sName, "")
        g_2(sName, "")
        i2_2(sName, "")
        g1_2(sName, "")
        c0_2(sName, "")
        m_2(sName, "")
        l0_2(sName, "")
        u1_2(sName, "")
        x_2(sName, "")
        g2_2(sName, "")
        o0_2(sName, "")
        w0_2(sName, "")
        d2_2(sName, "")
        q0_2(sName, "")
        y0_2(sName, "")
        // The client secret is never logged; only a mask is written.
        logger.dd { "token: $token, appSecret: ***" }
        val request = jv.g_2()
        request.b = token
        request.a = clientSecret
        // The request carries the session token and the client secret, and runs on the IO
        // dispatcher.
        val response: hw.b_2<aw.e_2> = withContext(Dispatchers.IO, s_2(authApi, request, null))
        val userTokenFromSession = response.a
        val userToken = userTokenFromSession.a
        val user = userTokenFromSession.b
        // Only whether a user token exists is logged, never its value.
        logger.ii("USER TOKEN: ${if (userToken.isNullOrEmpty()) "none" else "***"}")
        logger.ii("user: ${user?.k()} (${user?.h()})")
        // A missing token or user throws a NullPointerException here. That is not an hv.b_2, so it
        // escapes the retry loop at once.
        return Pair(userToken!!, user!!)
    }

    suspend fun fetchAccessTokenAndAccountInfoAsync(token: String): Pair<String, iw.b_2>? {
        return withContext(Dispatchers.IO) {
            // up to 10 attempts, each after a 500ms wait
            val maxTryCount = 10
            // Only hv.b_2 failures are retried. Any other exception ends the loop immediately.
            for (times in 1..maxTryCount) {
                try {
                    logger.ii("try#$times")
                    // Each attempt, the first included, waits 500ms first, so ten failures take at
                    // least five seconds.
                    delay(500)
                    return@withContext fetchAccessTokenAndAccountInfoAsyncInternal(token)
                } catch (e: hv.b_2) {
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
