/*
 * Models a Bluesky account that stores a session token pair, its auth mode and a key pair on top
 * of the shared TPAccount fields. Changes produce new copies rather than mutating the account.
 */
package com.fennoria.domain

data class BlueskyAccount(
    override val serviceType: ServiceType = ServiceType.Bluesky,
    override val accountId: AccountId,
    override val screenNameWIN: ScreenNameWIN,
    override val accountColor: Int?,
    override val accountAlias: String?,
    val accessJwt: String,
    val refreshJwt: String,
    val authType: AuthType,
    val dPoPNonce: String,
    val publicKey: String,
    val privateKey: String,
) : TPAccount(serviceType, accountId, screenNameWIN, accountColor, accountAlias) {
    enum class AuthType(val rawValue: String) {
        Password("password"),
        OAuth("oauth"),
        ;

        companion object {
            /**
             * Any string other than "password" or "oauth" parses as Password.
             */
            fun fromString(s: String): AuthType {
                return AuthType.entries.find { it.rawValue == s } ?: Password
            }
        }
    }

    // The legacy token pair maps onto the JWT pair
    override val legacyToken: String
        get() {
            return accessJwt
        }
    override val legacyTokenSecret: String
        get() {
            return refreshJwt
        }

    /**
     * Only the color and alias change; the tokens, nonce and keys carry over into the copy.
     */
    override fun update(accountColor: Int?, accountAlias: String?): TPAccount {
        return copy(accountColor = accountColor, accountAlias = accountAlias)
    }
}
