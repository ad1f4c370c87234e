/*
 * Searches accounts by acct on a MastodonClient the caller supplies and returns the first match,
 * or null. The function is not suspend, so the caller chooses the thread.
 */
package com.fennoria.core_fediverse.presenter

import jp.quasatro.util.MyLogger
import torvanix.MastodonClient
import torvanix.api.entity.Account
import org.koin.core.component.KoinComponent

// UserLookupResult などに依存しない関数郡
class MstUserLookupDelegate2(
    private val logger: MyLogger
) : KoinComponent {

    // acctでユーザ検索
    fun findUserOnOtherInstance(client: MastodonClient, acct: String): Account? {
        val results = client.accounts.search(
            acct,
            resolve = true
        ).executeAndGetValue()

        // 先頭のユーザだけ返す
        return results.firstOrNull()
    }

}
