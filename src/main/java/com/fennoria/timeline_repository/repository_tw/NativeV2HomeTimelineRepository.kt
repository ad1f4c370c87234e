/*
 * Fetches the signed-in account's reverse-chronological home timeline through the twitter4j v2
 * API. Paging and merging are left to ModernPagingTweetsRepositoryDelegate2, which receives the
 * pane, pager, account, result list, scope and rate-limit delegate, and its MergeResult is
 * returned unchanged. This class supplies only the request lambda, which the delegate calls with a
 * Twitter client. The request runs inside the profile rate limit and then inside TPTwitterAPIGate,
 * and is timed for logging.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.twitter.ModernPager
import com.fennoria.domain_tw.TweetWrap
import com.fennoria.ui_core.repository.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import twitter4j.Twitter
import twitter4j.TweetsResponse

/**
 * The logger, rate-limit delegate and coroutine scope are held once and passed to a new paging
 * delegate on every fetch.
 */
class NativeV2HomeTimelineRepository(
    val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * The Twitter client comes from the delegate's lambda argument. The pager's maxResults,
     * sinceId and untilId shape the request.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: ModernPager,
        tabAccountId: AccountId,
        resultList: LinkedList<ListData>
    ): MergeResult<TweetWrap> {
        return ModernPagingTweetsRepositoryDelegate2(logger).fetchAsync(
            paneInfo,
            pager,
            tabAccountId,
            resultList,
            coroutineScope,
            lastRequestDelegate
        ) { twitter ->
            val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
            // The value of the gate call becomes responseList, so the lambda yields the raw
            // TweetsResponse.
            val responseList = lastRequestDelegate.withProfileRateLimit(
                "/twitter/TIMELINE2",
                "getReverseChronologicalTimeline",
            ) {
                // The label names this call for TPTwitterAPIGate, separately from the rate-limit
                // key above.
                TPTwitterAPIGate(logger).call("v2.getReverseChronologicalTimeline") {
                    // Each field and expansion list is one comma-separated string, passed
                    // unchanged as a request argument.
                    val tweetFields =
                        "attachments,author_id,context_annotations,conversation_id,created_at,edit_controls,entities,geo,id,in_reply_to_user_id,lang,public_metrics,possibly_sensitive,referenced_tweets,reply_settings,source,text,withheld"
                    val expansions =
                        "attachments.poll_ids,attachments.media_keys,author_id,entities.mentions.username,geo.place_id,in_reply_to_user_id,referenced_tweets.id,referenced_tweets.id.author_id"
                    val mediaFields =
                        "duration_ms,height,media_key,preview_image_url,public_metrics,type,url,width,alt_text,variants"
                    val placeFields =
                        "contained_within,country,country_code,full_name,geo,id,name,place_type"
                    val pollFields =
                        "duration_minutes,end_datetime,id,options,voting_status"
                    val userFields =
                        "created_at,description,entities,id,location,name,pinned_tweet_id,profile_image_url,protected,public_metrics,url,username,verified,verified_type,withheld"
                    // Keeps the page size within 1..100. For example, 0 becomes 1, 250 becomes
                    // 100, and 40 stays 40.
                    val maxResults = pager.maxResults.coerceIn(1, 100)

                    // -1 means "not specified" for sinceId / untilId
                    twitter.v2.getReverseChronologicalTimeline(
                        tabAccountId.valueAsLong,
                        null,
                        null,
                        expansions,
                        maxResults,
                        mediaFields,
                        null,
                        placeFields,
                        pollFields,
                        pager.sinceId.let { if (it != -1L) it else null },
                        null,
                        tweetFields,
                        pager.untilId.let { if (it != -1L) it else null },
                        userFields
                    )
                }
            }
            // startTime is taken before withProfileRateLimit, so the logged elapsed time covers
            // the whole rate-limited call, not just the request.
            logger.ddWithElapsedTime({ "${responseList.tweets.size} home timeline fetch done, elapsed[{elapsed}ms], []" }, startTime)
            responseList
        }
    }
}
