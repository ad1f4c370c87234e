/*
 * Loads the detailed Bluesky profile of the user named by targetId and caches its JSON per
 * account. loadJsonFromAPI runs BlueskyAccountLoader.showBskyUser through the auto-refreshing
 * client helper. It keeps the second element of the helper's returned pair as the JSON.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

class BsUserDetailedRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
    private val targetId: String,
) : AbstractCacheFileRepository2<ActorDefsProfileViewDetailed>(logger) {
    /**
     * The target id is part of the file name, so each viewed user gets a separate cache file under
     * the same account.
     */
    override val store = AccountCacheFileDataStore2(
        accountIdWIN.accountId,
        "bsky_profile_$targetId.json",
    )

    override fun createObject(json: String): ActorDefsProfileViewDetailed {
        return BlueskyObjectFactory(logger).createUserDetailed(json)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd({ "load from API" })
        var json = ""
        Stats.useNetworkConnection {
            val delegate = LastBlueskyRequestDelegate(logger)
            delegate.withProfile("/b/showBskyUser", "showBskyUser") {
                val res = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    logger.dd { "targetId[$targetId]" }
                    BlueskyAccountLoader(logger).showBskyUser(targetId, client)
                }
                // A null second element becomes an empty string, which is what this method then
                // returns.
                json = res.second ?: ""
            }
        }
        return json
    }
}
