/*
 * Extension helpers that treat the default account id as standing for the main account, which is
 * read from the auth instance provider reached through MyContext.context.
 */
@file:JvmName("AccountIdExtKt")

package com.fennoria.shared_core.util

import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyContext

fun AccountId.isMainAccountId(): Boolean {
    return isDefaultAccountId() || this.rawValue == MyContext.context.asAuthInstanceProvider().accountProvider.mainAccountId.rawValue
}

fun AccountId.isNotMainAccountId(): Boolean = !isMainAccountId()

fun AccountId.orMainAccountId(): AccountId {
    return if (isNotDefaultAccountId()) {
        this
    } else {
        MyContext.context.asAuthInstanceProvider().accountProvider.mainAccountId
    }
}

/**
 * Performs the same substitution as the overload above, but with a caller-supplied main id, so no
 * provider lookup happens.
 */
fun AccountId.orMainAccountId(mainAccountId: AccountId): AccountId {
    return if (isNotDefaultAccountId()) {
        this
    } else {
        mainAccountId
    }
}
