/*
 * Fetches one page of tweets for the reply, quoted-tweet, retweets-of-me or list pane of an
 * account. The pane type picks the request inside a lambda. That lambda goes to a fresh
 * ClassicPagingTweetsRepositoryDelegate along with the paging, paging list and scope. Each request
 * is wrapped by withProfileRateLimit under its own path and method label, and the delegate's
 * MergeResult is returned unchanged.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.shared_core.util.RemoteConfigRestrictionUtil
import com.fennoria.timeline_repository.merger.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.Paging
import twitter4j.Status
import twitter4j.TwitterException

/**
 * リプライ・引用・RT・リスト用Twitterアクセス担当
 */
class ClassicTwitterRepository(
    private val logger: MyLogger,
    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {

    /**
     * Resolved lazily through Koin and used only when a quoted-tweets pane has no screen name in
     * its parameters.
     */
    private val accountRepository: AccountRepository by inject()

    @Throws(TwitterException::class)
    suspend fun fetchAsync(paneInfo: PaneInfo, paging: Paging, tabAccountId: AccountId, pagingList: LinkedList<ListData>): MergeResult<Status> {
        val delegate = ClassicPagingTweetsRepositoryDelegate(logger)
        return delegate.fetchAsync(paneInfo, paging, tabAccountId, pagingList, coroutineScope) { twitter ->
            when (paneInfo.type) {
                PaneType.TW_REPLY -> {
                    // Runs before the request, so when it throws for this account no mentions call
                    // is made.
                    RemoteConfigRestrictionUtil.throwIfMentionTimelineRestricted(logger, tabAccountId)
                    lastTwitterRequestDelegate.withProfileRateLimit("/twitter/REPLY", "getMentionsTimeline") {
                        twitter.getMentionsTimeline(paging)
                    }
                }

                PaneType.TW_QUOTED_TWEETS_OF_USER -> {
                    // 画面のパラメータに無ければ自分のスクリーン名を使う
                    val screenName = paneInfo.param.screenName
                        ?: accountRepository.getAccountByAccountId(tabAccountId.withTwitterInstance)?.screenName
                        ?: throw TwitterException("Cannot get my screenname")
                    // Only the screen name and paging.count are passed here, so the other paging
                    // fields do not reach this request.
                    lastTwitterRequestDelegate.withProfileRateLimit("/twitter/QUOTED_TWEETS", "getQuotedTweets") {
                        TwitterRepository.fetchQuotedTweetsOfUser(twitter, screenName.rawValue, paging.count)
                    }
                }

                PaneType.TW_RT_OF_ME -> {
                    lastTwitterRequestDelegate.withProfileRateLimit("/twitter/RT_OF_ME", "getRetweetsOfMe") {
                        twitter.getRetweetsOfMe(paging)
                    }
                }

                PaneType.TW_LIST -> {
                    // The list id comes straight from the pane parameters with no fallback.
                    val listId = paneInfo.param.listId
                    lastTwitterRequestDelegate.withProfileRateLimit("/twitter/LIST", "getUserListStatuses") {
                        twitter.getUserListStatuses(listId, paging)
                    }
                }

                else -> {
                    // Any other pane type is rejected with an IllegalArgumentException thrown from
                    // inside the lambda.
                    throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
                }
            }
        }
    }
}
