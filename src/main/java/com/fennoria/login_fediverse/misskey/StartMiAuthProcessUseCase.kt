package com.fennoria.login_fediverse.misskey

import com.fennoria.auth_api.FlavorConstants
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StartMiAuthProcessUseCase(private val viewModel: MisskeyLoginViewModel) : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()
    private val logger: MyLogger by lazy {
        viewModel.logger
    }

    data class MiAuthResult(
        val authUrl: String,
        val sessionId: String,
    )

    /**
     * Failures from requestMiAuth are reported to the user here and never propagate, so callers
     * see no exception for a rejected server.
     */
    suspend fun start(serverName: String, secondFactorProcessEnabledOnServer: Boolean) {
        var result: MiAuthResult? = null
        var apiException: misskey4j.MisskeyException? = null
        try {
            result = withContext(Dispatchers.IO) {
                requestMiAuth(serverName)
            }
        } catch (e: misskey4j.MisskeyException) {
            apiException = e
            logger.ee(e)
        }
        logger.dd {
            "authUrl: ${result?.authUrl}"
        }
        /**
         * A null result means requestMiAuth threw, so apiException explains why; its message shows
         * as "null" if absent.
         */
        if (result == null) {
            val message = "認証URL作成失敗\n\n(${apiException?.message})"
            viewModel.showErrorMessage(message)
            return
        }

        // 認証途中のセッション情報を一時的に保存する
        val tempConfig = MisskeyOAuthContext(
            instanceName = serverName,
            sessionId = result.sessionId,
            secondFactorProcessEnabledOnServer = false,
        )
        MisskeyLoginOAuthContextRepository(logger).save(tempConfig)
        logger.dd {
            "OAuthContext saved: serverName=${serverName}, sessionId=${result.sessionId}"
        }

        // ブラウザを起動してログイン開始
        val type = "MiAuthClientSecret"
        viewModel.startAuthentication(serverName, type, result.authUrl)
    }

    /**
     * The same uuid is placed in the auth URL path and returned as sessionId, so the stored
     * context matches the server's session.
     */
    private suspend fun requestMiAuth(serverName: String): MiAuthResult {
        var serverName1 = serverName
        if (!serverName1.startsWith("https://")) {
            serverName1 = "https://$serverName1"
        }
        if (!serverName1.endsWith("/api/")) {
            serverName1 += "/api/"
        }
        if (!serverName1.endsWith("api/")) {
            serverName1 += "api/"
        }

        val misskeyWebService = kw.k1_2(serverName1, "")
        val misskeyWebService2 = kw.j_2(serverName1, "")
        val misskeyWebService3 = kw.o_2(serverName1, "")
        val misskeyWebService4 = kw.q_2(serverName1, "")
        val misskeyWebService5 = kw.t_2(serverName1, "")
        val misskeyWebService6 = kw.g_2(serverName1, "")
        val misskeyWebService7 = kw.i2_2(serverName1, "")
        val misskeyWebService8 = kw.g1_2(serverName1, "")
        val misskeyWebService9 = kw.c0_2(serverName1, "")
        val misskeyWebService10 = kw.m_2(serverName1, "")
        val misskeyWebService11 = kw.l0_2(serverName1, "")
        val misskeyWebService12 = kw.u1_2(serverName1, "")
        val misskeyWebService13 = kw.x_2(serverName1, "")
        val misskeyWebService14 = kw.g2_2(serverName1, "")
        val misskeyWebService15 = kw.o0_2(serverName1, "")
        val misskeyWebService16 = kw.w0_2(serverName1, "")
        val misskeyWebService17 = kw.d2_2(serverName1, "")
        val misskeyWebService18 = kw.q0_2(serverName1, "")
        val misskeyWebService19 = kw.y0_2(serverName1, "")

        val misskeyAppName = flavorConstants.misskeyAppName
        val misskeyCallbackUrl = flavorConstants.misskeyCallbackUrl

        val uuid = vq.b_2.a_2.a().toString()
        val misskeyMiAuthSession = jv.e_2().apply {
            a = uuid
            b = misskeyAppName
            d = misskeyCallbackUrl
            e = gw.a_2.c.map { it.toString() }.toTypedArray()
        }
        val it = misskeyWebService5.b as String
        val b = po.n0_2.a(it).b()

        // The scheme and host come from the parsed base URL, so the "/api/" suffix is dropped from
        // the auth page address.
        val authRootUrl = "${b.h.a}://${b.a}/miauth/${misskeyMiAuthSession.a}"
        // Only non-null session fields become query parameters. The icon field is never set here,
        // so no icon parameter is sent.
        val urlParams = ArrayList<String>().apply {
            misskeyMiAuthSession.b?.let { name ->
                add("name=" + po.c_2.e(name, false))
            }
            misskeyMiAuthSession.c?.let { iconUri ->
                add("icon=" + po.c_2.e(iconUri, false))
            }
            misskeyMiAuthSession.d?.let { callbackUrl ->
                add("callback=" + po.c_2.e(callbackUrl, false))
            }
            // Permissions are joined with commas before encoding, so the commas reach the server
            // as one encoded value.
            misskeyMiAuthSession.e?.let { permission ->
                add("permission=" + po.c_2.e(permission.joinToString(","), false))
            }
        }
        // With no parameters the bare URL is used, so it never ends in a lone "?".
        val authUrl = if (urlParams.isEmpty()) {
            authRootUrl
        } else {
            "$authRootUrl?${urlParams.joinToString("&")}"
        }

        val misskeyWebService21 = hw.b_2(authUrl, "")
        return MiAuthResult(misskeyWebService21.a, uuid)
    }
}
