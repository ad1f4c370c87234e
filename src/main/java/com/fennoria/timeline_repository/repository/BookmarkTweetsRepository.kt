/*
 * Fetches one page of the account's bookmarks and merges it into the timeline list with token
 * paging. The fetcher lambda reads bookmark tweet ids under the profile rate-limit wrapper. It
 * then looks up full Status objects for those ids and returns them with the next pagination token.
 * TokenPagingTweetsRepositoryDelegate receives the lambda and does the merge.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.timeline_repository.merger.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import twitter4j.PaginationToken
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.v2
import java.util.LinkedList

class BookmarkTweetsRepository(
    val logger: MyLogger,
    val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    @Throws(TwitterException::class)
    suspend fun fetchAsync(
        info: PaneInfo,
        maxResults: Int,
        paginationToken: PaginationToken?,
        accountId: AccountId,
        statusList: LinkedList<ListData>
    ): MergeResult<twitter4j.Status> {

        // The lambda is only built here; the delegate decides when to call it and which Twitter
        // instance it gets.
        val fetcher = { twitter: Twitter ->
            val obtainedTokenTwitter = Twitter4JUtil.getTwitterOAuth2InstanceWithTokenRefreshIfExpired(accountId)

            logger.dd(" bookmarks fetch start")
            val ret = lastTwitterRequestDelegate.withProfileRateLimit(
                "/twitter/Bookmarks",
                "getBookmarks"
            ) {
                // The bookmarks call uses an instance from
                // getTwitterOAuth2InstanceWithTokenRefreshIfExpired, while the status lookup uses
                // the twitter argument.
                obtainedTokenTwitter.v2.getBookmarks(accountId.valueAsLong, maxResults = maxResults, paginationToken = paginationToken)
            }
            logger.dd(" bookmarks fetch done")
            val tweets = ret.tweets
            val statuses = TwitterRepository.lookupByTweetIds(tweets.map{it.id}.toLongArray(), twitter, logger, lastTwitterRequestDelegate)
            val nextPaginationToken = ret.meta?.nextToken
            Pair(statuses, nextPaginationToken)
        }

        return TokenPagingTweetsRepositoryDelegate(logger).fetchAsync(
            info,
            paginationToken,
            accountId,
            statusList,
            coroutineScope,
            fetcher
        )
    }
}
