/*
 * Completes a Bluesky OAuth login. processOAuthCallback exchanges the authorization code for
 * tokens and reads the user's profile from their PDS. It then passes the tokens, the OAuth context
 * and the profile to addAccount, which applies the per-edition account limit and stores a
 * BlueskyAccount. The repository, analytics, login notifier and edition detector are Koin
 * dependencies, resolved lazily on first use. The UI is told about the login only after the
 * account has been stored.
 */
package com.fennoria.login_bluesky

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.LoginEventNotifier
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.MaxAccountCount
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res
import resources.account_limit_reached
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetProfileRequest
import work.socialhub.kbsky.auth.AuthFactory
import work.socialhub.kbsky.auth.AuthProvider
import work.socialhub.kbsky.auth.OAuthContext
import work.socialhub.kbsky.auth.OAuthProvider
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthAuthorizationCodeTokenRequest
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthTokenResponse
import work.socialhub.kbsky.domain.Service
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

object BlueskyOAuthProcessor : KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val loginEventNotifier: LoginEventNotifier by inject()
    private val editionDetector: EditionDetector by inject()

    /**
     * Looks up the maximum account count for the current edition and plan on every call, so the
     * limit is never cached between adds.
     */
    private fun getAccountCountMax(): Int {
        val editionWithPlan = editionDetector.getEditionWithPlan(true)
        return MaxAccountCount.getAccountCountMax(editionWithPlan)
    }

    fun addAccount(
        accountIdWIN: AccountIdWIN,
        logger: MyLogger,
        oAuthTokenResponse: OAuthTokenResponse,
        oAuthContext: OAuthContext,
        profile: ActorDefsProfileViewDetailed
    ): Boolean {
        // 上限チェック
        val accountCountMax = getAccountCountMax()
        // The limit applies only to new accounts. With a max of 3 and 3 Bluesky accounts stored,
        // an unseen accountIdWIN returns false, while an already stored one skips the check and
        // goes on to addNewAccount.
        if (accountRepository.getAccountByAccountId(accountIdWIN) == null) {
            if (accountRepository.getAccountCount(ServiceType.Bluesky) >= accountCountMax) {
                return false
            }
        }

        logger.dd { "accountIdWIN[$accountIdWIN]" }

        // The DID becomes the account id and the handle is combined with the Bluesky instance.
        // Missing keys from the OAuth context are stored as empty strings, while the DPoP nonce is
        // passed through unchanged.
        val blueskyAccount = BlueskyAccount(
            serviceType = ServiceType.Bluesky,
            accountId = AccountId(profile.did),
            screenNameWIN = ScreenName(profile.handle).withBlueskyInstance,
            accountColor = null,
            accountAlias = null,
            accessJwt = oAuthTokenResponse.accessToken,
            refreshJwt = oAuthTokenResponse.refreshToken,
            authType = BlueskyAccount.AuthType.OAuth,
            dPoPNonce = oAuthContext.dPoPNonce,
            publicKey = oAuthContext.publicKey ?: "",
            privateKey = oAuthContext.privateKey ?: ""
        )

        accountRepository.addNewAccount(blueskyAccount)

        firebaseAnalytics.login("bsky oauth")
        return true
    }

    suspend fun processOAuthCallback(code: String, oAuthContext: OAuthContext, logger: MyLogger) {
        // Network calls run on the IO dispatcher. Any exception is logged and rethrown to the
        // caller, whereas hitting the account limit only logs an error and returns normally.
        withContext(Dispatchers.IO) {
            try {
                logger.dd { "Getting access token with code" }

                // Create OAuth context and exchange authorization code for access token
                val oauth = AuthFactory.instance(Service.BSKY_SOCIAL.uri).oauth()
                val tokenRequest = OAuthAuthorizationCodeTokenRequest()
                tokenRequest.code = code

                // Execute request using kbsky library
                val response = oauth.authorizationCodeTokenRequest(oAuthContext, tokenRequest)
                logger.dd { "Access token received" }

                // Get user's DID directly from the token response
                val actorDid = response.data.sub
                
                // Use AuthProvider with the access token for API calls
                val authProvider = OAuthProvider(
                    response.data.accessToken,
                    response.data.refreshToken,
                    oAuthContext
                )
                
                // Create authenticated API instance for the user's specific PDS
                val pdsEndpoint = getPdsEndpoint(authProvider)
                // The profile is requested from the host derived from the provider's PDS DID, not
                // from the authorization server.
                val bluesky = BlueskyFactory.instance(pdsEndpoint)
                val builder = bluesky.actor()
                val request = ActorGetProfileRequest(authProvider)
                request.actor = actorDid  // Use the actor DID from the token response
                
                val userProfile = builder.getProfile(request)
                logger.dd { "User profile: handle=${userProfile.data.handle}, did=$actorDid" }
                
                // Create accountIdWIN and add account
                val accountIdWIN = AccountIdWIN.of(
                    userProfile.data.did,
                    InstanceName.bsky_social.rawValue
                )
                
                // The accountIdWIN pairs the profile DID with the bsky_social instance name. If
                // the limit blocks the add, no exception is thrown and the UI is not notified.
                if (!addAccount(
                        accountIdWIN = accountIdWIN,
                        logger = logger,
                        oAuthTokenResponse = response.data,
                        oAuthContext = oAuthContext,
                        profile = userProfile.data
                    )) {
                    logger.ee(getString(Res.string.account_limit_reached))
                    return@withContext
                }

                logger.ii("Bluesky account added successfully: ${userProfile.data.handle}")

                // 追加後の状態を確認
                val provider: AccountProvider by inject()
                // The provider is resolved through Koin on this first access; its result is only
                // logged and does not decide whether the notification is sent.
                val isLoggedIn = provider.isAlreadyLogin()
                logger.ii("Account login status immediately after save: $isLoggedIn")

                // ログイン成功を画面に通知
                logger.ii("Notifying login success to UI...")
                // Runs only after addAccount has returned true.
                loginEventNotifier.notifyLoginSuccess()
                logger.ii("Login success notification sent")

            } catch (e: Exception) {
                logger.ee(e)
                throw e
            }
        }
    }
}

// Extract domain from DID
private fun getPdsEndpoint(authProvider: AuthProvider): String {
    return "https://" + authProvider.pdsDid.substringAfterLast(":")
}
