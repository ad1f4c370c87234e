/*
 * Builds a placeholder account of any service type from an id and names, with empty or null
 * credentials.
 */
package com.fennoria.domain

/**
 * An account for previews: the given service's account with the given id and names and empty credentials.
 */
fun TPAccount.Companion.mock(accountId: String, screenName: String, instanceName: String, serviceType: ServiceType): TPAccount {
    val id = AccountId(accountId)
    val win = ScreenNameWIN(ScreenName(screenName), InstanceName(instanceName))
    // Each branch calls the same constructor that fromJson2 uses for that type. Optional fields
    // are null and required strings are empty.
    return when (serviceType) {
        ServiceType.Twitter -> TwitterAccount(
            accountId = id, screenNameWIN = win, accountColor = null, accountAlias = null, token = "", tokenSecret = "",
            consumerKey = "", oauth2AccessToken = null, oauth2RefreshToken = null, oauth2Scopes = null,
            oauth2ExpiredAt = null, twitterCookie = null,
        )
        ServiceType.Mastodon -> MastodonAccount(accountId = id, screenNameWIN = win, accountColor = null, accountAlias = null, accessToken = "")
        ServiceType.Misskey -> MisskeyAccount(
            accountId = id, screenNameWIN = win, accountColor = null, accountAlias = null, accessToken = "", clientSecret = "",
        )
        ServiceType.Taittsuu -> TaittsuuAccount(
            accountId = id, screenNameWIN = win, accountColor = null, accountAlias = null, accessToken = "", cookie = "",
        )
        // Takes the first declared AuthType, so the mock's auth type follows the order of the
        // enum's entries.
        ServiceType.Bluesky -> BlueskyAccount(
            accountId = id, screenNameWIN = win, accountColor = null, accountAlias = null, accessJwt = "", refreshJwt = "",
            authType = BlueskyAccount.AuthType.entries.first(), dPoPNonce = "", publicKey = "", privateKey = "",
        )
    }
}
