/*
 * Fetches, converts and stores the follow and block relation between the signed-in Misskey account
 * and one target user. loadJsonFromAPI asks the users/relation endpoint about that single user id
 * and returns the JSON of the first result. saveJson parses that JSON into a relation entity and
 * passes it to save. save converts it with toFediverseRelation, writes it to
 * fediverseRelationDataStore and then updates the account's cached follow-relation repository. The
 * companion converter is also used by the batch repository, which builds relations for display
 * without storing them.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.Stats
import com.fennoria.domain_fediverse.toScreenNameWIN
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import misskey4j.api.request.users.UsersRelationRequest
import kotlin.time.Clock

/**
 * Misskeyユーザーのfollow/follower関係情報を扱うリポジトリ
 */
class MkyRelationshipRepository(
    private val accountIdWIN: AccountIdWIN,
    private val userFullAcct: String,
    private val userId: String,
    private val logger: MyLogger,
) : AbstractRelationshipRepository(accountIdWIN, userFullAcct, logger) {
    /**
     * userFullAcct is derived from the user's screen name, qualified by this account's instance
     * name, and userId is taken from user.id.
     */
    constructor(accountIdWIN: AccountIdWIN, user: misskey4j.entity.User, logger: MyLogger) : this(
        accountIdWIN,
        user.toScreenNameWIN(accountIdWIN.instanceName).toAcct,
        user.id,
        logger,
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        val response = Stats.useNetworkConnection {
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            val req = UsersRelationRequest()
            req.userId = arrayOf(userId)
            misskeyInstance.users().relation(req)
        }
        // A null response body becomes a MisskeyException, so callers see a failure instead of
        // receiving an empty string.
        val jsonStringArray = response.json ?: throw misskey4j.MisskeyException(Exception("failed to get relationship"))
        val jsonArray = Json.parseToJsonElement(jsonStringArray).jsonArray
        // The request carries exactly one id, so only index 0 is read; an empty array would throw
        // here.
        return jsonArray[0].jsonObject.toString()
    }

    fun save(mastodonRelation: misskey4j.entity.Relation): FediverseRelation {
        val relation = toFediverseRelation(accountIdWIN, userFullAcct, mastodonRelation)
        fediverseRelationDataStore.saveRelation(relation)
        // The cache is updated right after the store write, so in-memory follow state matches what
        // was just saved.
        AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN).updateByFediverseRelation(relation)
        return relation
    }

    override fun saveJson(json: String): FediverseRelation {
        return save(MisskeyObjectFactory2(logger).createRelation(json))
    }

    companion object {
        /**
         * The following, followed, blocking and blocked flags are copied as-is, the next flag is
         * always false, and a single timestamp is passed for both time fields.
         */
        fun toFediverseRelation(
            accountIdWIN: AccountIdWIN,
            userFullAcct: String,
            mastodonRelationshipEntity: misskey4j.entity.Relation,
        ): FediverseRelation {
            val now = Clock.System.now().toEpochMilliseconds()
            return FediverseRelation(
                accountIdWIN.accountId.rawValue,
                accountIdWIN.instanceName.rawValue,
                userFullAcct,
                mastodonRelationshipEntity.isFollowing,
                mastodonRelationshipEntity.isFollowed,
                mastodonRelationshipEntity.isBlocking,
                mastodonRelationshipEntity.isBlocked,
                false,
                now,
                now,
            )
        }
    }
}
