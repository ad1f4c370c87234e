/*
 * Lazily creates and caches one instance per account-and-instance key, indexed by the key's
 * toString form. Repeated get calls for the same key return the stored object, and getForTwitter
 * fixes the instance name to twitter.
 */
package com.fennoria.shared_core

import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName

class AccountInstanceContainer<T>(
        capacity: Int,
        private val factory: (AccountIdWIN) -> T
) {
    private val containerForAccountId = HashMap<String, T>(capacity)

    fun forEach(action: (String, T) -> Unit) {
        containerForAccountId.forEach { accountIdString, instance ->
            action(accountIdString, instance)
        }
    }

    fun get(accountIdWIN: AccountIdWIN): T {
        // If the factory returns null for a nullable T, the lookup misses again and the factory
        // runs on every call.
        var instance = containerForAccountId[accountIdWIN.toString()]
        if (instance == null) {
            instance = factory(accountIdWIN)
            containerForAccountId[accountIdWIN.toString()] = instance
        }
        return instance
    }

    fun getForTwitter(accountId: AccountId): T {
        return get(AccountIdWIN(accountId, InstanceName.twitter))
    }
}
