/*
 * Caches the hashtags an account follows as a JSON file on top of AbstractCacheFileRepository2.
 * loadJsonFromAPI fetches the raw JSON array over a counted network connection, and createObject
 * turns stored or freshly fetched JSON into a list of Tag.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString
import torvanix.api.entity.Tag

class MstFollowingHashtagsRepository(private val accountIdWIN: AccountIdWIN, logger: MyLogger) :
    AbstractCacheFileRepository2<List<Tag>>(logger) {

    /**
     * Each account gets its own cache file, and the instance name is part of the file name.
     */
    override val store = AccountCacheFileDataStore2(
        accountIdWIN.accountId,
        "following_hashtags_${accountIdWIN.instanceName}.json"
    )

    override fun createObject(json: String): List<Tag> {
        // A null parse result becomes an empty list, so callers never receive null from this
        // repository.
        return MastodonObjectFactory(logger).createTags(json) ?: emptyList()
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }

        var jsonText = ""
        Stats.useNetworkConnection {
            TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                .getFollowedTags()
                .getFollowedTags()
                .doOnJsonArray { jsonArray ->
                    logger.dd { "jsonArray: $jsonArray" }
                    // Only the raw array text is kept for caching. If this callback never runs,
                    // the initial empty string is returned.
                    jsonText = jsonArray
                }
                .executeAndGetValue()
        }
        logger.dd { "loaded from API[${jsonText.length.toCommaSeparatedString}]" }
        return jsonText
    }
}
