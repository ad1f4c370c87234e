package com.fennoria.pf_bsky.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Fetches one page of posts for a Bluesky timeline pane (home, feed, list, user posts, likes,
 * bookmarks) and merges it into the shown list, in the same flow as BlueskySearchFetcher; the
 * repository picks the API by the pane type.
 */
class BlueskyFetcher(
    private val viewModel: BsTimelineViewModel,
    private val paneInfo: PaneInfo,
) {
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchAsync(
        pager: BsPager,
        scrollPosType: ScrollPosType,
        previousItems: List<ListData>,
    ) {
        try {
            val delegate = LazyColumnFetcherDelegate<FeedDefsFeedViewPost>(viewModel, previousItems)
            val result = delegate.fetchAsync(scrollPosType) { listData ->
                BlueskyTimelineRepository(logger, viewModel.lastRequestDelegate, viewModel.viewModelScope)
                    .fetchAsync(paneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, listData)
            } as MergeResult<FeedDefsFeedViewPost>
            logger.dd { "result[${result.newTweets.size}]" }
            viewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
