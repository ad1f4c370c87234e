/*
 * Keeps one account's copy of the atproto describeRepo response for a target DID in a JSON cache
 * file that expires after a day. loadJsonFromAPI fetches the raw JSON inside network-usage and
 * request-profiling wrappers, and createObject parses cached or fresh text back into a
 * RepoDescribeRepoResponse.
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
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoDescribeRepoRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoDescribeRepoResponse
import work.socialhub.kbsky.internal.share._InternalUtility

class BsFileDescribeRepoRepository(val accountIdWIN: AccountIdWIN, val targetDid: String, logger: MyLogger) : AbstractCacheFileRepository2<RepoDescribeRepoResponse>(logger) {
    // cached for one day
    override val store = AccountCacheFileDataStore2(accountIdWIN.accountId, "bs_describe_repo_$targetDid.json", 24 * 60 * 60L)

    /**
     * Parses with kbsky's shared Json instance, so the cache file must hold the same JSON text the
     * API returned.
     */
    override fun createObject(jsonString: String): RepoDescribeRepoResponse {
        val factory = BlueskyObjectFactory(logger)
        try {
            return _InternalUtility.json.decodeFromString(RepoDescribeRepoResponse.serializer(), jsonString)
        } catch (e: Exception) {
            // Any decoding failure is logged and rethrown wrapped, instead of returning a partial
            // object.
            throw factory.logAndWrap(e, e)
        }
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // Filled in by the nested lambda and read only after all the wrappers have returned.
        var jsonText = ""
        Stats.useNetworkConnection {
            val req = LastBlueskyRequestDelegate(logger)
            req.withProfile("/b/describeRepo", "describeRepo") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    val describeRepoResponse = client.bluesky.repo().describeRepo(RepoDescribeRepoRequest(targetDid))
                    val output = describeRepoResponse.data
                    // Keeps the response's raw JSON rather than the decoded data, so that
                    // createObject can later read it back unchanged.
                    jsonText = describeRepoResponse.json
                }
            }
        }
        return jsonText
    }
}
