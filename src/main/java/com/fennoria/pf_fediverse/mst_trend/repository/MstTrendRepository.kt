/*
 * Fetches the trending tags of a Mastodon account's server and caches them in a per-account JSON
 * file. The base repository drives the flow: loadJsonFromAPI returns the raw JSON to store, and
 * createObject turns that JSON into tags.
 */
package com.fennoria.pf_fediverse.mst_trend.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.util.getVersionLong
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Tag

class MstTrendRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
) : AbstractCacheFileRepository2<List<Tag>>(logger) {

    override val store = AccountCacheFileDataStore2(
        accountId = accountIdWIN.accountId,
        cacheFilename = "mst_trends.json",
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        val jsonStringList = mutableListOf<String>()
        val lastRequestDelegate = LastMastodonRequestDelegate(logger)
        // The request runs inside the delegate's rate-limit wrapper, keyed by this path and method
        // name. The JSON is captured through doOnJson, so the wrapper's value is unused.
        lastRequestDelegate.withProfileRateLimit("/m/trends/tags", methodName = "getTrendsTags") {
            val request = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            // Without saved instance info the version is 0, so the older getTrends call is chosen.
            val versionLong = loadMstInstanceInfoFromFileOrNull(
                accountIdWIN.instanceName,
                logger,
            )?.getVersionLong() ?: 0L
            // The trend tags API is used on 3.5.0 or later
            (
                if (versionLong >= TorvanixUtil2.getInstanceVersionLong("3.5.0")) {
                    request.getTrends().getTrendsTags()
                } else {
                    request.getTrends().getTrends()
                }
            )
                .doOnJson { json, _ ->
                    jsonStringList.add(json)
                }
                .execute()
        }.value
        // Joins every captured response into one JSON array: one response X gives [X], and none
        // gives [].
        return "[" + jsonStringList.joinToString(",") + "]"
    }

    override fun createObject(json: String): List<Tag> {
        val objectFactory = MastodonObjectFactory(logger)
        // A null parse result becomes an empty list.
        return objectFactory.createTags(json) ?: emptyList()
    }
}
