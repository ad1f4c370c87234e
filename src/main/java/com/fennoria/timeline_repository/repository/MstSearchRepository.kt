/*
 * Runs a Mastodon search for an account on the IO dispatcher and appends the results to the
 * caller's display list. A query starting with "#" is treated as a hashtag: it is fetched from the
 * federated tag timeline and merged through a pager built from the range. Any other query goes to
 * the search API, whose accounts, toots and tags are appended under section labels without paging.
 * Each request goes through the rate-limit wrapper under the "/m/search" key.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.LastMastodonRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.MstTagListData
import com.fennoria.db_api.listdata.MstUserListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MstPager
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.UsedPagerType
import com.fennoria.timeline_repository.merger.MastodonPagerTweetsMerger
import com.fennoria.timeline_repository.merger.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.Range
import torvanix.api.entity.Status
import torvanix.api.method.public
import torvanix.api.method.search

class MstSearchRepository(
    private val logger: MyLogger,
    private val lastMastodonRequestDelegate: LastMastodonRequestDelegate,
) {
    private fun fetchByHashtagTimelineAPI(
        mastodonClient: MastodonClient,
        tag: String,
        range: Range,
        list: LinkedList<ListData>,
    ): MergeResult<Status> {
        val response = lastMastodonRequestDelegate.withProfileRateLimit("/m/search", "getHashtagTimeline") {
            mastodonClient.public.getFederatedTagTimeline(tag, range).execute()
        }
        logger.dd("result: [${response.part.size}, ${response.link}]")

        // Pagerを生成
        val pager = MstPager(range)

        val mergeResult = MastodonPagerTweetsMerger(logger).merge(
            list = list,
            pager = pager,
            pageable = response
        )

        return mergeResult
    }

    /**
     * Appends straight to list instead of merging, so calling it again adds another full set of
     * sections after the rows already there.
     */
    private fun fetchBySearchAPI(mastodonClient: MastodonClient, queryText: String, range: Range, list: LinkedList<ListData>): MergeResult<Any> {
        val results = lastMastodonRequestDelegate.withProfileRateLimit("/m/search", "getSearch2") {
            mastodonClient.search.getSearch2(queryText, true, range).execute()
        }
        logger.dd("result: accounts[${results.accounts.size}], statuses[${results.statuses.size}], hashtags[${results.hashtags.size}]")
        // Collects only the result objects, not the header rows, so its size counts data rows
        // only.
        val usersAndStatuses = LinkedList<Any>()
        if (results.accounts.isNotEmpty()) {
            // Each non-empty group gets a header row built from the label, -1 and true before its
            // items; an empty group adds neither a header nor any rows.
            list.add(SimpleLabelListData("Accounts", -1, true))
            results.accounts.forEach {
                list.add(MstUserListData(it))
                usersAndStatuses.add(it)
            }
        }
        if (results.statuses.isNotEmpty()) {
            list.add(SimpleLabelListData("Toots", -1, true))
            results.statuses.forEach {
                list.add(MstStatusListData(it))
                usersAndStatuses.add(it)
            }
        }
        if (results.hashtags.isNotEmpty()) {
            list.add(SimpleLabelListData("Tags", -1, true))
            results.hashtags.forEach {
                list.add(MstTagListData(it))
                usersAndStatuses.add(it)
            }
        }

        // The first two arguments are 0 and size minus 1: 2 accounts and 3 toots give 0 and 4, and
        // an empty result gives 0 and -1.
        return MergeResult(0, usersAndStatuses.size - 1, UsedPagerType.InitialOrFollowing, usersAndStatuses)
    }

    suspend fun fetchAsync(
        accountIdWIN: AccountIdWIN,
        queryText: String,
        range: Range,
        list: LinkedList<ListData>,
    ): MergeResult<*> = withContext(Dispatchers.IO) {
        logger.dd("query[${queryText}]")

        val mastodonClient = TorvanixUtil.getMastodonClient(accountIdWIN = accountIdWIN, logger = logger)

        // Only a leading # selects the tag path, and substringAfter drops that first #, so
        // "#kotlin" queries the tag "kotlin" while "a #b" goes to the search API.
        val mergeResult = if (queryText.startsWith("#")) {
            fetchByHashtagTimelineAPI(mastodonClient, queryText.substringAfter("#"), range, list)
        } else {
            fetchBySearchAPI(mastodonClient, queryText, range, list)
        }

        logger.dd("done")
        yield()
        return@withContext mergeResult
    }
}
