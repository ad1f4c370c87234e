/*
 * Fetches one page of tweets that quote a given tweet and merges it into the pane's existing list.
 * Paging and merging are left to TokenPagingTweetsRepositoryDelegate, which supplies a Twitter
 * instance to the lambda here. The lambda calls the v2 quote-tweets endpoint under a profile
 * rate-limit wrapper, looks the returned IDs up again as full statuses, and hands back those
 * statuses with the next pagination token.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.timeline_repository.merger.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import twitter4j.PaginationToken
import twitter4j.Status
import twitter4j.TweetsResponse
import twitter4j.TwitterException
import twitter4j.v2

class QuotedTweetsOfTweetRepository(
    private val logger: MyLogger,
    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    @Throws(TwitterException::class)
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        maxResults: Int,
        paginationToken: PaginationToken?,
        tabAccountId: AccountId,
        statusList: LinkedList<ListData>
    ): MergeResult<Status> {
        return TokenPagingTweetsRepositoryDelegate(logger).fetchAsync(
            paneInfo,
            paginationToken,
            tabAccountId,
            statusList,
            coroutineScope
        ) { twitter ->
            val statusId = paneInfo.param.statusId
            logger.dd(" quoted tweets fetch start")
            val quotedTweets: TweetsResponse = lastTwitterRequestDelegate.withProfileRateLimit(
                "/twitter/QUOTED_TWEETS_OF_TWEET",
                "getQuoteTweets",
            ) {
                twitter.v2.getQuoteTweets(
                    statusId,
                    maxResults = maxResults,
                    exclude = "retweets",
                    paginationToken = paginationToken
                )
            }
            logger.dd(" quoted tweets fetch done")

            // 引用ツイートのIDからツイートを取得し直す
            val ids = quotedTweets.tweets.map { it.id }.toLongArray()
            val statuses = TwitterRepository.lookupByTweetIds(ids, twitter, logger, lastTwitterRequestDelegate)

            // The token is null when the response has no meta or no next token.
            Pair(statuses, quotedTweets.meta?.nextToken)
        }
    }
}
