/*
 * Builds the ordered feed list for one account tab: pinned feeds first, then saved feeds that are
 * not also pinned. Generator data comes from a repository created for each call. That repository's
 * before-API-call hook runs the caller's callback, pauses, and records that a network call
 * happened. If no call happened, preferences are loaded explicitly so that the pinned and saved
 * name lists are filled. Feeds are matched by uri, and a name with no matching feed is skipped.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_bsky.BsFeed
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView

internal class LoadFeedGeneratorsUseCase(
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    suspend fun loadFeedGenerators(
        forceRefresh: Boolean,
        onBeforeAPICall: suspend () -> Unit,
    ): List<BsFeed> {
        logger.dd { "start" }
        val repository = BsFileFeedGeneratorsRepository(tabAccountIdWIN, logger)
        // Set only inside the listener, so it stays false when loadAsync finishes without calling
        // the API.
        var apiRequested = false
        repository.setBeforeAPICallListener {
            // APIコール前の処理を実行
            onBeforeAPICall()

            logger.dd { "delay start" }

            // データ取得前に小休止
            delay(300)

            logger.dd { "delay done" }
            apiRequested = true
        }
        val generators = repository.loadAsync(forceRefresh)

        // フィードリストを取得
        val feeds = generators.feeds

        // API呼び出しされていなければ、ピン留め・保存フィードは取得されていないので、明示的に取得する
        if (!apiRequested) {
            repository.loadPreferences(forceRefresh)
        }

        val savedFeeds = repository.savedFeedNames
        val pinnedFeeds = repository.pinnedFeedNames
        logger.dd { "pinned[${pinnedFeeds?.size}], saved[${savedFeeds?.size}]" }

        val result = mutableListOf<BsFeed>()

        // uri → フィードのマップから、ピン留め → 保存(ピン留め以外)の順に並べる
        val feedsMap = feeds.associateBy { it.uri }
        pinnedFeeds?.forEach { pinnedFeedName ->
            feedsMap[pinnedFeedName]?.let {
                // The feed's cid is asserted non-null here, so a feed without a cid throws instead
                // of being skipped.
                result.add(BsFeed(it.cid!!, it, BsFeed.Type.Pinned))
            }
        }
        // With pinned [a, b] and saved [b, c], the result is a and b as Pinned, then c as Saved. A
        // null pinned list excludes nothing.
        savedFeeds?.filterNot { (pinnedFeeds ?: emptyList()).contains(it) }?.forEach { savedFeedName ->
            feedsMap[savedFeedName]?.let {
                result.add(BsFeed(it.cid!!, it, BsFeed.Type.Saved))
            }
        }
        return result
    }
}
