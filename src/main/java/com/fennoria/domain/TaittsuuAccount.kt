/*
 * Models a Taittsuu account as an immutable TPAccount: accessToken and cookie are exposed as the
 * legacy token and secret, and update returns a copy.
 */
package com.fennoria.domain

data class TaittsuuAccount(
    override val serviceType: ServiceType = ServiceType.Taittsuu,
    override val accountId: AccountId,
    override val screenNameWIN: ScreenNameWIN,
    override val accountColor: Int?,
    override val accountAlias: String?,
    val accessToken: String,
    val cookie: String,
) : TPAccount(
    serviceType,
    accountId,
    screenNameWIN,
    accountColor,
    accountAlias,
) {
    override val legacyToken: String
        get() = accessToken
    override val legacyTokenSecret: String
        get() = cookie

    /**
     * Only color and alias change; the service type, id, screen name and credentials carry over
     * into the copy.
     */
    override fun update(color: Int?, alias: String?): TPAccount {
        return copy(
            accountColor = color,
            accountAlias = alias,
        )
    }
}
