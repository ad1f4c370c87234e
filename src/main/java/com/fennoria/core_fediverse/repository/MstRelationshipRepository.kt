/*
 * Fetches the relationship between the signed-in account and one target user from a Mastodon-style
 * server, turns it into a FediverseRelation and stores it. loadJsonFromAPI requests relationships
 * for the single userId and returns that user's raw JSON. saveJson parses the JSON and hands it to
 * save, which writes the relation to fediverseRelationDataStore and then to the follow-relation
 * repository cached for this account. The companion conversion is shared with the batch
 * repository, which builds relations without saving them.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.Stats
import com.fennoria.domain.toScreenNameWIN
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Relationship
import torvanix.api.exception.MastodonException
import java.util.HashMap

class MstRelationshipRepository(
    private val accountIdWIN: AccountIdWIN,
    private val userFullAcct: String,
    private val userId: String,
    private val logger: MyLogger
) : AbstractRelationshipRepository(
    accountIdWIN, userFullAcct, logger
) {

    /**
     * Builds the full acct from the account's screen name and this account's instance name, and
     * takes account.id as the target userId.
     */
    @Suppress("unused")
    constructor(accountIdWIN: AccountIdWIN, account: Account, logger: MyLogger)
            : this(
        accountIdWIN,
        account.toScreenNameWIN(accountIdWIN.instanceName).toAcct,
        account.id,
        logger,
    )

    companion object {
        fun toFediverseRelation(
            accountIdWIN: AccountIdWIN,
            userFullAcct: String,
            relationship: Relationship
        ): FediverseRelation {
            // The same current epoch-millisecond value fills both trailing timestamp fields, so a
            // freshly built relation carries identical values in them.
            val elapsedTimeClockMillis = kotlin.time.Clock.System.now().toEpochMilliseconds()
            return FediverseRelation(
                accountIdWIN.accountId.rawValue,
                accountIdWIN.instanceName.rawValue,
                userFullAcct,
                relationship.isFollowing,
                relationship.isFollowedBy,
                relationship.isBlocking,
                relationship.isBlockedBy,
                relationship.isShowingReblogs,
                elapsedTimeClockMillis,
                elapsedTimeClockMillis,
            )
        }
    }

    /**
     * The data store is written before the follow-relation repository. The built relation is
     * returned so callers need not convert it again.
     */
    fun save(relationship: Relationship) : FediverseRelation {
        val relation = toFediverseRelation(accountIdWIN, userFullAcct, relationship)

        // データストアに保存しておく
        fediverseRelationDataStore.saveRelation(relation)

        // FediverseFollowRelationRepositoryへも保存しておく
        val followRelationRepository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
        followRelationRepository.updateByFediverseRelation(relation)

        return relation
    }

    override fun saveJson(json: String) : FediverseRelation {
        // DB用のオブジェクトへ変換して保存
        val objectFactory = MastodonObjectFactory(logger)
        val relationship = objectFactory.createRelationship(json)
        return save(relationship)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        val value = Stats.useNetworkConnection {
            val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            val ids = listOf(userId)
            val map = HashMap<String, String>()

            // jsonを取得するハンドラ
            logger.dd{ "get target relationship[$userId]" }
            // After the handler executes, the target's JSON is read from map by userId. If there
            // is no entry for that id, the block yields null.
            val handler = client.accounts.getRelationships(ids).collectJsonToByString(map)
            handler.executeAndGetValue()
            map[userId]
        }
        // A missing entry becomes a MastodonException, so callers never receive a null JSON
        // string.
        return value ?: throw MastodonException("failed to get relationship")
    }
}
