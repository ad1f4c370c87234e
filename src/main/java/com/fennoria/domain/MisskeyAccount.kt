/*
 * A Misskey account whose access token and client secret fill TPAccount's legacy token and secret.
 * update returns a copy with only the color and alias replaced, keeping both credentials.
 */
package com.fennoria.domain

data class MisskeyAccount(
    override val serviceType: ServiceType = ServiceType.Misskey,
    override val accountId: AccountId,
    override val screenNameWIN: ScreenNameWIN,
    override val accountColor: Int?,
    override val accountAlias: String?,
    val accessToken: String,
    val clientSecret: String,
) : TPAccount(
    serviceType = serviceType,
    accountId = accountId,
    screenNameWIN = screenNameWIN,
    accountColor = accountColor,
    accountAlias = accountAlias,
) {
    override val legacyToken = accessToken
    /**
     * Unlike Mastodon, the legacy secret here holds the real client secret.
     */
    override val legacyTokenSecret = clientSecret

    override fun update(
        accountColor: Int?,
        accountAlias: String?,
    ): TPAccount {
        return copy(accountColor = accountColor, accountAlias = accountAlias)
    }
}
