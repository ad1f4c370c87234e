/*
 * Loads the detailed profile of one user by DID and plugs it into the AbstractCacheFileRepository2
 * caching flow. The store names a per-account JSON file keyed by the DID. loadJsonFromAPI fetches
 * the profile's raw JSON from getProfile, and createObject turns that text into the profile
 * object. The base class decides when each of these is called.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetProfileRequest
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

class BsGetUserDetailedByDidRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
    private val did: String,
) : AbstractCacheFileRepository2<ActorDefsProfileViewDetailed>(logger), KoinComponent {

    /**
     * Putting the DID in the file name gives each user a separate cache file under the account, so
     * profiles of different users never overwrite each other.
     */
    override val store = AccountCacheFileDataStore2(accountIdWIN.accountId, "bsky_user_$did.json")

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // The result is collected in a captured var because the values returned by the wrapping
        // blocks are discarded.
        var jsonText = ""
        Stats.useNetworkConnection {
            LastBlueskyRequestDelegate(logger).withProfile("/b/getProfile", "getProfile") {
                jsonText = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                    // Only the raw JSON text of the response is kept here, and createObject does
                    // the parsing later.
                    it.bluesky.actor().getProfile(
                        ActorGetProfileRequest(it.authProvider).apply {
                            actor = did
                        }
                    ).json
                }
            }
        }
        return jsonText
    }

    override fun createObject(json: String): ActorDefsProfileViewDetailed {
        // A new factory is made on each call, using this repository's logger.
        val objectFactory = BlueskyObjectFactory(logger)
        return objectFactory.createUserDetailed(json)
    }
}
