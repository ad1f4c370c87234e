/*
 * Declares a fetcher that accepts a batch of ReserveInfo entries in a scope supplied by the
 * caller, and that reports a target-id count.
 */
package com.fennoria.main_usecase_api

import com.fennoria.domain.AccountIdWIN
import kotlinx.coroutines.CoroutineScope

interface FediverseRelationAsyncFetcher2 {
    data class ReserveInfo(
        val accountIdWIN: AccountIdWIN,
        val userFullAcct: String,
        val userId: String,
    )

    /**
     * The caller supplies the CoroutineScope, so any work an implementation launches in it ends
     * with that scope.
     */
    fun reserve(coroutineScope: CoroutineScope, userInfoList: List<ReserveInfo>)
    fun getTargetIdsCount(): Int
}
