/*
 * Completes a Misskey login after the browser callback returns: one of two token-exchange flows is
 * picked from the context's useOldAuth flag. The chosen flow posts to the server over HTTPS and
 * decodes the JSON reply into an access token and a user. The result is stored as a
 * MisskeyAccount, subject to the edition's account limit, and a login analytics event is recorded.
 * Only after the save succeeds is the login listener notified. Any failure along the way is logged
 * and rethrown to the caller, and the shared Json decoder and Koin-injected services are reused
 * across calls.
 */
package com.fennoria.login_fediverse.misskey

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.LoginEventNotifier
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.MaxAccountCount
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.util.TPDownloadUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import io.ktor.http.ContentType
import io.ktor.http.contentType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import misskey4j.entity.User as MisskeyUser
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Misskey OAuthコールバック処理
 *
 * MisskeyのOAuth認証コールバック（miauth形式・旧認証方式）を処理し、
 * アカウント情報を保存してログイン完了を通知するビジネスロジックを提供します。
 */
object MisskeyOAuthProcessor : KoinComponent {
    /**
     * These are resolved lazily from Koin on first use, so Koin must already be started before
     * processOAuthCallback runs.
     */
    private val accountRepository: AccountRepository by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val loginEventNotifier: LoginEventNotifier by inject()
    private val editionDetector: EditionDetector by inject()

    /**
     * Misskeyチェックレスポンス（miauth形式）
     */
    @Serializable
    internal data class MiAuthCheckResponse(
        val ok: Boolean? = null,
        val token: String? = null,
        val user: MisskeyUser? = null,
    )

    /**
     * 旧認証方式（非miauth）のユーザーキーレスポンス
     */
    @Serializable
    internal data class OldAuthUserkeyResponse(
        val accessToken: String? = null,
        val user: MisskeyUser? = null,
    )

    // To skip unknown properties in JSON
    private const val JSON_IGNORE_UNKNOWN_KEYS = true

    // Stored as the clientSecret of accounts added via MiAuth
    private const val MI_AUTH_CLIENT_SECRET_PLACEHOLDER = "MiAuthClientSecret"

    /**
     * Ignoring unknown keys lets the full user object from the server decode into MisskeyUser even
     * when the server sends fields that MisskeyUser does not declare.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = JSON_IGNORE_UNKNOWN_KEYS
        isLenient = true
    }

    /**
     * The limit is looked up again on each add, so it follows the current edition and plan rather
     * than a cached value.
     */
    private fun getAccountCountMax(): Int {
        val editionWithPlan = editionDetector.getEditionWithPlan(true)
        return MaxAccountCount.getAccountCountMax(editionWithPlan)
    }

    private fun addAccount(
        accountId: AccountId,
        instanceName: InstanceName,
        user: MisskeyUser,
        userToken: String,
        clientSecret: String,
    ): Boolean {
        val accountCountMax = getAccountCountMax()
        // The limit applies only to an id and instance pair not yet stored. For example, with a
        // limit of 3 and three Misskey accounts saved, a new user id returns false, while a user
        // already stored skips the check and goes on to addNewAccount.
        if (accountRepository.getAccountByAccountId(accountId.withInstance(instanceName)) == null) {
            // 新規アカウントの場合
            // 上限に達していれば追加しない
            if (accountRepository.getAccountCount(ServiceType.Misskey) >= accountCountMax) {
                return false
            }
        }

        // The screen name is built from the server-side username plus the instance. Color and
        // alias start out unset.
        accountRepository.addNewAccount(
            MisskeyAccount(
                serviceType = ServiceType.Misskey,
                accountId = accountId,
                screenNameWIN = ScreenName(user.username).withInstance(instanceName),
                accountColor = null,
                accountAlias = null,
                accessToken = userToken,
                clientSecret = clientSecret,
            )
        )

        // authMethodをclientSecretから判定
        val authMethodParamValue = when (clientSecret) {
            // The login method is inferred from the stored secret, so only the placeholder value
            // marks MiAuth. Any other secret, including an empty one, is reported as old auth.
            MI_AUTH_CLIENT_SECRET_PLACEHOLDER -> "mky.miauth"
            else -> "mky.oldauth"
        }
        firebaseAnalytics.login(authMethodParamValue)
        // False comes only from the limit branch above. Callers treat it as the limit being
        // reached.
        return true
    }

