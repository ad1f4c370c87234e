/*
 * Fetches one page of tweets that quote the tweet shown in a pane, through the shared token-paging
 * delegate. The delegate is handed a lambda that receives a Twitter client and calls the v2
 * quote-tweets endpoint under a per-profile rate limit, starting from the given token. The lambda
 * keeps only the tweet IDs from that response, looks them up again as Status list data, and
 * returns that data paired with the next page token.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_tw.util.TPTwitterAPIGate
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

class QuotedTweetsOfTweetRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    suspend fun fetchAsync(
        pf: PaneInfo,
        limit: Int,
        resultsStartToken: PaginationToken?,
        accountId: AccountId,
        dupCheckList: LinkedList<ListData>,
    ): MergeResult<Status> {
        // A fresh delegate is built on every call, so nothing it holds carries over from one page
        // to the next.
        val tokenPagingTweetsRepositoryDelegate = TokenPagingTweetsRepositoryDelegate(logger)
        return tokenPagingTweetsRepositoryDelegate.fetchAsync(
            pf,
            resultsStartToken,
            accountId,
            dupCheckList,
            coroutineScope,
            lastRequestDelegate
        ) { twitter ->
            // ツイートの引用ツイートのリスト
            val tweetId = pf.param.statusId!!.toLong() // 現在表示しているツイートのID
            logger.dd { " quoted tweets fetch start" }
            // 指定ツイートの引用ツイート一覧を取得
            val pagableResponse = lastRequestDelegate.withProfileRateLimit(
                "/twitter/QUOTED_TWEETS_OF_TWEET",
                "getQuoteTweets") {
                TPTwitterAPIGate(logger).call("v2.getQuoteTweets") {
                    // limit sets the page size, and resultsStartToken is passed through so that
                    // this page continues from the previous one.
                    twitter.v2.getQuoteTweets(
                        tweetId,
                        null,
                        limit,
                        "retweets",
                        null,
                        resultsStartToken,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            logger.dd { " quoted tweets fetch done" }
            // Only the IDs are taken from the v2 response; the Status objects come from the lookup
            // below, so an empty page gives an empty ID array.
            val serviceTweetIdList = pagableResponse.tweets.map { it.id }
            // TweetId -> Status 変換
            val listData = TwitterRepository.lookupByTweetIds(
                serviceTweetIdList.toLongArray(),
                twitter,
                logger,
                lastRequestDelegate
            )

            // If meta is absent, the token is null.
            listData to pagableResponse.meta?.nextToken
        }
    }
}
