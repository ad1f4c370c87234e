/*
 * Loads relationships for many reserved users in one request and converts each into a
 * FediverseRelation, without storing anything. loadAsync maps each userId to its full acct.
 * loadFromAPI sends one getRelationships call for all ids inside Stats.useNetworkConnection. Each
 * returned relationship is then matched back to its acct by id and converted with
 * MstRelationshipRepository.toFediverseRelation.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.android_core.LogHelper
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.Stats
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Relationship
import java.util.HashMap

class MstRelationshipsRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
)
{
    private suspend fun loadFromAPI(targetUsers: List<FediverseRelationAsyncFetcher2.ReserveInfo>): List<Relationship> {
        logger.dd { "load from API" }
        val value = Stats.useNetworkConnection {
            // The request runs on the IO dispatcher rather than the caller's context.
            withContext(Dispatchers.IO) {
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                val ids = targetUsers.map {
                    it.userId
                }
                logger.dd{ "get target relationships[${ids.size}]" }
                client.accounts.getRelationships(ids).executeAndGetValue()
            }
        }
        return value
    }

    suspend fun loadAsync(list: List<FediverseRelationAsyncFetcher2.ReserveInfo>): List<FediverseRelation> {
        // If a userId appears twice in the input, the later entry's acct overwrites the earlier
        // one.
        val map = HashMap<String, String>()
        list.forEach {
            map[it.userId] = it.userFullAcct
        }
        // Results follow the order of the API response. Any relationship whose id matches no
        // requested userId is logged and dropped, so the returned list can be shorter than the
        // input.
        return loadFromAPI(list).mapNotNull relationship@{ item ->
            val userFullAcct = map[item.id.toString()]
            if (userFullAcct == null) {
                LogHelper.logError("userFullAcct is null: ", item.id.toString(), logger)
                return@relationship null
            } else {
                return@relationship MstRelationshipRepository.toFediverseRelation(accountIdWIN, userFullAcct, item)
            }
        }
    }
}
