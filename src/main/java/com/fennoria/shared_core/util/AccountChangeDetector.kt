/*
 * Records the main account id when constructed and later reports whether the provider's current id
 * differs from it.
 */
package com.fennoria.shared_core.util

import com.fennoria.auth_api.AccountProvider
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLog

class AccountChangeDetector(private val accountProvider: AccountProvider) {
    /**
     * Read only once, so every later check compares against the id from construction time.
     */
    private val originalAccountId: AccountId = accountProvider.mainAccountId

    val isAccountIdChanged: Boolean
        get() {
            val result = originalAccountId != accountProvider.mainAccountId
            // The check logs its result on every read.
            MyLog.dd("" + if (result) "CHANGED" else "NOT CHANGED")
            return result
        }
}
