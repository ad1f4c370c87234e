/*
 * Fetches the posts and feed generators that like and repost notifications point to, stores them
 * in BlueskyDBCache and redraws the tab. Notification list items are narrowed to Bluesky
 * notifications. Their like or repost subjects are sorted by URI into post and feed-generator
 * lists, skipping any already cached, and each list is fetched in batches of 20 on the network
 * context. A companion map shared by every instance of this class records when each URI was last
 * requested, so the same URI is not requested again within 600 seconds.
 */
package com.fennoria.pf_bsky.timeline.fetcher

import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsNotificationReasonType
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.notification
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.Stats
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorsRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsRequest
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BlueskyPostsInNotificationFetcher(
    private val tabContentViewModel: TabContentViewModel,
) : KoinComponent {

    companion object {
        /**
         * The window is in seconds but compared against millisecond timestamps, so it is
         * multiplied by 1000, giving 600,000 ms.
         */
        private const val LIMIT_SEC = 600L // 10m
        /**
         * Maps each URI to the epoch milliseconds of its last request. It is only read and written
         * inside the synchronized block in removeRecentRequestedUris.
         */
        private val recentRequestedUriMap: MutableMap<String, Long> = mutableMapOf()
    }

    private val pagerFragmentViewModel: PagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger

    /**
     * Items that are not BsNotificationListData, or that have a null notification, are dropped. An
     * empty result leads to no network call.
     */
    suspend fun loadPostsInNotifications(items: List<ListData>) {
        // NotificationListData -> NotificationListNotificationsNotification
        val notifications = items.mapNotNull { item ->
            val listData = item as? BsNotificationListData
            val notification = listData?.let { listData.notification } ?: return@mapNotNull null
            notification
        }

        loadPostsInNotificationsIn(notifications)
    }

    private suspend fun loadPostsInNotificationsIn(notifications: List<NotificationListNotificationsNotification>) {
        // The exception is logged and then rethrown, so the caller still sees the failure.
        CoroutineUtil2.withNetworkContext {
            try {
                startToLoadPostsInNotificationsIn(notifications)
            } catch (e: Exception) {
                logger.ee(e)
                throw e
            }
        }
    }

    private suspend fun startToLoadPostsInNotificationsIn(notifications: List<NotificationListNotificationsNotification>) {
        val postUris = mutableListOf<String>()
        val feedUris = mutableListOf<String>()

        notifications.forEach { notification ->
            val reason = notification.reason
            val record = notification.record
            // Only like and repost reasons, including their via-repost forms, yield a subject
            // reference. Every other reason gives null and is skipped.
            val ref = when (reason) {
                BsNotificationReasonType.LikeViaRepost.value,
                BsNotificationReasonType.Like.value -> {
                    record?.asFeedLike?.subject
                }
                BsNotificationReasonType.RepostViaRepost.value,
                BsNotificationReasonType.Repost.value -> {
                    record?.asFeedRepost?.subject
                }
                else -> {
                    null
                }
            }
            // Only targets that are not cached yet
            val uriToAdd = if (ref == null) {
                null
            } else if (BlueskyDBCache.sBsCidToPostCache[ref.cid] == null &&
                BlueskyDBCache.sBsUriToFeedGeneratorCache[ref.uri] == null
            ) {
                // A reference is kept only when neither the post cache, keyed by cid, nor the
                // feed-generator cache, keyed by URI, already holds it. It could be either kind,
                // so both caches are checked.
                ref.uri
            } else {
                null
            }
            // The kind is chosen by the collection name inside the URI; for example, a URI
            // containing app.bsky.feed.post goes to postUris. A URI matching neither is dropped.
            if (uriToAdd?.contains("app.bsky.feed.post") == true) {
                postUris += uriToAdd
            } else if (uriToAdd?.contains("app.bsky.feed.generator") == true) {
                feedUris += uriToAdd
            }
        }
        // Posts are fully loaded before feeds start, because each call suspends until all of its
        // batches finish.
        if (postUris.isNotEmpty()) {
            loadPosts(postUris)
        }

        if (feedUris.isNotEmpty()) {
            loadFeeds(feedUris)
        }
    }


    private suspend fun loadFeeds(feedUris: MutableList<String>) {
        // The log shows the count before and after removing duplicates and recently requested
        // URIs.
        val targetUris = removeRecentRequestedUris(feedUris)
        logger.dd { "補完対象のフィード: feedUris: " + feedUris.size + " -> " + targetUris.size }

        // Batches run one after another; for example, 45 URIs give requests of 20, 20 and 5.
        targetUris.chunked(20).forEach { subFeedUris ->
            Stats.useNetworkConnection {
                logger.dd { accountLogMessage() }

                val delegate = LastBlueskyRequestDelegate(logger)
                delegate.withProfile("/b/getFeedGenerators", "getFeedGenerators") {

                    Bsky4JUtil2.executeWithAutoRefresh(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        logger,
                    ) { bsky ->
                        val response = bsky.bluesky.feed().getFeedGenerators(
                            FeedGetFeedGeneratorsRequest(bsky.authProvider).also {
                                it.feeds = subFeedUris
                            }
                        )
                        val feedGenerators = response.data.feeds
                        logger.dd { feedsLoadedMessage(feedGenerators) }
                        // Generators without a URI cannot be keyed, so they are not cached.
                        feedGenerators.forEach { feedGenerator ->
                            feedGenerator.uri?.let { uri ->
                                BlueskyDBCache.sBsUriToFeedGeneratorCache.put(uri, feedGenerator)
                            }
                        }
                        // Redrawing after each batch lets earlier results appear before later
                        // batches finish.
                        tabContentViewModel.redraw()
                    }
                }
            }
        }
    }

    private suspend fun loadPosts(postUris: MutableList<String>) {
        val targetUris = removeRecentRequestedUris(postUris)
        logger.dd { "補完対象のポスト: postUris: " + postUris.size + " -> " + targetUris.size }

        // 補完用に投稿を取得
        targetUris.chunked(20).forEach { subPostUris ->

            Stats.useNetworkConnection {
                logger.dd { accountLogMessage() }

                val delegate = LastBlueskyRequestDelegate(logger)
                delegate.withProfile("/b/getPosts", "getPosts") {

                    Bsky4JUtil2.executeWithAutoRefresh(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        logger,
                    ) { bsky ->
                        val response = bsky.bluesky.feed().getPosts(
                            FeedGetPostsRequest(bsky.authProvider).also {
                                it.uris = subPostUris
                            }
                        )
                        val posts = response.data.posts
                        logger.dd { postsLoadedMessage(posts) }
                        // Posts are keyed by cid, matching the lookup by ref.cid when the targets
                        // are chosen.
                        posts.forEach { post ->
                            post.cid?.let { cid ->
                                BlueskyDBCache.sBsCidToPostCache.put(cid, post)
                            }
                        }
                        tabContentViewModel.redraw()
                    }
                }
            }
        }
    }

    // 直前にリクエスト済みの場合は除外する
    private fun removeRecentRequestedUris(postUris: List<String>): MutableList<String> {
        // Duplicates are removed while keeping first-occurrence order.
        val targetUris = postUris.toSet().toList()
        // Reading the time once gives every URI in this call the same timestamp.
        val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
        val updatedUris = mutableListOf<String>()
        synchronized(recentRequestedUriMap) { targetUris.forEach { uri ->
            val previousRequestMs = recentRequestedUriMap[uri]
            // The boundary is inclusive. A previous request 300,000 ms ago is skipped, while one
            // 600,001 ms ago is requested again.
            if (previousRequestMs != null && now - previousRequestMs <= LIMIT_SEC * 1000) {
                // 直前リクエストからLIMIT_SEC秒以内の場合は除外するので、更新しない
                logger.dd { removedRecentUriMessage(uri, now, previousRequestMs) }
                // A skipped URI keeps its old timestamp, so the window always runs from the last
                // request actually made.
                return@forEach // continue
            }

            // 今回リクエストの対象とする
            recentRequestedUriMap[uri] = now
            updatedUris += uri
        } }
        return updatedUris
    }

    private fun accountLogMessage(): String {
        // If no screen name is available, the message shows @null.
        val screenName = pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName
        val accountId = pagerFragmentViewModel.tabAccountIdWIN.accountId
        return "screenName[@$screenName], accountId[$accountId]"
    }

    private fun removedRecentUriMessage(uri: String, now: Long, previousRequestMs: Long): String {
        // The elapsed time is truncated to whole seconds; for example, 125,900 ms is shown as 125.
        return "直近リクエストからN秒以内なので除外する: " + uri + ", " + "elapsed[${(now - previousRequestMs) / 1000}秒]"
    }

    private fun postsLoadedMessage(posts: List<FeedDefsPostView?>): String {
        return "loaded posts: " + posts.size
    }

    private fun feedsLoadedMessage(feedGenerators: List<FeedDefsGeneratorView?>): String {
        // The cids are joined with the default ", " separator, and null entries print as null.
        return "loaded feeds: " + feedGenerators.size + "件 : " + feedGenerators.joinToString { feedGenerator -> "${feedGenerator?.cid}" }
    }
}
