/*
 * Builds Bluesky and AT Protocol clients for one BlueskyAccount from a lazily created auth
 * provider. The provider type follows the account's auth type. Every client getter derives the PDS
 * URL from that provider, so whichever getter runs first triggers the build. Labelers are copied
 * onto the provider each time authProvider is read.
 */
package com.fennoria.core_bsky

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.domain.BlueskyAccount
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.ATProtocol
import work.socialhub.kbsky.ATProtocolFactory
import work.socialhub.kbsky.Bluesky
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.auth.AuthProvider
import work.socialhub.kbsky.auth.BearerTokenAuthProvider
import work.socialhub.kbsky.auth.OAuthProvider
import work.socialhub.kbsky.auth.OAuthSession

class BlueskyClient(
    val account: BlueskyAccount,
) : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()

    /**
     * For OAuth, this block also fills oAuthSession with the flavor's client id and the account's
     * keys and DPoP nonce. oAuthSession therefore stays null until the provider is first used.
     */
    private val rawAuthProvider: AuthProvider by lazy {
        when (account.authType) {
            BlueskyAccount.AuthType.Password -> {
                BearerTokenAuthProvider(
                    account.accessJwt,
                )
            }

            BlueskyAccount.AuthType.OAuth -> {
                // セッションは oAuthSession として保持する
                oAuthSession = OAuthSession().apply {
                    clientId = flavorConstants.blueskyOAuthClientId
                    publicKey = account.publicKey
                    privateKey = account.privateKey
                    dPoPNonce = account.dPoPNonce
                }

                OAuthProvider(
                    account.accessJwt,
                    account.refreshJwt,
                    oAuthSession!!,
                )
            }

            else -> TODO()
        }
    }

    var labelers: List<String> = listOf()
    var oAuthSession: OAuthSession? = null
        private set

    fun chat(): Bluesky {
        return blueskyWithPDS()
    }

    val atProtocol: ATProtocol
        get() {
            return ATProtocolFactory.instance(resolvePds())
        }
    val authProvider: AuthProvider
        get() {
            // apply changes and returns the one cached provider, so later edits to labelers reach
            // it only when this getter is read again.
            return rawAuthProvider.apply {
                acceptLabelers = labelers
            }
        }
    val bluesky: Bluesky
        get() {
            return blueskyWithPDS()
        }
    /**
     * Each cast matches the provider class that the lazy block builds for that auth type.
     */
    val exp: Int
        get() {
            return when (account.authType) {
                BlueskyAccount.AuthType.Password -> {
                    (rawAuthProvider as BearerTokenAuthProvider).jwt.exp
                }

                BlueskyAccount.AuthType.OAuth -> {
                    (rawAuthProvider as OAuthProvider).jwt.exp
                }

                else -> TODO()
            }
        }

    /**
     * The Bluesky client gets the PDS URL with a trailing slash added, while atProtocol receives
     * the URL unchanged.
     */
    private fun blueskyWithPDS(): Bluesky {
        val pds = resolvePds()
        return BlueskyFactory.instance("$pds/")
    }

    private fun resolvePds(): String {
        return rawAuthProvider.pdsEndpoint
    }
}
