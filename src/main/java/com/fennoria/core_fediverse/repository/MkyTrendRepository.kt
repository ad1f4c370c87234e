/*
 * Loads hashtag trends from an account's Misskey instance as raw JSON and turns them into a list
 * of Trend objects. It provides the API loader, the parser and a per-account cache file to
 * AbstractCacheFileRepository2.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import misskey4j.entity.Trend as MkyTrend
import jp.quasatro.util.MyLogger
import misskey4j.api.request.hashtags.TrendsRequest

class MkyTrendRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
) : AbstractCacheFileRepository2<List<MkyTrend>>(logger) {
    /**
     * The file name is fixed, so each account keeps exactly one trend list file.
     */
    override val store = AccountCacheFileDataStore2(
        accountIdWIN.accountId,
        "mky_trends.json"
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // The variable starts empty and is assigned inside the lambda, and that value is what the
        // method returns.
        var jsonText = ""
        Stats.useNetworkConnection {
            val instance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            // TrendsRequest is sent with none of its fields set.
            val holder = TrendsRequest()
            jsonText = instance.trends().trendsRequest(holder).json
        }
        return jsonText
    }

    override fun createObject(s: String): List<MkyTrend> {
        return MisskeyObjectFactory2(logger).createMkyTrends(s)
    }
}
