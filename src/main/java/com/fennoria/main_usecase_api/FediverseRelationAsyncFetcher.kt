/*
 * Accepts users whose relation to an account should be loaded in the background; targetIdsCount
 * reports how many are still queued.
 */
package com.fennoria.main_usecase_api

import android.app.Activity
import com.fennoria.domain.AccountIdWIN

interface FediverseRelationAsyncFetcher {
    fun reserve(activity: Activity, targetUsers: List<ReserveInfo>)
    val targetIdsCount: Int

    data class ReserveInfo(
        val accountIdWIN: AccountIdWIN,
        val userFullAcct: String,
        val userId: String,
    )
}
