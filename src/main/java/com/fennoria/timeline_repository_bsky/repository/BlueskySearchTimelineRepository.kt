/*
 * Searches Bluesky posts for a pane and returns them in the pager delegate's common result type.
 * fetchAsync hands BlueskyPagerPostsRepositoryDelegate a lambda that, given a client, runs the
 * searchPosts call inside lastRequestDelegate's rate-limit wrapper. The lambda then wraps each
 * returned post in a FeedDefsFeedViewPost. Only for panes whose parameters carry a search name
 * does it also serialize the posts with convertToJson for raw storage.
 */
package com.fennoria.timeline_repository_bsky.repository

import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_bsky.BsPager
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
     * Each post is wrapped in an otherwise empty FeedDefsFeedViewPost before encoding, so the
     * stored dumps have the same shape as timeline feed items. The post's cid becomes the dump
     * key, and a post without a cid throws at the non-null assertion.
     */
    fun convertToJson(
        feedDefsPostViewList: List<FeedDefsPostView>,
    ): List<JsonDumpDataByString> {
        val jsonDumpList = ArrayList<JsonDumpDataByString>()
        feedDefsPostViewList.forEach { status ->
            val jsonDumpDataByString =
                JsonDumpDataByString(
                    status.cid!!,
                    _InternalUtility.json.encodeToString(
                        FeedDefsFeedViewPost().also {
                            it.post = status
                        },
                    ),
                )
            jsonDumpList.add(jsonDumpDataByString)
        }
        logger.dd { jsonDumpListLogMessage(jsonDumpList) }
        return jsonDumpList
    }

    private fun jsonDumpListLogMessage(jsonDumpList: ArrayList<JsonDumpDataByString>) =
        "jsonDumpList[${jsonDumpList.size}]"

    suspend fun fetchAsync(
        queryText: String,
        paneInfo: PaneInfo,
        pager: BsPager,
        accountForThisPane: AccountIdWIN,
        listData: List<ListData>,
    ): MergeResult<FeedDefsFeedViewPost> {
        val repositoryDelegate = BlueskyPagerPostsRepositoryDelegate(this.logger)
        return repositoryDelegate.fetchAsync(
            paneInfo,
            pager,
            accountForThisPane,
            listData,
            coroutineScope,
            lastRequestDelegate,
        ) { client ->
            logger.dd { "load from API: [$queryText]" }
            // Surrounding whitespace is removed before the query is sent; the untrimmed text is
            // logged just above for comparison.
            val fixedQuery = queryText.trim()
            logger.dd { "query: [$fixedQuery]" }
            // The request runs inside lastRequestDelegate.withProfileRateLimit, which receives
            // these two strings as its identifying arguments.
            lastRequestDelegate.withProfileRateLimit(
                "/b/search",
                "searchPosts",
            ) {
                val response = client.bluesky.feed().searchPosts(
                    FeedSearchPostsRequest(client.authProvider, fixedQuery).also { request ->
                        request.cursor = pager.cursor
                        // The pager's limit is clamped: a pager limit of 150 sends 100, and a
                        // limit of 40 sends 40. The cursor passes through unchanged, so the
                        // request continues from the pager's position.
                        request.limit = pager.let { sp ->
                            // 最大100件に制限
                            if (sp.limit > 100) {
                                100
                            } else {
                                sp.limit
                            }
                        }
                    },
                )
                val searchResponse = response.data
                val hasSearchName = (paneInfo.param.searchName != null)
                // The posts and the cursor are returned for every pane. The dump list is empty
                // when hasSearchName is false, and the same flag is passed as the final argument.
                BlueskyResultWithJsonDumpList(
                    searchResponse.posts.map {
                        FeedDefsFeedViewPost().also { p -> p.post = it }
                    },
                    searchResponse.cursor,
                    if (hasSearchName) {
                        convertToJson(searchResponse.posts)
                    } else {
                        // 検索名称なつきペインしかデータ保持しない
                        listOf()
                    },
                    hasSearchName,
                )
            }
        }
    }
}
