/*
 * A Mastodon account with a single access token, which fills TPAccount's legacy token. update
 * returns a copy with only the color and alias replaced.
 */
package com.fennoria.domain

data class MastodonAccount(
    override val serviceType: ServiceType = ServiceType.Mastodon,
    override val accountId: AccountId,
    override val screenNameWIN: ScreenNameWIN,
    override val accountColor: Int?,
    override val accountAlias: String?,
    val accessToken: String,
) : TPAccount(
    serviceType = serviceType,
    accountId = accountId,
    screenNameWIN = screenNameWIN,
    accountColor = accountColor,
    accountAlias = accountAlias,
) {
    override val legacyToken = accessToken
    /**
     * Mastodon has only the access token, so the secret is empty.
     */
    override val legacyTokenSecret = ""

    override fun update(
        accountColor: Int?,
        accountAlias: String?,
    ): TPAccount {
        return copy(accountColor = accountColor, accountAlias = accountAlias)
    }
}
