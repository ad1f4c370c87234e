package com.fennoria.pf_bsky.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Loads one page of a Bluesky post pane (home, list, feed, user posts, media, likes, bookmarks)
 * through the shared lazy-column delegate; the repository picks the endpoint from the pane type.
 */
class BlueskyFetcher(
    private val viewModel: TabContentViewModel,
    private val paneInfo: PaneInfo = viewModel.pagerFragmentViewModel.paneInfo,
) : KoinComponent {

    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchAsync(pager: BsPager, scrollPosType: ScrollPosType, previousItems: List<ListData>) {
        try {
            val delegate = LazyColumnFetcherDelegate<FeedDefsFeedViewPost>(viewModel, previousItems)
            // A new repository per call, tied to the view model scope, so requests stop with the tab.
            val result = delegate.fetchAsync(scrollPosType) { listData ->
                val repo = BlueskyTimelineRepository(
                    logger,
                    viewModel.lastRequestDelegate,
                    viewModel.viewModelScope
                )
                repo.fetchAsync(
                    paneInfo,
                    pager,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    listData
                )
            } as MergeResult<FeedDefsFeedViewPost>

            logger.dd { "result[${result.newTweets.size}]" }

            // Only after a fetch that did not throw.
            viewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
