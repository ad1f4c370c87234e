/*
 * Runs a Misskey search for queryText and merges the hits into a tab's lazy-column list. It takes
 * the same steps as the notification fetcher: LazyColumnFetcherDelegate drives the fetch in the
 * given direction, and a MisskeySearchRepository is built inside its callback. Then the new-item
 * count is logged and the deletable-records checker is started, with any Throwable sent to the
 * pager view model.
 */
package com.fennoria.pf_fediverse.mky_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MisskeySearchRepository
import org.koin.core.component.KoinComponent

class MisskeySearchFetcher2(private val tabContentViewModel: TabContentViewModel) : KoinComponent {
    private val pagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger
    private val paneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(
        queryText: String,
        pager: MkyPager,
        fetchDirection: ScrollPosType,
        list: List<ListData>
    ) {
        try {
            // The delegate is typed over Any?, so the callback casts currentList to
            // MutableList<ListData> for the repository and casts its result back to
            // MergeResult<Any?> to match.
            val delegate = LazyColumnFetcherDelegate<Any?>(tabContentViewModel, list)
            val result = delegate.fetchAsync(fetchDirection) { currentList ->
                val timelineRepository = MisskeySearchRepository(
                    logger,
                    tabContentViewModel.lastRequestDelegate,
                    tabContentViewModel.viewModelScope
                )
                timelineRepository.fetchAsync(
                    paneInfo,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    queryText,
                    pager,
                    currentList as MutableList<ListData>
                ) as MergeResult<Any?>
            }
            logger.dd { "result[${result.newTweets.size}]" }

            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
