/*
 * Connects Fediverse relation loading to AbstractAsyncFetcher. reserve queues users through
 * reserveIn, and each batch of at most 20 goes to a new FediverseRelationOneTimeFetcher.
 */
package com.fennoria.main_usecase_impl

import android.app.Activity
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher
import org.koin.core.component.KoinComponent

class FediverseRelationAsyncFetcherImpl : AbstractAsyncFetcher<FediverseRelationAsyncFetcher.ReserveInfo>("FediverseRelationAsyncFetcher", 20), FediverseRelationAsyncFetcher, KoinComponent {
    override fun reserve(activity: Activity, targetUsers: List<FediverseRelationAsyncFetcher.ReserveInfo>) =
        reserveIn(activity, targetUsers)

    /**
     * Builds a new FediverseRelationOneTimeFetcher for every batch, so this class keeps no fetcher
     * between batches.
     */
    override suspend fun oneFetcher(tpi: FennoRiaInterface, list: List<FediverseRelationAsyncFetcher.ReserveInfo>) {
        val oneTimeFetcher = FediverseRelationOneTimeFetcher(tpi)
        oneTimeFetcher.fetchOneTime(list)
    }

    /**
     * Counts only ids still waiting in the set, because ids taken into a batch are removed from it
     * first.
     */
    override val targetIdsCount: Int get() = ids.size

    companion object {
        const val DELAY_MS = 500L
    }
}
