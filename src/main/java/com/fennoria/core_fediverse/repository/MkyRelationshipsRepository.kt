/*
 * Fetches relations for many Misskey users in one users/relation request and converts them for
 * display only, without storing anything. loadAsync first maps each reserved userId to its full
 * acct, then calls loadFromAPI. It pairs each returned relation with its acct by matching the
 * relation's id, and converts the pair with the shared single-user converter.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.Stats
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

class MkyRelationshipsRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {

    private suspend fun loadFromAPI(reserveInfoList: List<FediverseRelationAsyncFetcher2.ReserveInfo>): Array<misskey4j.entity.Relation> {
        logger.dd { "load from API" }
        val response = Stats.useNetworkConnection {
            // The blocking network call runs on the IO dispatcher, inside the network-usage
            // tracking block.
            withContext(Dispatchers.IO) {
                val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                val userIds = reserveInfoList.map { it.userId }
                logger.dd { "get target relationships[${userIds.size}]" }
                val req = misskey4j.api.request.users.UsersRelationRequest()
                req.userId = userIds.toTypedArray()
                misskeyInstance.users().relation(req)
            }
        }
        return response.get()
    }

    suspend fun loadAsync(reserveInfoList: List<FediverseRelationAsyncFetcher2.ReserveInfo>): List<FediverseRelation> {
        // If the same userId appears twice, the later entry's acct overwrites the earlier one.
        val userFullAcctMap = HashMap<String, String>() // userId, userFullAcct
        reserveInfoList.forEach { userFullAcctMap[it.userId] = it.userFullAcct }

        val relationList = loadFromAPI(reserveInfoList)
        return relationList.mapNotNull { relationEntity ->
            val userId = relationEntity.id
            val userFullAcct = userFullAcctMap[userId]
            // A relation whose id was not in the request list is logged and dropped, so the result
            // can be shorter than the input.
            if (userFullAcct == null) {
                logger.ee("userFullAcct is null: $userId")
                null
            } else {
                // DB保存はせずに表示のための変換だけを行う
                MkyRelationshipRepository.toFediverseRelation(
                    accountIdWIN,
                    userFullAcct,
                    relationEntity,
                )
            }
        }
    }
}
