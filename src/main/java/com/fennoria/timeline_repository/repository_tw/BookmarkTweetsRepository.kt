/*
 * Fetches one page of an account's bookmarked tweets and merges it into the caller's list through
 * TokenPagingTweetsRepositoryDelegate. The lambda passed to the delegate calls the v2 bookmarks
 * endpoint with an OAuth2 client to get tweet IDs and the next pagination token. It then resolves
 * those IDs to full Status objects with a lookup call, and returns both to the delegate.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import twitter4j.PaginationToken
import twitter4j.Status
import twitter4j.v2
import java.util.LinkedList

class BookmarkTweetsRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) {

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        maxResults: Int,
        pageToken: PaginationToken?,
        accountId: AccountId,
        items: LinkedList<ListData>
    ): MergeResult<Status> {
        // A new delegate is built on every call, and the same pageToken goes both to the delegate
        // as nextToken and to the bookmarks request below.
        return TokenPagingTweetsRepositoryDelegate(logger)
            .fetchAsync(
                paneInfo = paneInfo,
                nextToken = pageToken,
                accountId = accountId,
                items = items,
                coroutineScope = coroutineScope,
                lastRequestDelegate = lastRequestDelegate
            ) { twitter ->
                // ツイートIDリスト取得
                val twitterOAuth2 = Twitter4JUtil.getTwitterOAuth2InstanceWithTokenRefreshIfExpired(accountId)
                logger.dd { " bookmarks fetch start" }
                // The bookmarks call runs under the profile rate limit grouped by this key, inside
                // the API gate labelled for logging.
                val response = lastRequestDelegate.withProfileRateLimit(
                    groupKey = "/twitter/Bookmarks",
                    url = "getBookmarks"
                ) {
                    TPTwitterAPIGate(logger).call("v2.getBookmarks") {
                        twitterOAuth2.v2.getBookmarks(
                            accountId.valueAsLong,
                            null,
                            maxResults,
                            null,
                            pageToken
                        )
                    }
                }
                logger.dd { " bookmarks fetch done" }

                // ツイート情報を元に、ツイートIDリストを元に lookup APIでステータス情報を取得する
                val tweetIds = response.tweets.map { it.id }.toLongArray()
                // The lookup uses the twitter instance supplied by the delegate, not the OAuth2
                // client used for the bookmarks call.
                val statusList = TwitterRepository.lookupByTweetIds(
                    tweetIds,
                    twitter,
                    logger,
                    lastRequestDelegate
                )
                // When the response has no meta, the returned token is null.
                Pair(statusList, response.meta?.nextToken)
            }
    }
}
