/*
 * A no-op implementation: reserve ignores both of its arguments, and getTargetIdsCount always
 * returns zero.
 */
package com.fennoria.main_usecase_api

import kotlinx.coroutines.CoroutineScope

class FediverseRelationAsyncFetcher2DummyImpl : FediverseRelationAsyncFetcher2 {
    override fun reserve(coroutineScope: CoroutineScope, userInfoList: List<FediverseRelationAsyncFetcher2.ReserveInfo>) {
    }

    override fun getTargetIdsCount(): Int {
        return 0
    }
}
