/*
 * Holds a Twitter account's credentials next to the shared TPAccount fields, passing the common
 * ones up to the base class. The OAuth 1 token and secret also serve as the legacy overrides.
 */
package com.fennoria.domain

data class TwitterAccount(
    override val serviceType: ServiceType = ServiceType.Twitter,
    override val accountId: AccountId,
    override val screenNameWIN: ScreenNameWIN,
    override val accountColor: Int?,
    override val accountAlias: String?,
    val token: String,
    val tokenSecret: String,
    val consumerKey: String,
    val oauth2AccessToken: String?,
    val oauth2RefreshToken: String?,
    val oauth2Scopes: String?,
    val oauth2ExpiredAt: Long?,
    val twitterCookie: String?, // null may exist
): TPAccount(
    serviceType = serviceType,
    accountId = accountId,
    screenNameWIN = screenNameWIN,
    accountColor = accountColor,
    accountAlias = accountAlias,
) {
    override val legacyToken = token
    override val legacyTokenSecret = tokenSecret

    /**
     * False if any one of the four OAuth2 fields is null, e.g. an access token with a null expiry.
     */
    val hasOAuth2Info: Boolean
        get() = oauth2AccessToken != null && oauth2RefreshToken != null && oauth2Scopes != null && oauth2ExpiredAt != null

    /**
     * Returns a copy; the credentials carry over unchanged.
     */
    override fun update(accountColor: Int?, accountAlias: String?): TPAccount {
        return copy(accountColor = accountColor, accountAlias = accountAlias)
    }
}
