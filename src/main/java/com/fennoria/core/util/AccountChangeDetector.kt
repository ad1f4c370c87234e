/*
 * Records the main account id once at construction and later reports whether the provider's
 * current main account id differs from it, logging the result.
 */
package com.fennoria.core.util

import com.fennoria.auth_api.AccountProvider
import com.fennoria.domain.AccountId

import jp.quasatro.util.MyLog

/**
 * アカウント変更検出 クラス
 */
class AccountChangeDetector(private val accountProvider: AccountProvider) {

    private val originalAccountId: AccountId = accountProvider.mainAccountId

    fun isAccountIdChanged(): Boolean {
        val changed = originalAccountId != accountProvider.mainAccountId
        MyLog.dd(if (changed) "CHANGED" else "NOT CHANGED")
        return changed
    }

}
