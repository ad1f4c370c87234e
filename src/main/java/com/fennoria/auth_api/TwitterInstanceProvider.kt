/*
 * Defines how callers obtain twitter4j clients: OAuth 1.0a clients for the default account, an
 * account id or an account, and OAuth 2.0 clients whose tokens are refreshed once they near
 * expiry.
 */
package com.fennoria.auth_api

import com.fennoria.domain.AccountId
import com.fennoria.domain.TPAccount

import twitter4j.Twitter

interface TwitterInstanceProvider {
    fun getTwitterInstance(): Twitter?
    fun getTwitterInstance(accountId: AccountId): Twitter
    fun getTwitterInstance(account: TPAccount): Twitter
    fun getTwitterOAuth2InstanceWithTokenRefreshIfExpired(accountId: AccountId): Twitter
    fun refreshOAuth2TokenIfExpired(accountId: AccountId, force: Boolean = false): Boolean
}
