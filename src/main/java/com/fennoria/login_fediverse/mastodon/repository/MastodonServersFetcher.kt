package com.fennoria.login_fediverse.mastodon.repository

import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.TPDownloadUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import com.fennoria.login_fediverse.mastodon.MstInstanceEntry
import com.fennoria.login_fediverse.mastodon.MstInstanceListResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Fetches the Mastodon server list of the instances directory (the login screen's server choice),
 * cached per query in a file that the caller names.
 */
class MastodonServersFetcher(private val logger: MyLogger) {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * [params] is the query string of the list call ("?count=...").  The cached list is used while
     * it is fresh and [forceRefresh] is false; null when neither the cache nor the server gives one.
     */
    suspend fun searchServers(params: String, cacheFileName: String, forceRefresh: Boolean): List<MstInstanceEntry>? =
        withContext(Dispatchers.IO) {
            val store = AccountCacheFileDataStore2(AccountId("0"), cacheFileName)
            val cached = if (!forceRefresh && !store.isExpired()) store.loadAsString() else null
            val text = cached ?: run {
                val url = "https://instances.social/api/1.0/instances/list$params"
                logger.dd { "fetch start: $url" }
                val response = Stats.useNetworkConnection { TPDownloadUtil2.downloadStringWithResponse(url) }
                val content = response?.content
                if (response?.statusCode != 200 || content == null) {
                    logger.ww("fetch failed: ${response?.statusCode}")
                    return@withContext null
                }
                content
            }
            try {
                json.decodeFromString(MstInstanceListResult.serializer(), text).instances
            } catch (e: Exception) {
                logger.ee(e)
                null
            }?.also { if (cached == null) store.saveAsString(text) }
        }
}
