/*
 * Loads one page of a user's liked tweets, in the order the API returns likes, through the v2
 * endpoints. The paging delegate supplies the Twitter client and merges the result. The lambda
 * resolves the target user, fetches liked tweet IDs with the pagination token, then looks up full
 * statuses by those IDs. Each page returns its statuses with the next token.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.isEnableV2APIKey
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import twitter4j.PaginationToken
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.UsersResponse
import twitter4j.TweetsResponse
import twitter4j.v2
import java.util.LinkedList

class LikedOrderLikeTweetsRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        maxResults: Int,
        paginationToken: PaginationToken?,
        tabAccountId: AccountId,
        paging: LinkedList<ListData>
    ): MergeResult<Status> {
        // A new paging delegate is built on each call. The lambda returns a pair: the page's
        // statuses, and the next pagination token, where null means no further page.
        return TokenPagingTweetsRepositoryDelegate(logger).fetchAsync(
            paneInfo, paginationToken, tabAccountId, paging, coroutineScope, lastRequestDelegate
        ) { twitter: Twitter ->

            if (!twitter.isEnableV2APIKey()) {
                logger.dd { "v2 API が使えないキーなのでダミーデータを返す" }
                // Keys without v2 access get an empty page with a null token, so no v2 endpoint is
                // called.
                return@fetchAsync Pair(ArrayList<Status>(), null)
            }

            // Without a screen name, the tab's own account is used
            val userId = paneInfo.param.screenName?.let { screenName ->
                logger.dd { " user fetch by screen name[$screenName]" }
                val usersResponse = lastRequestDelegate.withProfile(null, "getUsersBy", false) {
                    TPTwitterAPIGate(logger).call("v2.getUsersBy") {
                        twitter.v2.getUsersBy(arrayOf(screenName.rawValue), null, null, "")
                    }
                } as UsersResponse
                logger.dd { " user fetch done" }
                // Only the first user is read; an unknown screen name yields an empty list and
                // an empty last page is returned.
                usersResponse.users.firstOrNull()?.id ?: return@fetchAsync Pair(ArrayList<Status>(), null)
            } ?: tabAccountId.valueAsLong

            logger.dd { " liked tweets fetch start" }
            // A null paginationToken requests the first page. maxResults caps the number of likes
            // per page.
            val tweetsResponse = lastRequestDelegate.withProfileRateLimit("/twitter/OrderedLikes", "getLikedTweets") {
                TPTwitterAPIGate(logger).call("v2.getLikedTweets") {
                    twitter.v2.getLikedTweets(userId, maxResults = maxResults, paginationToken = paginationToken)
                }
            } as TweetsResponse
            logger.dd { " liked tweets fetch done" }
            // Only the tweet IDs are kept from this response.
            val ids: LongArray = tweetsResponse.tweets.map { tweet -> tweet.id }.toLongArray()

            // Full Status objects come from a separate lookup by those IDs.
            val statuses = TwitterRepository.lookupByTweetIds(ids, twitter, logger, lastRequestDelegate)

            // A missing meta or nextToken gives a null token, which ends paging.
            Pair(statuses, tweetsResponse.meta?.nextToken)
        }
    }
}