    /**
     * MiAuth形式（セッションURL方式）: check APIでアクセストークンとユーザー情報を取得
     */
    private fun fetchAccessTokenAndAccountInfoMiAuth(
        serverName: String,
        sessionId: String,
        logger: MyLogger
    ): Pair<String, MisskeyUser> {
        logger.dd { "Fetching access token for session: $sessionId" }

        // セッションIDを含むcheck APIのURLにPOSTする
        val postUrl = "https://$serverName/api/miauth/$sessionId/check"
        // The session id travels in the URL path, so the body is just an empty JSON object.
        val responseText = TPDownloadUtil2.postString(postUrl, { contentType(ContentType.Application.Json) }, "{}")

        // A null or empty reply is treated as failure before any parsing, so the decoder never
        // sees blank input.
        if (responseText.isNullOrEmpty()) {
            throw Exception("Failed to get access token: empty response from $postUrl")
        }

        // Only the response length is written to the debug log, so the access token stays out of it.
        logger.dd { "MiAuth check response: (${responseText.length} chars)" }

        // Misskeyはmiauth形式でレスポンスを返す
        val response = try {
            // A decode error is logged and rewrapped with the original as its cause, so the caller
            // gets one failure message per stage.
            json.decodeFromString(MiAuthCheckResponse.serializer(), responseText)
        } catch (e: Exception) {
            logger.ee(e)
            throw Exception("Failed to parse MiAuth response: ${e.message}", e)
        }

        // レスポンスから必要な情報を取得
        val userToken = response.token
        val user = response.user

        // The ok field is not consulted. The reply counts as a success only when both the token
        // and the user are present.
        if (userToken.isNullOrEmpty()) {
            throw Exception("MiAuth check failed: token is null or empty")
        }

        if (user == null) {
            throw Exception("MiAuth check failed: user is null")
        }

        // Only the token length is logged, not its value.
        logger.ii("USER TOKEN: (${userToken.length} chars)")
        logger.ii("user: ${user.username} (${user.name})")

        return Pair(userToken, user)
    }

    /**
     * 旧認証方式（非miauth）: userkey APIでアクセストークンとユーザー情報を取得
     */
    private fun fetchAccessTokenAndAccountInfoOldAuth(
        serverName: String,
        clientSecret: String,
        token: String,
        logger: MyLogger
    ): Pair<String, MisskeyUser> {
        logger.dd { "Fetching access token with old auth: token=$token" }

        // 旧認証方式: {"appSecret": "...", "token": "..."} をPOST
        val postUrl = "https://$serverName/api/auth/session/userkey"
        // Building the body with buildJsonObject escapes the secret and token as JSON strings
        // instead of pasting them into text.
        val jsonBody = buildJsonObject {
            put("appSecret", clientSecret)
            put("token", token)
        }.toString()
        val responseText = TPDownloadUtil2.postString(postUrl, { contentType(ContentType.Application.Json) }, jsonBody)

        if (responseText.isNullOrEmpty()) {
            throw Exception("Failed to get access token: empty response from $postUrl")
        }

        logger.dd { "Old auth userkey response: (${responseText.length} chars)" }

        val response = try {
            // This endpoint names the token accessToken rather than token, which is why it needs
            // its own response class.
            json.decodeFromString(OldAuthUserkeyResponse.serializer(), responseText)
        } catch (e: Exception) {
            logger.ee(e)
            throw Exception("Failed to parse old auth response: ${e.message}", e)
        }

        val userToken = response.accessToken
        val user = response.user

        if (userToken.isNullOrEmpty()) {
            throw Exception("Old auth failed: accessToken is null or empty")
        }

        if (user == null) {
            throw Exception("Old auth failed: user is null")
        }

        logger.ii("USER TOKEN (old auth): (${userToken.length} chars)")
        logger.ii("user: ${user.username} (${user.name})")

        return Pair(userToken, user)
    }

