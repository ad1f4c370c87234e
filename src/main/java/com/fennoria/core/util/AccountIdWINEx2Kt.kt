/*
 * Extensions on AccountIdWIN that judge and substitute the main account using the shared account
 * provider, where the default id always counts as main, plus a lookup of an id's service type in
 * an AccountRepository.
 */
@file:JvmName("AccountIdWINEx2Kt")

package com.fennoria.core.util

import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType

import jp.quasatro.util.MyLog

val AccountIdWIN.isMainAccountId: Boolean
    get() {
        if (this.isDefaultAccountId()) {
            // デフォルトアカウントはメインアカウント
            return true
        }

        // このaccountIdがメインアカウントかどうか
        val mainAccountIdWIN = SharedCoreAccountProviderProvider.accountProvider.mainAccountIdWIN
        // Both the account part and the instance name must match, so the same account on another
        // instance is not the main one.
        return mainAccountIdWIN.isSameAccount(this.accountId.rawValue)
                && this.instanceName.rawValue == mainAccountIdWIN.instanceName.rawValue
    }

val AccountIdWIN.isNotMainAccountId: Boolean
    get() = !isMainAccountId

fun AccountIdWIN.lookupServiceType(accountRepository: AccountRepository): ServiceType? {
    // Linear scan that takes the first stored account whose id equals this one; logs and returns
    // null when none matches.
    val account = accountRepository.getAccounts().find { account ->
        account.accountIdWIN == this
    }
    if (account == null) {
        MyLog.dd("account not found")
        return null
    }
    return account.serviceType
}

fun AccountIdWIN.orMainAccountIdWIN(): AccountIdWIN {
    return if (this.isNotDefaultAccountId()) {
        this
    } else {
        SharedCoreAccountProviderProvider.accountProvider.mainAccountIdWIN
    }
}

fun AccountIdWIN.orMainAccountIdWIN(mainAccountIdWIN: AccountIdWIN): AccountIdWIN {
    return if (this.isNotDefaultAccountId()) {
        this
    } else {
        mainAccountIdWIN
    }
}
