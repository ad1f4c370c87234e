/*
 * Completes a Bluesky OAuth login once the authorization code comes back. onCreate must succeed
 * first: it reloads the OAuthContext saved before the authorization request and returns false if
 * none is stored. getAccessToken then trades the code for tokens on a background dispatcher and
 * fetches the user's profile from their PDS. It then saves a BlueskyAccount holding the tokens and
 * DPoP key material, logs an analytics login and marks the state Finished. mState is kept in the
 * SavedStateHandle, so it survives process recreation.
 */
package com.fennoria.login_fediverse.bluesky

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core_bsky.pdsEndpoint
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetProfileRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetProfileResponse
import work.socialhub.kbsky.auth.AuthFactory
import work.socialhub.kbsky.auth.OAuthContext
import work.socialhub.kbsky.auth.OAuthProvider
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthAuthorizationCodeTokenRequest
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthTokenResponse
import work.socialhub.kbsky.domain.Service
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

class BlueskyOAuthActivityViewModel(
    application: Application,
    handle: SavedStateHandle
) : AndroidViewModel(application),
    KoinComponent {
    /**
     * Assigned only by a successful onCreate; reading it earlier, through oauthState, the token
     * fetch or getAccessToken, throws UninitializedPropertyAccessException.
     */
    private lateinit var oauthContext: OAuthContext

    /** The state sent with the authorization request; the callback must carry the same value. */
    val oauthState: String? get() = oauthContext.state

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val accountRepository: AccountRepository by inject()

    private val logger by lazy { MyLogger("[${javaClass.simpleName}]") }

    /**
     * Stored under the SavedStateHandle key "mState" and starts at BeforeRequest; getAccessToken
     * sets it to Finished only after the account is saved.
     */
    var mState = handle.getLiveData("mState", BlueskyOAuthActivity.MyState.BeforeRequest)

    /**
     * Any exception in either the token exchange or the profile fetch is logged and turned into
     * null, so the caller has a single failure case to handle; the network work runs on
     * Dispatchers.Default, off the main thread.
     */
    private suspend fun fetchAccessTokenAndAccountInfoAsync(code: String): Pair<OAuthTokenResponse, ActorDefsProfileViewDetailed>? =
        withContext(Dispatchers.Default) {
            try {
                // The exchange goes to bsky.social and uses the stored context, so it must be the
                // same context that began the authorization request.
                val authResponse = AuthFactory.instance(Service.BSKY_SOCIAL.uri).oauth().authorizationCodeTokenRequest(
                    oauthContext,
                    OAuthAuthorizationCodeTokenRequest().also {
                        it.code = code
                    }
                )
                logger.dd { "authResponse[${authResponse.data}]" }
                // The token response's sub is the user's DID, which is used below as the actor for
                // the profile lookup.
                val did = (authResponse.data as OAuthTokenResponse).sub
                val oauthProvider = OAuthProvider(
                    (authResponse.data as OAuthTokenResponse).accessToken,
                    (authResponse.data as OAuthTokenResponse).refreshToken,
                    oauthContext
                )
                // The profile request goes to the PDS endpoint taken from the provider, not to the
                // fixed bsky.social URI used for the token exchange.
                val service = BlueskyFactory.instance(oauthProvider.pdsEndpoint)
                val resProfile = service.actor().getProfile(
                    ActorGetProfileRequest(oauthProvider).also {
                        it.actor = did
                    }
                )
                val profile = resProfile.data as ActorGetProfileResponse
                logger.dd { "user handle[${profile.handle}]" }
                return@withContext Pair(authResponse.data as OAuthTokenResponse, profile)
            } catch (e: Exception) {
                logger.ee(e)
                return@withContext null
            }
        }

    /**
     * After this, onCreate returns false until a new context is stored.
     */
    fun clearOAuthContext() {
        BlueskyLoginOAuthContextRepository(logger).clear()
        logger.ii("OAuthContext cleared")
    }

    fun getAccessToken(
        context: Context,
        code: String,
        onError: (String) -> Unit,
        onSuccess: (ActorDefsProfileViewDetailed) -> Unit
    ) {
        // アクセストークンを取得
        logger.dd { "start[$code]" }
        // Launched on Main so that onError, onSuccess and the mState write all run on the main
        // thread; the suspend call switches to Default for the network work.
        viewModelScope.launch(Dispatchers.Main) {
            val auth = fetchAccessTokenAndAccountInfoAsync(code)
            if (auth == null) {
                logger.ee("cannot get access token")
                onError("cannot get access token")
                return@launch
            }
            // Accountを作り、保存
            val authResponse = auth.first
            val profile = auth.second
            // Only logged; the saved account is keyed by AccountId built from the same DID.
            val accountIdWIN = AccountIdWIN.of(profile.did, InstanceName.bsky_social.rawValue)
            logger.dd { "accountIdWIN[$accountIdWIN]" }

            accountRepository.addNewAccount(
                BlueskyAccount(
                    ServiceType.Bluesky,
                    AccountId(profile.did),
                    ScreenName(profile.handle).withBlueskyInstance,
                    null,
                    null,
                    accessJwt = authResponse.accessToken,
                    refreshJwt = authResponse.refreshToken,
                    authType = BlueskyAccount.AuthType.OAuth,
                    dPoPNonce = oauthContext.dPoPNonce,
                    publicKey = oauthContext.publicKey ?: "",
                    privateKey = oauthContext.privateKey ?: "",
                )
            )

            // ログを記録
            firebaseAnalytics.login("bsky oauth")

            // 終了
            onSuccess.invoke(profile)
            // Set after onSuccess returns, so the callback runs before observers of mState see
            // Finished.
            mState.value = BlueskyOAuthActivity.MyState.Finished
        }
    }

    fun onCreate(): Boolean {
        // OAuthContextを再取得
        oauthContext = BlueskyLoginOAuthContextRepository(logger).get() ?: run {
            // Returns without assigning oauthContext, so it stays uninitialized and getAccessToken
            // must not be called.
            return false
        }
        // 秘密鍵はログに出さない
        logger.dd { "oauthContext: redirectUri[${oauthContext.redirectUri}], codeVerifier[${oauthContext.codeVerifier}], state[${oauthContext.state}], clientId[${oauthContext.clientId}], publicKey[${oauthContext.publicKey}], privateKey[${if (oauthContext.privateKey.isNullOrEmpty()) "" else "***"}], dPoPNonce[${oauthContext.dPoPNonce}]" }
        return true
    }

}
