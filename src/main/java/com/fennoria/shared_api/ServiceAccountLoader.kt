/*
 * Declares a suspending, per-service lookup that resolves an account and screen name to a
 * UserWrap.
 */
package com.fennoria.shared_api

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap

interface ServiceAccountLoader {
    suspend fun loadAccountUser(
        accountId: AccountIdWIN,
        screenName: ScreenNameWIN,
        returnSelfUser: suspend (ScreenNameWIN) -> Unit
    ): UserWrap
}
