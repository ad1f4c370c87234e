/*
 * Extension helpers that resolve an AccountId against the main account held by the shared account
 * provider, where the default id always counts as the main account and each orMainAccountId
 * overload swaps the default id for a main id.
 */
@file:JvmName("AccountIdEx2Kt")

package com.fennoria.core.util

import com.fennoria.domain.AccountId

val AccountId.isMainAccountId: Boolean
    get() {
        if (this.isDefaultAccountId()) {
            // デフォルトアカウントはメインアカウント
            return true
        }
        // このaccountIdがメインアカウントかどうか
        val mainAccountId = SharedCoreAccountProviderProvider.accountProvider.mainAccountId
        // Compares raw values rather than the id objects themselves.
        return this.rawValue == mainAccountId.rawValue
    }

val AccountId.isNotMainAccountId: Boolean
    get() = !isMainAccountId

fun AccountId.orMainAccountId(): AccountId {
    return if (this.isNotDefaultAccountId()) {
        this
    } else {
        SharedCoreAccountProviderProvider.accountProvider.mainAccountId
    }
}

fun AccountId.orMainAccountId(mainAccountId: AccountId): AccountId {
    return if (this.isNotDefaultAccountId()) {
        this
    } else {
        mainAccountId
    }
}