    /**
     * OAuthコールバックを処理してアカウント情報を保存する。
     *
     * miauth形式: sessionIdをもとにcheck APIでアクセストークンとユーザー情報を取得する。
     * 旧認証方式（非miauth）: clientSecret + token から userkey API でアクセストークンとユーザー情報を取得する。
     *
     * @param oauthContext OAuthコンテキスト情報
     * @param sessionOrToken 旧認証方式で使用するトークン（旧認証方式時のみ）
     * @param logger ロガー
     */
    suspend fun processOAuthCallback(
        oauthContext: MisskeyOAuthContext,
        sessionOrToken: String?,
        logger: MyLogger
    ) = withContext(Dispatchers.IO) {
        try {
            logger.dd { "Processing Misskey OAuth callback for server: ${oauthContext.serverName}, useOldAuth=${oauthContext.useOldAuth}" }

            // アクセストークンとユーザー情報を取得
            val (userToken, user) = if (oauthContext.useOldAuth) {
                val clientSecret = oauthContext.clientSecret ?: throw Exception("clientSecret is required for old auth")
                val authToken = sessionOrToken ?: throw Exception("token is required for old auth")
                fetchAccessTokenAndAccountInfoOldAuth(oauthContext.serverName, clientSecret, authToken, logger)
            } else {
                fetchAccessTokenAndAccountInfoMiAuth(oauthContext.serverName, oauthContext.sessionId, logger)
            }

            logger.dd { "Access token received for server: ${oauthContext.serverName}" }
            logger.dd { "Account info: id=${user.id}, username=${user.username}" }

            // アカウント情報を保存
            val instanceName = InstanceName(oauthContext.serverName)
            val accountId = AccountId(user.id)
            // The stored secret later decides the analytics method in addAccount. MiAuth accounts
            // therefore get the fixed placeholder, and old-auth accounts keep the real app secret,
            // which was already checked for null on this branch before the fetch.
            val clientSecret = if (oauthContext.useOldAuth) {
                // 旧認証方式（非miauth）の場合、保存済みのclientSecretを使用
                oauthContext.clientSecret ?: ""
            } else {
                // miauth形式の場合、固定の値を使用
                MI_AUTH_CLIENT_SECRET_PLACEHOLDER
            }
            // A full account list is turned into an exception here, so the login listener below is
            // never notified for a rejected account.
            if (!addAccount(accountId, instanceName, user, userToken, clientSecret)) {
                logger.ee("Account limit exceeded")
                throw Exception("Account limit exceeded")
            }

            logger.ii("Misskey account added successfully: ${user.username}@${oauthContext.serverName}")

            // アカウント保存直後のログイン状態を確認
            val accountProvider: AccountProvider by inject()
            val isLoggedInAfterSave = accountProvider.isAlreadyLogin()
            logger.ii("Account login status immediately after save: $isLoggedInAfterSave")

            // ログイン成功を通知
            logger.ii("Notifying login success to UI...")
            // This runs only once the token exchange and the account save have both succeeded.
            loginEventNotifier.notifyLoginSuccess()
            logger.ii("Login success notification sent")
        } catch (e: Exception) {
            // The error is logged here and then rethrown unchanged. Because of
            // withContext(Dispatchers.IO), the network and storage work runs off the caller's
            // thread, and the exception reaches the caller's coroutine.
            logger.ee(e)
            throw e
        }
    }
}
