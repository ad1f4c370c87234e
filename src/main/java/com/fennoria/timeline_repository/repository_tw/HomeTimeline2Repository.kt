/*
 * Fetches a page of the home timeline from the v2 reverse-chronological endpoint by passing a
 * fetch lambda to ModernPagingTweetsRepositoryDelegate. The lambda first checks that the key can
 * use v2. It then requests tweet ids inside a profile rate-limit wrapper and looks up the full
 * statuses for those ids, logging elapsed times along the way.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_tw.LastTwitterRequestDelegate
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.isEnableV2APIKey
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.twitter.ModernPager
import com.fennoria.ui_core.repository.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import twitter4j.Status
import twitter4j.v2

class HomeTimeline2Repository(
    val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) {
    suspend fun fetchAsync(
        pane: PaneInfo,
        pager: ModernPager,
        tabAccountId: AccountId,
        histories: LinkedList<ListData>
    ): MergeResult<Status> {
        return ModernPagingTweetsRepositoryDelegate(logger).fetchAsync(
            pane,
            pager,
            tabAccountId,
            histories,
            coroutineScope,
            lastRequestDelegate,
            { twitter ->
                if (!twitter.isEnableV2APIKey()) {
                    logger.ww("v2 API が使えないキーなのでダミーデータを返す")
                    // Returns an empty list from the lambda, so no v2 request is made for a key
                    // that lacks v2 access.
                    return@fetchAsync arrayListOf()
                }

                val clock = TimeSource.Monotonic.markNow()
                val usersResponse = lastRequestDelegate.withProfileRateLimit("/twitter/TIMELINE2", "getReverseChronologicalTimeline") {
                    TPTwitterAPIGate(logger).call("v2.getReverseChronologicalTimeline") {
                        // maxResults is clamped to 1..100, so 200 becomes 100 and 0 becomes 1; an
                        // id of -1 becomes null, which leaves that bound out of the request.
                        twitter.v2.getReverseChronologicalTimeline(
                            tabAccountId.valueAsLong,
                            maxResults = pager.maxResults.coerceIn(1, 100),
                            // -1 means "not specified"
                            sinceId = pager.sinceId.takeIf { it != -1L },
                            untilId = pager.untilId.takeIf { it != -1L },
                        )
                    }
                }
                logger.ddWithElapsedTime({ "${usersResponse.tweets.size} home timeline fetch done, elapsed[{elapsed}ms], []" }, clock)

                // v2 timeline returns only ids, so fetch the statuses by id
                val tweetIds = usersResponse.tweets.map { it.id }.toLongArray()

                // Times the id lookup on its own clock. That duration is added to the request
                // delegate only when the delegate is a LastTwitterRequestDelegate.
                val clock1 = TimeSource.Monotonic.markNow()
                val statusList = TwitterRepository.lookupByTweetIds(tweetIds, twitter, logger, lastRequestDelegate)
                val elapsed1 = clock1.elapsedNow().inWholeMilliseconds
                (lastRequestDelegate as? LastTwitterRequestDelegate)?.appendElapsedTime(elapsed1)

                // Reuses the first clock, so this logged time covers both the timeline request and
                // the status lookup.
                logger.ddWithElapsedTime({ "pager[$pager], meta[${usersResponse.meta}], elapsed[{elapsed}ms]" }, clock)
                ArrayList(statusList)
            }
        )
    }
}
