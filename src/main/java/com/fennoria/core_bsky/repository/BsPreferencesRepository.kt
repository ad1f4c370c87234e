/*
 * Fetches this account's Bluesky preferences as raw JSON and turns that JSON into a preferences
 * response object. The base cache-file repository decides when the stored JSON is reused.
 * loadJsonFromAPI wraps the request in network-use accounting and request profiling. It runs the
 * request through the auto-refreshing client helper and captures the JSON into a local.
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
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetPreferencesRequest
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetPreferencesResponse

class BsPreferencesRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
) : AbstractCacheFileRepository2<ActorGetPreferencesResponse>(logger) {
    override val store: AccountCacheFileDataStore2 = AccountCacheFileDataStore2(
        accountIdWIN.accountId,
        "bs_preferences.json",
        86400L,
    )

    override fun createObject(json: String): ActorGetPreferencesResponse {
        return BlueskyObjectFactory(logger).createActorGetPreferencesResponse(json)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd({ "load from API" })
        // Stays empty if the client callback never assigns it, so callers can receive an empty
        // string.
        var json = ""
        Stats.useNetworkConnection {
            val delegate = LastBlueskyRequestDelegate(logger)
            delegate.withProfile("/b/getPreferences", "getPreferences", false) {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger, false) { client ->
                    val response = client.bluesky.actor().getPreferences(
                        ActorGetPreferencesRequest(client.authProvider)
                    )
                    // The callback's result is not returned, so the JSON leaves the nested lambdas
                    // only through this captured variable.
                    json = response.json
                }
            }
        }
        return json
    }
}
