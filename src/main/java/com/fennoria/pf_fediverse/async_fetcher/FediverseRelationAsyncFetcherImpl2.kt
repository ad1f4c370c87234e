/*
 * Queues users whose relations are fetched in the background, built on AbstractAsyncFetcher2 under
 * the name "FediverseRelationAsyncFetcher2". Each batch handed to oneFetcher gets a fresh
 * FediverseRelationOneTimeFetcher2.
 */
package com.fennoria.pf_fediverse.async_fetcher

import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2.ReserveInfo
import com.fennoria.pf_core.async_fetcher.AbstractAsyncFetcher2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

internal class FediverseRelationAsyncFetcherImpl2 :
    AbstractAsyncFetcher2<ReserveInfo>("FediverseRelationAsyncFetcher2", 20),
    FediverseRelationAsyncFetcher2,
    KoinComponent {

    override fun getTargetIdsCount(): Int {
        return ids.size
    }

    override suspend fun oneFetcher(list: List<ReserveInfo>) {
        FediverseRelationOneTimeFetcher2().fetchOneTime(list)
    }

    /**
     * Returns at once: the hand-off to reserveIn runs on the IO dispatcher in the caller's scope,
     * so it stops if that scope is cancelled.
     */
    override fun reserve(coroutineScope: CoroutineScope, targetUsers: List<ReserveInfo>) {
        coroutineScope.launch(Dispatchers.IO) {
            reserveIn(coroutineScope, targetUsers)
        }
    }

    companion object
}
