/*
 * Fetches one Bluesky feed generator's description for an account and keeps it as a JSON cache
 * file named after the feed URI. loadJsonFromAPI supplies raw JSON text from the network, and
 * createObject decodes such text into a FeedGetFeedGeneratorResponse. Decode errors are logged and
 * rethrown through BlueskyObjectFactory.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.logAndWrap
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorResponse
import work.socialhub.kbsky.internal.share._InternalUtility

class BsFileFeedGeneratorRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
    private val feedUri: String,
) : AbstractCacheFileRepository2<FeedGetFeedGeneratorResponse>(logger) {

    /**
     * The feed URI is part of the file name, so each feed gets its own cache file within the
     * account's store.
     */
    override val store: AccountCacheFileDataStore2 =
        AccountCacheFileDataStore2(
                accountIdWIN.accountId,
                "bsky_feed_$feedUri.json"
            )

    override fun createObject(text: String): FeedGetFeedGeneratorResponse {
        // 例外をまとめてハンドリング
        val objectFactory = BlueskyObjectFactory(logger)
        return try {
            _InternalUtility.json.decodeFromString(FeedGetFeedGeneratorResponse.serializer(), text)
        } catch (e: Exception) {
            // The caught exception is passed to logAndWrap in both arguments, and whatever it
            // returns is thrown.
            throw objectFactory.logAndWrap(e, e)
        }
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var jsonText = ""
        Stats.useNetworkConnection {
            LastBlueskyRequestDelegate(logger).withProfile("/b/getFeedGenerator", "getFeedGenerator") {
                // The request runs inside the network-use counter, the request-profile wrapper and
                // the token auto-refresh helper, in that nesting order.
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    logger.dd { "feedUri: $feedUri" }
                    val response = client.bluesky.feed().getFeedGenerator(
                        FeedGetFeedGeneratorRequest(client.authProvider).apply {
                            feed = feedUri
                        }
                    )
                    // The raw JSON text is kept rather than the parsed object, so the same text
                    // can be cached and later decoded by createObject.
                    jsonText = response.json
                }
            }
        }
        return jsonText
    }
}
