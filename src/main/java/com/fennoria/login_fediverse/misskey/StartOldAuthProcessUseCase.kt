/*
 * Runs the older Misskey sign-in flow for one server: it gets an app secret, registering the app
 * when needed or forced, asks the server for an authentication URL tied to that secret, saves an
 * OAuth context, then hands off to the view model. Network calls run on the IO dispatcher. Each
 * failure shows an error message and stops the flow before later steps. Pauses of 1.5 seconds
 * separate the steps.
 */
package com.fennoria.login_fediverse.misskey

import com.fennoria.login_fediverse.misskey.repository.MkyApplicationRegistryRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class StartOldAuthProcessUseCase(private val viewModel: MisskeyLoginViewModel) {
    private val logger: MyLogger = viewModel.logger
    suspend fun start(serverName: String, forceRegisterApp: Boolean) {
        // アプリ登録
        var secretError: misskey4j.MisskeyException? = null
        // Only MisskeyException is caught here; it is logged and kept so its message can appear in
        // the error shown below.
        val secret = try {
            withContext(Dispatchers.IO) {
                MkyApplicationRegistryRepository(logger).loadAppSecretOrRegister(serverName, forceRegisterApp)
            }
        } catch (e: misskey4j.MisskeyException) {
            logger.ee(e)
            secretError = e
            null
        }
        logger.dd { "secret: ${if (secret == null) "null" else "(hidden)"}" }

        // A null secret, whether from a caught exception or from the repository, ends the flow;
        // with no exception the message part reads "null".
        if (secret == null) {
            viewModel.showErrorMessage("アプリの登録ができませんでした\n\n(${secretError?.message})")
            return
        }
        // Suspends for 1500 ms without blocking a thread before the URL is requested.
        delay(1500)

        // 認証URL取得
        var oAuthUrlError: misskey4j.MisskeyException? = null
        val oAuthUrl = try {
            withContext(Dispatchers.IO) {
                getAuthenticationUrl(serverName, secret)
            }
        } catch (e: misskey4j.MisskeyException) {
            oAuthUrlError = e
            logger.ee(e)
            null
        }
        logger.ii("URL: $oAuthUrl")

        if (oAuthUrl == null) {
            viewModel.showErrorMessage("認証URLを取得できません\n\n(${oAuthUrlError?.message})")
            return
        }
        delay(1500)

        // 旧認証用の OAuthContext を保存
        logger.dd { "wait done" }
        // Saved before startAuthentication so the context exists when the auth flow returns.
        // useOldAuth = true marks this as the old flow, and the session id is left empty.
        MisskeyOAuthContext(serverName, sessionId = "", useOldAuth = true, clientSecret = secret).let {
            MisskeyLoginOAuthContextRepository(logger).save(it)
        }
        logger.dd { "OAuthContext saved for old auth: serverName=$serverName" }

        // 認証開始
        viewModel.startAuthentication(serverName, secret, oAuthUrl)
    }

    private suspend fun getAuthenticationUrl(serverName: String, appSecret: String): String {
        val normalizedUrl = serverName
            .let {
                // prepend https://
                if (!it.startsWith("https://")) {
                    "https://$it"
                } else {
                    it
                }
            }
            .let {
                // append /api/
                if (!it.endsWith("/api/")) {
                    "$it/api/"
                } else {
                    it
                }
            }
            .let {
                // append api/
                if (!it.endsWith("api/")) {
                    "${it}api/"
                } else {
                    it
                }
            }

        // API resources for the URL; only the auth resource is used
        val authResource = misskey4j.MisskeyFactory.getInstance(normalizedUrl).auth()

        val request = misskey4j.api.request.auth.SessionGenerateRequest()
        request.appSecret = appSecret
        // Sends a session-generate request authenticated by the app secret; the returned session's
        // URL is what start passes to startAuthentication.
        val response = authResource.sessionGenerate(request)
        return response.get().url!!
    }
}
