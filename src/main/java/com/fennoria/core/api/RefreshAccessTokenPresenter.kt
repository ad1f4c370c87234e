/*
 * Contract for refreshing the access token of one given account.
 */
package com.fennoria.core.api

import com.fennoria.domain.TPAccount

interface RefreshAccessTokenPresenter {
    fun refreshAccessToken(account: TPAccount)
}
