/*
 * Fetches the given account's newest Bluesky posts, replies included, as a single list of feed
 * items. The request is built inside the lambda passed to Bsky4JUtil2.executeWithAutoRefresh,
 * which supplies the client, and it runs on the IO dispatcher.
 */
package com.fennoria.core_bsky.usecase

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetAuthorFeedRequest
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Blueskyの自分の最新投稿を取得するユースケース
 */
class BsFetchMyRecentPostsUseCase(
    private val logger: MyLogger = MyLogger("BsFetchMyRecentPostsUseCase"),
) {
    /**
     * 指定アカウントの最新投稿を取得
     * @param win 投稿取得対象のアカウント
     * @param limit 取得件数
     * @return 最新投稿リスト
     */
    suspend fun execute(
        win: AccountIdWIN,
        limit: Int = 30,
    ): List<FeedDefsFeedViewPost> =
        withContext(Dispatchers.IO) {
            val response =
                Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
                    val service = client.bluesky
                    val request = FeedGetAuthorFeedRequest(client.authProvider)
                    // The actor is the account's own id, so the author feed read is the caller's
                    // own timeline.
                    request.actor = win.accountId.rawValue
                    request.limit = limit
                    // A null cursor starts from the newest page; only this one page is requested.
                    request.cursor = null
                    // PostsWithReplies returns replies as well as top-level posts.
                    request.filter = FeedGetAuthorFeedRequest.Filter.PostsWithReplies
                    service.feed().getAuthorFeed(request)
                }

            // Only the feed list is returned and the response cursor is dropped, so a caller
            // cannot page further back through this method.
            response.data.feed
        }
}
