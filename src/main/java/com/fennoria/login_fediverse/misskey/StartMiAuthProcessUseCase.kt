/*
 * Starts a Misskey MiAuth login by building an authorization URL around a fresh random session id
 * for the given server, then handing it to the view model to open in a browser. start runs
 * requestMiAuth on the IO dispatcher and turns a MisskeyException into an error message on the
 * view model. On success it saves a MisskeyOAuthContext with the server name and session id before
 * calling startAuthentication. requestMiAuth fills a MiAuthSession with the flavor's app name,
 * callback URL and the full permission list, then URL-encodes those values as query parameters.
 */
package com.fennoria.login_fediverse.misskey

import com.fennoria.auth_api.FlavorConstants
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import io.ktor.http.encodeURLParameter
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StartMiAuthProcessUseCase(private val viewModel: MisskeyLoginViewModel) : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()
    /**
     * Lazy, so the view model's logger is read on first use rather than at construction.
     */
    private val logger: MyLogger by lazy {
        viewModel.logger
    }

    data class MiAuthResult(
        val authUrl: String,
        val sessionId: String,
    )

    suspend fun start(serverName: String, forceRegisterApp: Boolean) {
        var result: MiAuthResult? = null
        var apiException: misskey4j.MisskeyException? = null
        /**
         * Only MisskeyException is caught here; any other exception propagates out of start.
         */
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
         * result is null only when the exception above was caught, so the message carries that
         * exception's text.
         */
        if (result == null) {
            val message = "認証URL作成失敗\n\n(${apiException?.message})"
            viewModel.showErrorMessage(message)
            return
        }

        // 認証途中のセッション情報を一時的に保存する
        val tempConfig = MisskeyOAuthContext(
            serverName = serverName,
            sessionId = result.sessionId,
        )
        /**
         * The context is persisted before the browser starts, so the pending server and session id
         * are stored once the flow begins.
         */
        MisskeyLoginOAuthContextRepository(logger).save(tempConfig)
        logger.dd {
            "OAuthContext saved: serverName=${serverName}, sessionId=${result.sessionId}"
        }

        // ブラウザを起動してログイン開始
        val type = "MiAuthClientSecret"
        viewModel.startAuthentication(serverName, type, result.authUrl)
    }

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

        val misskeyAppName = flavorConstants.misskeyAppName
        val misskeyCallbackUrl = flavorConstants.misskeyCallbackUrl

        // This UUID is both the MiAuth session id in the URL path and the sessionId returned to
        // start.
        val uuid = java.util.UUID.randomUUID().toString()
        val misskeyMiAuthSession = MiAuthSession().apply {
            sessionId = uuid
            name = misskeyAppName
            callback = misskeyCallbackUrl
            permission = misskey4j.api.request.app.Permissions.all.map { it.toString() }.toTypedArray()
        }
        val it = serverName1
        val b = io.ktor.http.Url(it)

        val authRootUrl = "${b.protocol.name}://${b.host}/miauth/${misskeyMiAuthSession.sessionId}"
        val urlParams = ArrayList<String>().apply {
            // Each parameter is added only when its value is non-null, and the values are encoded
            // with spaces as %20, not "+".
            misskeyMiAuthSession.name?.let { name ->
                add("name=" + name.encodeURLParameter(spaceToPlus = false))
            }
            misskeyMiAuthSession.icon?.let { iconUri ->
                add("icon=" + iconUri.encodeURLParameter(spaceToPlus = false))
            }
            misskeyMiAuthSession.callback?.let { callbackUrl ->
                add("callback=" + callbackUrl.encodeURLParameter(spaceToPlus = false))
            }
            misskeyMiAuthSession.permission?.let { permission ->
                add("permission=" + permission.joinToString(",").encodeURLParameter(spaceToPlus = false))
            }
        }
        // The list is empty only when every session field is null.
        val authUrl = if (urlParams.isEmpty()) {
            authRootUrl
        } else {
            "$authRootUrl?${urlParams.joinToString("&")}"
        }

        return MiAuthResult(authUrl, uuid)
    }

    /** The MiAuth session's query values: session id, app name, icon, callback URL and permissions. */
    private class MiAuthSession {
        var sessionId: String? = null
        var name: String? = null
        var icon: String? = null
        var callback: String? = null
        var permission: Array<String>? = null
    }
}
