/*
 * Fetches the Bluesky feed generators for the account's saved and pinned feeds, keeping the raw
 * JSON in an account-scoped cache file and parsing it into a response object on demand.
 * loadJsonFromAPI first reloads preferences through loadPreferences, which fills savedFeedNames
 * and pinnedFeedNames, then merges those lists into one request. The two lists are shared state
 * that only loadPreferences writes, so they stay null until it has run.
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

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorsRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorsResponse
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsSavedFeedsPref
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsSavedFeedsPrefV2

class BsFileFeedGeneratorsRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
) : AbstractCacheFileRepository2<FeedGetFeedGeneratorsResponse>(logger) {
    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var json = ""
        Stats.useNetworkConnection {
            LastBlueskyRequestDelegate(logger).withProfile(
                "/b/getFeedGenerators",
                "getFeedGenerators",
            ) {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    // refresh the saved/pinned feed lists before requesting their generators
                    loadPreferences(true)
                    // A set drops a URI found in both lists, so each generator is requested once;
                    // mutableSetOf keeps insertion order, so pinned URIs come first in the
                    // request.
                    val uris = mutableSetOf<String>()
                    uris.addAll(pinnedFeedNames.orEmpty())
                    uris.addAll(savedFeedNames.orEmpty())
                    logger.dd { "uris[${uris.joinToString { it }} }}]" }
                    val request = FeedGetFeedGeneratorsRequest(client.authProvider)
                    request.feeds = uris.toList()
                    val response = client.bluesky.feed().getFeedGenerators(request)
                    response.data
                    json = response.json
                }
            }
        }
        return json
    }

    override fun createObject(json: String): FeedGetFeedGeneratorsResponse {
        return BlueskyObjectFactory(logger).createFeedGetFeedGeneratorsResponse(json)
    }

    override val store = AccountCacheFileDataStore2(accountIdWIN.accountId, "bs_feeds.json", 259200L)

    /**
     * Stays null before loadPreferences runs, and also after it if the preferences hold neither
     * the V1 nor the V2 saved-feeds entry.
     */
    var savedFeedNames: List<String>? = null
        private set

    var pinnedFeedNames: List<String>? = null
        private set

    suspend fun loadPreferences(reload: Boolean) {
        val response = BsPreferencesRepository(accountIdWIN, logger).loadAsync(reload)
        val prefs = response.preferences
        // The V2 entry wins when both formats are present, and only the first matching entry is
        // read.
        val pref2 = prefs.firstOrNull { it is ActorDefsSavedFeedsPrefV2 } as? ActorDefsSavedFeedsPrefV2
        if (pref2 == null) {
            // v1
            logger.dd { "no ActorDefsSavedFeedsPrefV2" }
            val v1 = prefs.firstOrNull { it is ActorDefsSavedFeedsPref } as? ActorDefsSavedFeedsPref
            savedFeedNames = v1?.saved
            pinnedFeedNames = v1?.pinned
        } else {
            // v2
            logger.dd { "use ActorDefsSavedFeedsPrefV2" }
            pref2.items.forEach { item ->
                logger.dd {
                    " item: ${item.type} ${item.value} pinned[${item.pinned}]"
                }
            }
            // Only items of type "feed" count: items [feed A pinned, feed B unpinned, list C
            // pinned] give saved [B] and pinned [A], with C dropped from both.
            savedFeedNames = pref2.items.filter { it.type == "feed" && !it.pinned }
                .map { it.value }
            pinnedFeedNames = pref2.items.filter { it.type == "feed" && it.pinned }
                .map { it.value }
        }
    }
}
