package com.fennoria.core_fediverse.repository

import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.Stats
import com.fennoria.domain_fediverse.toScreenNameWIN
import jp.quasatro.util.MyLogger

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
     * The account string is built with the account's own instance name, so it matches the form the
     * primary constructor expects.
     */
    constructor(accountIdWIN: AccountIdWIN, user: iw.b_2, logger: MyLogger) : this(
        accountIdWIN,
        user.toScreenNameWIN(accountIdWIN.instanceName).toAcct,
        user.f(),
        logger,
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        val response = Stats.useNetworkConnection {
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            val req = zv.e_2()
            req.b = arrayOf(userId)
            misskeyInstance.a().q(req)
        }
        // A null result is turned into an exception, so callers never receive an empty string for
        // a missing relation.
        val jsonStringArray = response.b ?: throw hv.b_2(Exception("failed to get relationship"))
        val jsonArray = wr.l_2.g(wr.c_2.d.g(jsonStringArray))
        // Only the first array element is kept, because the request carries exactly one user id.
        return wr.l_2.h(jsonArray[0]).toString()
    }

    fun save(mastodonRelation: fw.b0_2): FediverseRelation {
        val relation = toFediverseRelation(accountIdWIN, userFullAcct, mastodonRelation)
        fediverseRelationDataStore.saveRelation(relation)
        // The store is written first and the follow-relation cache is then updated from the same
        // object, so both hold identical values.
        AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN).updateByFediverseRelation(relation)
        return relation
    }

    override fun saveJson(json: String): FediverseRelation {
        return save(MisskeyObjectFactory2(logger).createRelation(json))
    }

    companion object {
        fun toFediverseRelation(
            accountIdWIN: AccountIdWIN,
            userFullAcct: String,
            mastodonRelationshipEntity: fw.b0_2,
        ): FediverseRelation {
            // One timestamp is read once and used for both time fields, so they are always equal
            // on a fresh relation.
            val now = uq.i_2.a.a().e()
            return FediverseRelation(
                accountIdWIN.accountId.rawValue,
                accountIdWIN.instanceName.rawValue,
                userFullAcct,
                mastodonRelationshipEntity.d,
                mastodonRelationshipEntity.e,
                mastodonRelationshipEntity.f,
                mastodonRelationshipEntity.g,
                false,
                now,
                now,
            )
        }
    }
}
