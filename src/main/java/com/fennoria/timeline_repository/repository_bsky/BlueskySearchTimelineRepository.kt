/*
 * Runs a Bluesky post search as one page fetch inside BlueskyPagerPostsRepositoryDelegate. The
 * delegate gets pane, pager, account, existing list data, scope and lastRequestDelegate, plus a
 * lambda that receives a BlueskyClient. The lambda trims the query and calls searchPosts with the
 * pager's cursor and a limit capped at 100, inside rate-limit tracking. It wraps each PostView in
 * a FeedDefsFeedViewPost and returns a BlueskyResultWithJsonDumpList. JSON dumps are built only
 * when the pane has a searchName.
 */
package com.fennoria.timeline_repository.repository_bsky

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_bsky.BsPager
import com.fennoria.ui_core.repository.MergeResult

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.encodeToString

import org.koin.core.component.KoinComponent

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedSearchPostsRequest
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class BlueskySearchTimelineRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {

    /**
     * Each post is wrapped in a FeedDefsFeedViewPost before encoding, so the stored JSON has the
     * same shape as a timeline feed item, and each dump is keyed by the post's cid.
     */
    private fun convertToJson(posts: List<FeedDefsPostView>): List<JsonDumpDataByString> {
        val jsonDumpList = ArrayList<JsonDumpDataByString>()
        posts.forEach {
            // A post with a null cid throws here and aborts the whole conversion.
            val rkey = it.cid!!
            // Encoding uses the kbsky library's own Json instance, so the output matches that
            // library's serialization settings.
            val json =
                _InternalUtility.json.encodeToString(
                    FeedDefsFeedViewPost().also { feedViewPost ->
                        feedViewPost.post = it
                    }
                )
            jsonDumpList += JsonDumpDataByString(rkey, json)
        }
        logger.dd { "jsonDumpList[${jsonDumpList.size}]" }

        return jsonDumpList
    }

    suspend fun fetchAsync(
        query: String,
        pane: PaneInfo,
        pager: BsPager,
        accountIdWIN: AccountIdWIN,
        allTimelineListDataList: List<ListData>
    ): MergeResult<FeedDefsFeedViewPost> {
        return BlueskyPagerPostsRepositoryDelegate(logger).fetchAsync(
            pane,
            pager,
            accountIdWIN,
            allTimelineListDataList,
            coroutineScope,
            lastRequestDelegate
        ) { client: BlueskyClient ->
            // APIコール
            logger.dd { "load from API: [$query]" }
            // Surrounding whitespace is removed, so "  cat " is sent as "cat".
            val fixedQuery = query.trim().toString()
            logger.dd { "query: [$fixedQuery]" }
            // The call is recorded under the "/b/search" and "searchPosts" labels for rate-limit
            // tracking.
            lastRequestDelegate.withProfileRateLimit("/b/search", "searchPosts") {
                val response = client.bluesky.feed().searchPosts(
                    FeedSearchPostsRequest(client.authProvider, fixedQuery).apply {
                        cursor = pager.cursor
                        // The page size is capped at 100: a pager limit of 150 becomes 100, while
                        // 40 stays 40.
                        limit = pager.limit.let { if (it > 100) 100 else it } // 100件以下に丸める
                    },
                ).data
                // Only panes whose param has a searchName count as search tabs.
                val isSearch = pane.param.searchName != null
                // 検索タブの場合のみJSON化する
                val jsonDumpList = if (isSearch) convertToJson(response.posts) else emptyList()
                val list = response.posts
                // The result holds the wrapped posts, the next cursor from the response, the JSON
                // dumps (empty for non-search panes) and the isSearch flag.
                BlueskyResultWithJsonDumpList(
                    list.map {
                        FeedDefsFeedViewPost().also { feedViewPost ->
                            feedViewPost.post = it
                        }
                    },
                    response.cursor,
                    jsonDumpList,
                    isSearch,
                )
            }
        }
    }
}
