/*
 * Lazily builds and caches one value per account: the first get for an id runs the factory and
 * stores the result, and later calls return the stored value. forEach walks the cached entries by
 * their string keys.
 */
package com.fennoria.core.util

import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName

import java.util.HashMap

/**
 * 複数アカウントのインスタンスを保持するクラス
 *
 * @property factory 要素生成factory
 */
class AccountInstanceContainer<T>(initialCapacity: Int, private val factory: (AccountIdWIN) -> T) {

    /**
     * Keyed by AccountIdWIN.toString(), so ids with the same string form share one entry.
     */
    private val containerForAccountId = HashMap<String, T>(initialCapacity)

    fun forEach(action: (key: String, value: T) -> Unit) {
        for ((key, value) in containerForAccountId) {
            action(key, value)
        }
    }

    operator fun get(accountIdWIN: AccountIdWIN): T {
        return containerForAccountId[accountIdWIN.toString()] ?: run {
            val value = factory(accountIdWIN)
            containerForAccountId[accountIdWIN.toString()] = value
            value
        }
    }

    /**
     * AccountIdWIN()からではなくAccountIdから取得するメソッド (Twitter向け)
     */
    fun getForTwitter(accountId: AccountId): T {
        return get(AccountIdWIN(accountId, InstanceName.twitter))
    }
}
