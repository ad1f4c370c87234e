/*
 * Runs a Bluesky post search for one tab, passing LazyColumnFetcherDelegate the caller's list,
 * scroll type and a callback that performs the query. Each invocation of the callback builds a
 * BlueskySearchTimelineRepository from the tab's logger, lastRequestDelegate and view-model scope,
 * then searches with the query text, pane, pager, account id and list data. After a successful
 * result the deletable-record checker is started, and every throwable is handed to the pager view
 * model.
 */
package com.fennoria.pf_bsky.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.timeline_repository_bsky.repository.BlueskySearchTimelineRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BlueskySearchFetcher(private val tabContentViewModel: TabContentViewModel) : KoinComponent {
    private val pagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger
    private val mPaneInfo: PaneInfo = pagerFragmentViewModel.paneInfo

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchAsync(
        queryText: String,
        pager: BsPager,
        type: ScrollPosType,
        list: List<ListData>
    ) {
        try {
            val delegate = LazyColumnFetcherDelegate<FeedDefsFeedViewPost>(tabContentViewModel, list)
            // The repository is rebuilt per callback call, and the result is cast without a check
            // to a MergeResult of feed view posts, which is why the unchecked-cast warning is
            // suppressed.
            val result = delegate.fetchAsync(type) { listData ->
                val repo = BlueskySearchTimelineRepository(
                    logger,
                    tabContentViewModel.lastRequestDelegate,
                    tabContentViewModel.viewModelScope
                )
                repo.fetchAsync(
                    queryText,
                    mPaneInfo,
                    pager,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    listData
                )
            } as MergeResult<FeedDefsFeedViewPost>
            logger.dd { "result[${result.newTweets.size}]" }
            // Skipped when the fetch or the cast throws, since control then jumps to the catch.
            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
