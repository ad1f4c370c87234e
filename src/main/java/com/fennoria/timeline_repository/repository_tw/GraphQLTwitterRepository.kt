/*
 * Fetches one page of tweets for a pane and returns it as a MergeResult. The outer pane-type check
 * picks the GraphQL paging delegate for home, list, like and bookmark panes, and the classic
 * delegate for every other type. Either way the caller passes the same paneInfo, paging,
 * accountId, list data, coroutineScope and lastRequestDelegate, plus a lambda that receives a
 * Twitter client. The delegate runs that lambda, which checks the pane type again to pick the
 * endpoint. Each endpoint call is wrapped first in withProfileRateLimit with a path and method
 * name, and most are also wrapped in TPTwitterAPIGate.call with a label.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_tw.util.RemoteConfigRestrictionUtil
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.v1
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.Paging
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.graphql

/**
 * GraphQL系APIを使うRepositoryクラス
 */
class GraphQLTwitterRepository(
    val logger: MyLogger,
    val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {
    /**
     * Resolved lazily through Koin on first access; only the quoted-tweets branch reads it.
     */
    internal val accountRepository: AccountRepository by inject()

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        paging: Paging,
        accountId: AccountId,
        prefsListData: List<ListData>
    ): MergeResult<Status> {
        // Pane types not listed in the first branch fall to the classic branch, whose lambda
        // throws IllegalArgumentException unless the type is reply, quoted tweets or retweets of
        // me.
        when (paneInfo.type) {
            PaneType.TW_HOME_TIMELINE,
            PaneType.TW_LIST,
            PaneType.TW_LIKE,
            PaneType.TW_BOOKMARK -> {
                // GraphQL API
                return GraphQLPagingTweetsRepositoryDelegate(this.logger).fetchAsync(
                    paneInfo,
                    paging,
                    accountId,
                    prefsListData,
                    coroutineScope,
                    lastRequestDelegate
                ) { twitter: Twitter ->
                    when (paneInfo.type) {
                        // Only this branch passes true as the third argument of
                        // withProfileRateLimit.
                        PaneType.TW_HOME_TIMELINE -> {
                            // 自分のタイムライン
                            lastRequestDelegate.withProfileRateLimit("/twitter/TIMELINE", "getHomeLatestTimeline", true) {
                                TPTwitterAPIGate(logger).call("graphql.getHomeLatestTimeline") {
                                    // Any exception from the first attempt is logged, followed by
                                    // a 1000 ms pause and exactly one more call; if the second
                                    // call also fails, its exception propagates to the delegate.
                                    try {
                                        twitter.graphql.getHomeLatestTimeline(paging)
                                    } catch (e: Exception) {
                                        logger.ee(e)
                                        logger.ww("1回だけリトライする")
                                        delay(1000)
                                        twitter.graphql.getHomeLatestTimeline(paging)
                                    }
                                }
                            }
                        }

                        PaneType.TW_LIST -> {
                            // ユーザリスト
                            val listId = paneInfo.param.listIdAsLong
                            lastRequestDelegate.withProfileRateLimit("/twitter/LIST", "getListLatestTweetsTimeline") {
                                TPTwitterAPIGate(logger).call("graphql.getListLatestTweetsTimeline") {
                                    logger.dd { "listId[$listId] paging[$paging]" }
                                    twitter.graphql.getListLatestTweetsTimeline(listId, paging)
                                }
                            }
                        }

                        PaneType.TW_LIKE -> {
                            // いいね
                            lastRequestDelegate.withProfileRateLimit("/twitter/LIKE", "getLikes") {
                                TPTwitterAPIGate(logger).call("graphql.getLikes") {
                                    // Uses the numeric id of the account doing the fetch, so this
                                    // pane shows that account's own likes.
                                    twitter.graphql.getLikes(accountId.valueAsLong, paging)
                                }
                            }
                        }

                        PaneType.TW_BOOKMARK -> {
                            // ブックマーク
                            lastRequestDelegate.withProfileRateLimit("/twitter/BOOKMARK", "getBookmarks") {
                                TPTwitterAPIGate(logger).call("graphql.getBookmarks") {
                                    logger.dd { "paging[$paging]" }
                                    twitter.graphql.getBookmarks(paging)
                                }
                            }
                        }
                        else -> throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
                    }
                }
            }

            // 以下は旧APIを使う
            else -> {
                // Gets the same arguments as the GraphQL delegate; only the delegate class and the
                // endpoints inside the lambda differ.
                return ClassicPagingTweetsRepositoryDelegate(logger).fetchAsync(
                    paneInfo,
                    paging,
                    accountId,
                    prefsListData,
                    coroutineScope,
                    lastRequestDelegate
                ) { twitter: Twitter ->
                    when (paneInfo.type) {
                        PaneType.TW_REPLY -> {
                            // メンション
                            RemoteConfigRestrictionUtil.throwIfMentionTimelineRestricted(logger, accountId)
                            lastRequestDelegate.withProfileRateLimit("/twitter/REPLY", "getMentionsTimeline") {
                                TPTwitterAPIGate(logger).call("v1.getMentionsTimeline") {
                                    twitter.v1.getMentionsTimeline(paging)
                                }
                            }
                        }

                        // The screen name is chosen in order: the pane parameter, then the stored
                        // account for accountId.withTwitterInstance. If neither gives one, a
                        // TwitterException ends the fetch.
                        PaneType.TW_QUOTED_TWEETS_OF_USER -> {
                            // ユーザのツイートが他人から引用されたもの(未指定なら自分)
                            val myScreenName = paneInfo.param.screenName
                                ?: accountRepository.getAccountByAccountId(accountId.withTwitterInstance)?.screenName
                                ?: throw TwitterException("Cannot get my screenname")
                            lastRequestDelegate.withProfileRateLimit("/twitter/QUOTED_TWEETS", "getQuotedTweets") {
                                // Unlike the other branches, this call is not wrapped in
                                // TPTwitterAPIGate, and only paging.count is passed on from the
                                // Paging object.
                                TwitterRepository.fetchQuotedTweetsOfUser(twitter, myScreenName.rawValue, paging.count, logger)
                            }
                        }

                        PaneType.TW_RT_OF_ME -> {
                            // 自分のツイートがリツイートされたもの
                            lastRequestDelegate.withProfileRateLimit("/twitter/RT_OF_ME", "getRetweetsOfMe") {
                                // The v1 call receives the full Paging object, unlike the
                                // quoted-tweets branch.
                                TPTwitterAPIGate(logger).call("v1.getRetweetsOfMe") {
                                    twitter.v1.getRetweetsOfMe(paging)
                                }
                            }
                        }
                        else -> throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
                    }
                }
            }
        }
    }
}
