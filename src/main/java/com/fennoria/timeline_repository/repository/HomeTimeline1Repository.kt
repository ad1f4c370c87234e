/*
 * Fetches one page of the account's home timeline. A fresh ClassicPagingTweetsRepositoryDelegate
 * gets the paging, paging list and scope, and its lambda calls getHomeTimeline inside
 * withProfileRateLimit; the delegate's MergeResult is returned.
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
import twitter4j.Paging
import twitter4j.Status
import twitter4j.TwitterException

/**
 * ホームタイムライン1用Twitterアクセス担当
 */
class HomeTimeline1Repository(
    private val logger: MyLogger,
    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    @Throws(TwitterException::class)
    suspend fun fetchAsync(paneInfo: PaneInfo, paging: Paging, tabAccountId: AccountId, pagingList: LinkedList<ListData>): MergeResult<Status> {
        // A new delegate is created on every call, so nothing held by a delegate carries over
        // between fetches.
        val delegate = ClassicPagingTweetsRepositoryDelegate(logger)
        return delegate.fetchAsync(paneInfo, paging, tabAccountId, pagingList, coroutineScope) { twitter ->
            lastTwitterRequestDelegate.withProfileRateLimit("/twitter/TIMELINE", "getHomeTimeline", true) {
                twitter.getHomeTimeline(paging)
            }
        }
    }
}
