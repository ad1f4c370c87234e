/*
 * Fetches one page of the home timeline through the v2 reverse-chronological endpoint, then looks
 * the returned tweet ids up as Status objects. A fresh ModernPagingTweetsRepositoryDelegate gets
 * the pager, paging list and scope. Its lambda makes both calls and returns the statuses as a
 * list.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.ModernPager
import com.fennoria.domain.PaneInfo
import com.fennoria.timeline_repository.merger.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.v2

/**
 * ホームタイムライン2用Twitterアクセス担当
 */
class HomeTimeline2Repository(
    private val logger: MyLogger,
    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    @Throws(TwitterException::class)
    suspend fun fetchAsync(paneInfo: PaneInfo, pager: ModernPager, tabAccountId: AccountId, pagingList: LinkedList<ListData>): MergeResult<Status> {
        val delegate = ModernPagingTweetsRepositoryDelegate(logger)
        return delegate.fetchAsync(paneInfo, pager, tabAccountId, pagingList, coroutineScope) { twitter ->
            val elapsedStart = System.currentTimeMillis()

            // maxResults is clamped to 1..100, so a pager asking for 200 sends 100 and one asking
            // for 0 sends 1. A sinceId or untilId of -1 is sent as null, which leaves that bound
            // out.
            val reverseChronological = lastTwitterRequestDelegate.withProfileRateLimit("/twitter/TIMELINE2", "getReverseChronologicalTimeline") {
                twitter.v2.getReverseChronologicalTimeline(
                    tabAccountId.valueAsLong,
                    maxResults = pager.maxResults.coerceIn(1, 100),
                    sinceId = if (pager.sinceId == -1L) null else pager.sinceId,
                    untilId = if (pager.untilId == -1L) null else pager.untilId,
                )
            }

            logger.ddWithElapsedTime(" home timeline fetch done, elapsed[{elapsed}ms], [" + reverseChronological.tweets.size + "]", elapsedStart)

            // tweetsのIDでStatusをlookup
            val ids = reverseChronological.tweets.map { it.id }.toLongArray()
            // Only the lookup's duration is added through appendElapsedTime; the timeline call is
            // not timed this way here.
            val start1 = System.currentTimeMillis()
            val statuses = TwitterRepository.lookupByTweetIds(ids, twitter, logger, lastTwitterRequestDelegate)
            val elapsed = System.currentTimeMillis() - start1
            lastTwitterRequestDelegate.appendElapsedTime(elapsed)

            // Elapsed here counts from elapsedStart, so it covers both the timeline call and the
            // lookup.
            logger.ddWithElapsedTime("pager[$pager], meta[${reverseChronological.meta}], elapsed[{elapsed}ms]", elapsedStart)

            ArrayList(statuses)
        }
    }
}
