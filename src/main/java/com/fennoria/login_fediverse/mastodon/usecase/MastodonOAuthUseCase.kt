/*
 * Exchanges an OAuth authorization code for a Mastodon access token and then loads the signed-in
 * account, all on the IO dispatcher. The client id and secret come from the registered client
 * info, and the redirect URL comes from the injected flavor constants. Two clients are built for
 * the same instance: one without a token for the exchange, and one that carries the new token to
 * verify the credentials. Missing credentials or a MastodonException at either step give null
 * instead of a throw.
 */
package com.fennoria.login_fediverse.mastodon.usecase

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.CredentialAccount
import torvanix.api.entity.auth.AccessToken
import torvanix.api.exception.MastodonException
import torvanix.api.method.AccountsMethod
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MastodonOAuthUseCase(private val logger: MyLogger) : KoinComponent {
    /**
     * Resolved lazily through Koin on first access, which happens inside the token exchange.
     */
    private val flavorConstants: FlavorConstants by inject()

    suspend fun fetchAccessTokenAndAccountInfo(
        code: String,
        clientInfo: MstInstanceClientRegistryInfo
    ): Pair<AccessToken, CredentialAccount>? = withContext(Dispatchers.IO) {
        logger.dd { "client info[$clientInfo]" }
        val clientId = clientInfo.clientId
        val clientSecret = clientInfo.clientSecret
        // Both null and "" are rejected, so no network call is made without usable credentials.
        if (clientId.isNullOrEmpty() || clientSecret.isNullOrEmpty()) {
            logger.ee("client info is invalid")
            return@withContext null
        }

        // MastodonClient(torvanix) の初期化
        val client = MastodonClient.Builder(clientInfo.instanceName).build()

        // code(認可コード)でアクセストークンの取得
        val accessToken = try {
            // Standard authorization-code grant, sent with the same callback URL that the
            // authorization request should have used.
            client.apps.getAccessToken(
                clientId, clientSecret,
                flavorConstants.mastodonCallbackUrl, code, "authorization_code"
            ).executeAndGetValue()
        } catch (e: MastodonException) {
            logger.ee(e)
            return@withContext null
        }

        // accessToken でアカウント情報を取得
        val client2 = MastodonClient.Builder(clientInfo.instanceName).accessToken(accessToken.accessToken).build()
        // Uses the second client, the one built with the newly issued token, so verifyCredentials
        // returns the account that approved the login.
        val acct = try {
            AccountsMethod(client2).verifyCredentials.executeAndGetValue()
        } catch (e: MastodonException) {
            logger.ee(e)
            return@withContext null
        }

        // The token is masked so it never reaches the log; only the account id is written.
        logger.ii("OAuth success: accessToken[***], account.id[${acct.id}]")
        Pair(accessToken, acct)
    }
}
