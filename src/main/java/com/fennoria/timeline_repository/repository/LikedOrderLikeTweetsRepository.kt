/*
 * Fetches liked tweets through the v2 API with token paging and returns statuses plus the next
 * token to TokenPagingTweetsRepositoryDelegate, which merges them into the pane's list data. If
 * the pane names a screen name, that user's ID is looked up first. Otherwise the account's own ID
 * is used. The liked-tweets response supplies only IDs, so full statuses are then fetched through
 * TwitterRepository.lookupByTweetIds. Both twitter calls go through lastTwitterRequestDelegate
 * wrappers.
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
import twitter4j.v2

class LikedOrderLikeTweetsRepository(
    private val logger: MyLogger,

    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * maxResults is forwarded only to the liked-tweets request. paginationToken is passed both to
     * the delegate and to that request.
     */
    suspend fun fetchAsync(
        info: PaneInfo,
        maxResults: Int,
        paginationToken: PaginationToken?,
        id: AccountId,
        statusListData: LinkedList<ListData>
    ): MergeResult<Status> {
        return TokenPagingTweetsRepositoryDelegate(logger).fetchAsync(info, paginationToken, id, statusListData, coroutineScope, { twitter ->
            val screenName = info.param.screenName
            // With no screen name, the account's own ID value is used as the user ID, so no lookup
            // request is made.
            val userId = if (screenName == null) {
                id.value
            } else {
                // ツイッターユーザIDの取得
                logger.dd(" user fetch by screen name[${screenName}]")
                // The user lookup uses withProfile with a null key rather than the rate-limited
                // wrapper used for the likes request.
                val user = lastTwitterRequestDelegate.withProfile(null, "getUsersBy", false) {
                    twitter.v2.getUsersBy(arrayOf(screenName.rawValue), null, null, "")
                }
                logger.dd(" user fetch done")
                // Only the first result is taken; an empty users list returns an empty last page.
                user.users.firstOrNull()?.id ?: return@fetchAsync Pair(ArrayList<Status>(), null)
            }

            logger.dd(" liked tweets fetch start")
            // The tweet IDs from this response feed the status lookup. The meta nextToken becomes
            // the next PaginationToken, or null when meta or nextToken is absent.
            val response = lastTwitterRequestDelegate.withProfileRateLimit("/twitter/OrderedLikes", "getLikedTweets") {
                twitter.v2.getLikedTweets(
                    userId,
                    maxResults = maxResults,
                    paginationToken = paginationToken
                )
            }
            logger.dd(" liked tweets fetch done")

            // ツイートIDリストの取得
            val tweetIds = response.tweets.map { it.id }.toLongArray()

            // ツイート情報の取得
            val statuses = TwitterRepository.lookupByTweetIds(tweetIds, twitter, logger, lastTwitterRequestDelegate)

            // Meta情報の取得
            val pageToken = response.meta?.nextToken?.let { PaginationToken(it) }

            // The result is statuses paired with the next token, the same shape as the early empty
            // return taken when no user is found.
            Pair(statuses, pageToken)
        })
    }
}
