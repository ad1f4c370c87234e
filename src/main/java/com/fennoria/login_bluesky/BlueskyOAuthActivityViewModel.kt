/*
 * Finishes a Bluesky OAuth login after the browser redirect. onCreate loads the saved OAuthContext
 * into a lateinit field. getAccessToken then trades the authorization code for tokens off the main
 * thread, fetches the user's profile from the PDS, registers the account through
 * BlueskyOAuthProcessor.addAccount, and reports back through callbacks. onCreate must return true
 * before oauthState or getAccessToken are used, or reading the field throws. mState is kept in the
 * SavedStateHandle, so it survives process recreation.
 */
package com.fennoria.login_bluesky

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core_bsky.pdsEndpoint
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.public_resource.R

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetProfileRequest
import work.socialhub.kbsky.auth.AuthFactory
import work.socialhub.kbsky.auth.OAuthContext
import work.socialhub.kbsky.auth.OAuthProvider
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthAuthorizationCodeTokenRequest
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthTokenResponse
import work.socialhub.kbsky.domain.Service
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

class BlueskyOAuthActivityViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application), KoinComponent {
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val accountRepository: AccountRepository by inject()
    private val logger by lazy {
        MyLogger(this@BlueskyOAuthActivityViewModel.javaClass.simpleName)
    }
    /**
     * Stored under the key "mState" and starts as BeforeRequest; getAccessToken sets it to
     * Finished only when the whole login succeeds.
     */
    var mState: MutableLiveData<BlueskyOAuthActivity.MyState> =
        savedStateHandle.getLiveData("mState", BlueskyOAuthActivity.MyState.BeforeRequest)
    /**
     * Assigned only in onCreate; if no context was saved it stays unset, and any read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var oauthContext: OAuthContext

    /** The state sent with the authorization request; the callback must carry the same value. */
    val oauthState: String? get() = oauthContext.state

    /**
     * Clears only the persisted context in the repository; the in-memory oauthContext field is
     * left as it is.
     */
    fun clearOAuthContext() {
        BlueskyLoginOAuthContextRepository(logger).clear()
        logger.ii("OAuthContext cleared")
    }

    fun getAccessToken(
        context: Context,
        code: String,
        onError: (String) -> Unit,
        onSuccess: (ActorDefsProfileViewDetailed) -> Unit,
    ) {
        logger.dd { "start[$code]" }
        // Runs on Main so the callbacks and the mState.value setter, which must be called on the
        // main thread, run there.
        viewModelScope.launch(Dispatchers.Main) {
            val result = fetchAccessTokenAndAccountInfoAsync(
                code,
            ) ?: run {
                logger.ee("cannot get access token")
                onError("cannot get access token")
                return@launch
            }
            val authResponse = result.first
            val profile = result.second

            // The account id always uses the bsky_social host name, whichever PDS the profile's
            // endpoint resolves to.
            val simpleHost = InstanceName.bsky_social.rawValue
            val accountId = AccountIdWIN.of(profile.did, simpleHost)

            val succeeded = BlueskyOAuthProcessor.addAccount(
                accountId,
                logger,
                authResponse,
                oauthContext,
                profile,
            )
            // A false result is reported to the user as the subscription account-limit message,
            // and mState is not changed.
            if (!succeeded) {
                val errorMessage = context.getString(R.string.over_account_count_in_subscription)
                logger.ee(errorMessage)
                onError(errorMessage)
                return@launch
            }

            // onSuccess is called before mState becomes Finished, so observers see Finished only
            // after the callback returns.
            onSuccess(profile)
            mState.value = BlueskyOAuthActivity.MyState.Finished
        }
    }

    /**
     * Returns null on any exception after logging it, so the caller cannot tell a failed token
     * exchange from a failed profile fetch.
     */
    private suspend fun fetchAccessTokenAndAccountInfoAsync(
        code: String,
    ): Pair<OAuthTokenResponse, ActorDefsProfileViewDetailed>? = withContext(Dispatchers.Default) {
        try {
            // The code is exchanged with the bsky.social authorization server, using the same
            // context that started the request.
            val auth = AuthFactory.instance(Service.BSKY_SOCIAL.uri).oauth()
            val authResponse = auth.authorizationCodeTokenRequest(
                oauthContext,
                OAuthAuthorizationCodeTokenRequest().also {
                    it.code = code
                },
            )
            logger.dd { "authResponse[${authResponse.data}]" }

            // The token's sub is the account DID; it is later passed as the actor whose profile is
            // requested.
            val did = authResponse.data.sub
            val accessToken = authResponse.data.accessToken
            val refreshToken = authResponse.data.refreshToken
            // The provider wraps the new tokens and the context so the profile request is
            // authorized, and its pdsEndpoint chooses the host to call.
            val pdsOAuthProvider = OAuthProvider(
                accessToken,
                refreshToken,
                oauthContext,
            )
            val response = BlueskyFactory
                .instance(pdsOAuthProvider.pdsEndpoint)
                .actor()
                .getProfile(
                    request = ActorGetProfileRequest(pdsOAuthProvider).also {
                        it.actor = did
                    },
                )
            logger.dd { "user handle[${response.data.handle}]" }
            return@withContext Pair(authResponse.data, response.data)
        } catch (e: Exception) {
            logger.ee(e)
        }
        return@withContext null
    }

    fun onCreate(): Boolean {
        // Returns false when no context was saved, leaving oauthContext unset so the caller can
        // stop before using it.
        val loginOAuthContext = BlueskyLoginOAuthContextRepository(logger).get() ?: return false
        oauthContext = loginOAuthContext
        // the private key is masked so that it never reaches the log
        logger.dd { "oauthContext: redirectUri[${oauthContext.redirectUri}], codeVerifier[${oauthContext.codeVerifier}], state[${oauthContext.state}], clientId[${oauthContext.clientId}], publicKey[${oauthContext.publicKey}], privateKey[${if (oauthContext.privateKey.isNullOrEmpty()) "" else "***"}], dPoPNonce[${oauthContext.dPoPNonce}]" }
        return true
    }
}
