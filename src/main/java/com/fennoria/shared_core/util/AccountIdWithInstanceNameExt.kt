/*
 * Extension functions that compare an AccountIdWIN with the main account, read through the global
 * MyContext from the auth instance provider, and look up its ServiceType in a given repository. A
 * default id always counts as the main account, and the orMainAccountIdWIN variants replace it
 * with the main id, either from the provider or passed in.
 */
package com.fennoria.shared_core.util

import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType

import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog

/**
 * メインアカウントでないなら true
 */
fun AccountIdWIN.isNotMainAccountId(): Boolean {
    return ! isMainAccountId()
}

/**
 * メインアカウントなら true
 */
fun AccountIdWIN.isMainAccountId(): Boolean {
    if (isDefaultAccountId()) {
        // デフォルトの場合は、常にメイン
        return true
    }
    val mainAccountIdWIN = MyContext.context.asAuthInstanceProvider().accountProvider.mainAccountIdWIN
    // Both the account id and the instance name must match by raw value, so the same account id on
    // another instance is not the main account.
    return accountId.rawValue == mainAccountIdWIN.accountId.rawValue && instanceName.rawValue == mainAccountIdWIN.instanceName.rawValue
}

/**
 * 指定したアカウント情報に基づき、ServiceTypeを調べて返す
 */
fun AccountIdWIN.lookupServiceType(accountRepository: AccountRepository): ServiceType? {
    // find takes the first account whose id equals this one, so with duplicate entries the earlier
    // one decides the service type.
    val account = accountRepository.getAccounts().find {
        it.accountIdWIN == this
    }
    if (account == null) {
        MyLog.dd("account not found")
        return null
    }
    return account.serviceType
}

/**
 *
 * @return 指定のアカウントIDを返す。ただしデフォルトの場合はメインアカウントIDを返す。
 */
fun AccountIdWIN.orMainAccountIdWIN(): AccountIdWIN {
    if (isNotDefaultAccountId()) {
        return this
    }
    return MyContext.context
        .asAuthInstanceProvider()
        .accountProvider
        .mainAccountIdWIN
}

/**
 *
 * @return 指定のアカウントIDを返す。ただしデフォルトの場合は指定のメインアカウントIDを返す。
 */
fun AccountIdWIN.orMainAccountIdWIN(mainAccountIdWIN: AccountIdWIN): AccountIdWIN {
    return if (isNotDefaultAccountId()) {
        this
    } else {
        mainAccountIdWIN
    }
}
