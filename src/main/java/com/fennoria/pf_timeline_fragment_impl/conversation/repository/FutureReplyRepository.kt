/*
 * Finds replies posted after the status `mStatusId` for the conversation screen. `fetchAsync` runs
 * on IO and picks one of two paths. If config enables it and a conversation_id can be fetched, it
 * searches that conversation for statuses to or from the author. Otherwise it runs a "to:" search
 * and a user-timeline fetch in parallel, indexes both by in-reply-to id, and walks the reply
 * chains down from the origin. Both paths need the origin status, with its user, in
 * `DBCache.SStatusCache`, and return null without it. Every request goes through
 * `lastTwitterRequestDelegate`.
 */
package com.fennoria.pf_timeline_fragment_impl.conversation.repository

import android.content.Context
import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.db_api.DBCache
import com.fennoria.pf_timeline_fragment_impl.conversation.ConversationTimelineFragment
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.RemoteConfigRestrictionUtil
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.headingText
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import twitter4j.Paging
import twitter4j.Query
import twitter4j.QueryResult
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.User
import twitter4j.getV2

/**
 * 未来の返信検索処理を提供するレポジトリ
 */
class FutureReplyRepository(
    private val f: ConversationTimelineFragment,
    private val mStatusId: Long
) {
    /**
     * These are read once from the fragment at construction. Because `requireContext` throws when
     * the fragment is not attached, the repository must be created while the fragment is attached.
     */
    private val logger: MyLogger = f.logger
    private val context: Context = f.requireContext()
    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate =
        f.pagerFragmentViewModel.lastTwitterRequestDelegate

    /**
     * Depth-first walk that prepends each child to `tweets` and then its descendants, so
     * descendants end up before their parent. For example, with {origin: [A, B], A: [C]}, B is
     * inserted first, then A, then C, giving [C, A, B]. `level` is used only for logging.
     */
    private fun addTweetsRecursive(
        tweets: ArrayList<Status>,
        conversationMap: HashMap<Long, ArrayList<Status>>,
        statusId: Long,
        level: Int
    ) {
        logger.dd("[$level] [$statusId]")
        // A status that nobody replied to ends this branch of the walk.
        val list = conversationMap[statusId] ?: return
        for (i in list.indices.reversed()) {
            val status = list[i]
            tweets.add(0, status)

            if (conversationMap.containsKey(status.id)) {
                addTweetsRecursive(tweets, conversationMap, status.id, level + 1)
            }
        }
    }

    /**
     * ツイートのconversation_idを取得する
     */
    private fun getConversationId(tweetId: Long, twitter: Twitter): Long? {
        // Requests only this one tweet through the v2 API with the conversation_id field. An empty
        // response or a `TwitterException` yields null, which `fetchAsync` treats as the cue to
        // fall back to the search and timeline path.
        try {
            val tweetsResponse = lastTwitterRequestDelegate.withProfile(null, "getTweets") {
                twitter.v2.getTweets(
                    longArrayOf(tweetId),
                    null,
                    null,
                    null,
                    "conversation_id",
                    null,
                    ""
                )
            }
            if (tweetsResponse.tweets.isEmpty()) {
                logger.ww("conversation_id 取得失敗(ツイートなし)")
                return null
            }
            val tweet = tweetsResponse.tweets[0]
            return tweet.conversationId
        } catch (e: TwitterException) {
            logger.ee(e)
            return null
        }
    }

    /**
     * Fallback path that rebuilds the reply tree from two sources. The search finds replies to the
     * author, and the author's own timeline catches the author's replies within the thread.
     */
    private suspend fun getFutureReplyStatuses(twitter: Twitter): ArrayList<Status>? {
        val tweetCache = DBCache.SStatusCache
        val originalStatus = tweetCache.get(mStatusId) ?: run {
            // 対象ツイートが見つからない場合はクエリできない
            logger.ww("cannot get original status[$mStatusId]")
            return null
        }
        val originalUser = originalStatus.user ?: run {
            logger.ww("user 取得失敗[$mStatusId]")
            return null
        }

        // 当該ユーザ宛のツイート検索と当該ユーザのタイムライン取得を並行して行う
        val t0 = System.currentTimeMillis()
        // `coroutineScope` waits for both requests. If either one throws, the other is cancelled
        // and the exception propagates to `fetchAsync`.
        val (result, userTimeline) = coroutineScope {
            val deffer1 = async(Dispatchers.IO) {
                queryWithScreenName(originalUser, twitter)
            }

            // Page 1 with 30 statuses. `sinceId` limits the timeline to statuses newer than the
            // origin.
            val paging = Paging(1, 30).also {
                it.sinceId = mStatusId
            }
            val deffer2 = async(Dispatchers.IO) {
                // The restriction check runs before the timeline request. If it throws, the
                // exception leaves `coroutineScope` like a failed request would.
                RemoteConfigRestrictionUtil.throwIfUserTimelineRestricted(
                    logger,
                    f.tabAccountId
                )
                lastTwitterRequestDelegate.withProfile(null, "getUserTimeline") {
                    twitter.getUserTimeline(originalUser.id, paging)
                }
            }

            deffer1.await() to deffer2.await()
        }
        logger.ddWithElapsedTime(
            "検索結果[${result.count}], ユーザーTL[${userTimeline.size}], [{elapsed}ms]",
            t0
        )

        val t1 = System.currentTimeMillis()
        // Maps a parent status id to the replies made to it. Search results are added first, then
        // timeline statuses, so within one parent the search hits come before the timeline hits.
        val inReplyToStatusIdMap = HashMap<Long, ArrayList<Status>>()
        logger.dd("検索結果: ${result.tweets.size}")
        result.tweets.forEach { status ->
            val inReplyToStatusId = status.inReplyToStatusId
            logger.dd(" [${status.id}] (@${status.user?.screenName}) reply to [$inReplyToStatusId]")
            // Statuses whose `inReplyToStatusId` is not positive are not replies and are left out
            // of the map.
            if (inReplyToStatusId > 0) {
                val statuses =
                    inReplyToStatusIdMap.getOrPut(inReplyToStatusId) { ArrayList() }
                statuses.add(status)
            }
        }

        logger.dd("ユーザーTL: ${userTimeline.size}")
        userTimeline.forEach { status ->
            val inReplyToStatusId = status.inReplyToStatusId
            if (inReplyToStatusId > 0) {
                val statuses =
                    inReplyToStatusIdMap.getOrPut(inReplyToStatusId) { ArrayList() }
                statuses.add(status)
            }
        }
        logger.ddWithElapsedTime("inReplyToStatusId map[${inReplyToStatusIdMap.size}] elapsed[{elapsed}ms]", t1)

        // 未来の返信のみ抽出し、リプライ関係であることを確認しつつ未来へ探索
        val tweets = ArrayList<Status>()
        // Starting from `mStatusId` keeps only the chains that lead back to the origin. Replies in
        // the map that belong to other threads are never reached.
        addTweetsRecursive(tweets, inReplyToStatusIdMap, mStatusId, 0)
        logger.ddWithElapsedTime("未来返信の探索結果[${tweets.size}] elapsed[{elapsed}ms]", t1)
        return tweets
    }

    /**
     * Conversation path. It relies on the search to select the thread, then trims the result by
     * id.
     */
    private suspend fun getFutureReplyStatusesByConversationId(twitter: Twitter, conversationId: Long): ArrayList<Status>? {
        val tweetCache = DBCache.SStatusCache
        val originalStatus = tweetCache.get(mStatusId) ?: run {
            // 対象ツイートが見つからない場合はクエリできない
            logger.ww("cannot get original status[$mStatusId]")
            return null
        }
        val originalUser = originalStatus.user ?: run {
            logger.ww("user 取得失敗[$mStatusId]")
            return null
        }

        val t0 = System.currentTimeMillis()
        val result = withContext(Dispatchers.IO) {
            queryWithConversationId(twitter, originalUser, conversationId)
        }
        logger.ddWithElapsedTime("検索結果[${result.count}], [{elapsed}ms]", t0)

        val t1 = System.currentTimeMillis()
        val tweets = ArrayList<Status>()
        logger.dd("検索結果: ${result.tweets.size}, targetTweet=${originalStatus.tweetDumpText()}")
        result.tweets.forEach { status ->
            // 原点より古いツイートは除外
            if (status.id < mStatusId) {
                logger.dd("skip: ${status.id} ${status.tweetDumpText()}")
            } else {
                tweets.add(status)
            }
        }
        logger.ddWithElapsedTime("未来返信の探索結果[${tweets.size}] elapsed[{elapsed}ms]", t1)
        return tweets
    }

    private fun queryWithConversationId(
        twitter: Twitter,
        user: User,
        conversationId: Long
    ): QueryResult {
        // The OR terms are grouped so that the conversation_id term applies to both. The search
        // covers both replies to the author and the author's own statuses in the conversation.
        val queryString = "conversation_id:${conversationId} (to:${user.screenName} OR from:${user.screenName})"
        val query = Query(queryString)
        // The result size is capped by the remote config value. Replies beyond the cap are not
        // found, because no further pages are requested.
        query.count = TPConfig.conversationSearchCount.value
        logger.dd("query[$queryString] [${query.count}]")
        return lastTwitterRequestDelegate.withProfileRateLimit(null, "search") {
            twitter.search(query)
        }
    }

    /**
     * The "to:" search is not limited to one conversation. Chain filtering happens later in
     * `addTweetsRecursive`.
     */
    private fun queryWithScreenName(originalUser: User, twitter: Twitter): QueryResult {
        val query = Query("to:${originalUser.screenName}")
        query.count = TPConfig.conversationSearchCount.value
        logger.dd("query[${query.query}] [${query.count}]")
        return lastTwitterRequestDelegate.withProfileRateLimit(null, "search") {
            twitter.search(query)
        }
    }

    /**
     * Used only in debug logs. It shows the creation date and the first 20 characters of the
     * heading text.
     */
    private fun Status.tweetDumpText(): String {
        return "(${TPDateTimeUtil.formatDateText(context, this.createdAt)}) [${this.headingText(20)}]"
    }

    /**
     * Returns null when the origin is missing or a `TwitterException` escapes; otherwise it
     * returns the possibly empty list of replies.
     */
    suspend fun fetchAsync(): ArrayList<Status>? {
        return withContext(Dispatchers.IO) {
            try {
                val twitter = Twitter4JUtil.getTwitterInstance(f.tabAccountId)
                // When the flag is off, the conversation_id request is skipped entirely.
                if (TPConfig.useConversationIdForConversationSearch.value) {
                    val conversationId = getConversationId(mStatusId, twitter)
                    if (conversationId != null) {
                        logger.dd("conversation_id 方式で取得する")
                        getFutureReplyStatusesByConversationId(twitter, conversationId)
                    } else {
                        logger.ww("conversation_id が取得できないので fallback")
                        getFutureReplyStatuses(twitter)
                    }
                } else {
                    logger.dd("旧方式で検索する")
                    getFutureReplyStatuses(twitter)
                }

            } catch (e: TwitterException) {
                logger.e(e)
                // The error toast or dialog is shown on the main thread, because this block runs
                // on IO.
                withContext(Dispatchers.Main) {
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
                }
                null
            }
        }
    }
}
