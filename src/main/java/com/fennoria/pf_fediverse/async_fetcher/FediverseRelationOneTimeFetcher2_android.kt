package com.fennoria.pf_fediverse.async_fetcher

import com.fennoria.core_fediverse.repository.MkyRelationshipsRepository
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.TPAccount
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import jp.quasatro.util.MyLogger

/**
 * Android implementation of the relation lookup: it delegates all reserved
 * relation lookups to one repository call.
 */
suspend fun fetchPlatformMisskeyRelations(
    account: TPAccount,
    reserveInfoList: List<FediverseRelationAsyncFetcher2.ReserveInfo>,
    logger: MyLogger
): List<FediverseRelation> {
    // The repository is keyed by the account's accountIdWIN.
    return MkyRelationshipsRepository(
        account.accountIdWIN,
        logger
    ).loadAsync(reserveInfoList)
}
