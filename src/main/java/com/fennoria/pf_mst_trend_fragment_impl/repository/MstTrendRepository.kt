/*
 * Loads trending tags either from the Mastodon API, wrapped in a per-profile rate limit, or from a
 * cached JSON file for the account. loadFromAPI writes the raw JSON of each response to that file.
 * loadFromDisk reads the same file and sets the last-loaded time from the file's modification
 * time. It returns null when the file is missing or older than 900 seconds, which tells the caller
 * to fetch from the API instead.
 */
package com.fennoria.pf_mst_trend_fragment_impl.repository

import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.pf_mst_trend_fragment_impl.MstTrendFragment
import jp.quasatro.util.MyLogger
import torvanix.MastodonClient
import torvanix.api.entity.Tag
import torvanix.api.exception.MastodonException
import torvanix.api.method.getTrends
import org.json.JSONArray
import org.json.JSONObject

class MstTrendRepository(private val f: MstTrendFragment) {
    private val logger: MyLogger = f.logger

    @Throws(MastodonException::class)
    fun loadFromAPI(client: MastodonClient): List<Tag> {
        logger.dd("start")
        val pagerFragmentViewModel = f.pagerFragmentViewModel
        // JSON保存用に実行
        val jsonArray = JSONArray()
        val localTimelineList = pagerFragmentViewModel.lastMastodonRequestDelegate
            .withProfileRateLimit(
                endpoint = "/m/trends/tags",
                apiReqType = "getPlaceTrends"
            ) {
                client.getTrends().getTrendsTags()
                    .doOnJson { json, _ ->
                        jsonArray.put(JSONObject(json))
                    }.execute()
            }

        // JSONファイル保存
        f.accountCacheFileDataStore.saveAsString(
            f.trendCacheFilename,
            jsonArray.toString()
        )
        return localTimelineList
    }

    @Throws(MastodonException::class)
    fun loadFromDisk(): List<Tag>? {
        val filename = f.trendCacheFilename
        logger.dd("file load start[$filename]")
        val content = f.accountCacheFileDataStore.loadAsString(filename)
        if (content != null) {
            // The file's modification time becomes the last-loaded time, so elapsed time counts
            // from when the cache was written; the non-null assertion relies on the file existing
            // whenever content was read.
            f.pagerFragmentViewModel.setLastLoadedTime(
                f.accountCacheFileDataStore.getLastModified(filename)!!
            )
        }
        val elapsedSec = f.pagerFragmentViewModel.getElapsedSecSinceLastLoaded()
        logger.dd("elapsed[${elapsedSec}sec]")
        // The cache is used only within 900 seconds of the last load
        val forceLoad = (elapsedSec > 900L)
        // For example, an elapsed value of 901 makes forceLoad true and returns null even though
        // the file was read.
        if (content == null || forceLoad) {
            return null
        } else {
            val mastodonObjectFactory = MastodonObjectFactory(logger)
            return mastodonObjectFactory.createTags(content)
        }
    }

}
