/*
 * Runs a Mastodon status search for a tab through the same delegate flow as the notification
 * fetcher. fetchAsync gives a MastodonSearchRepository, built inside the delegate's lambda, the
 * query text and only the pager's range rather than the whole pager. A successful fetch is logged
 * and then starts the deletable-records checker.
 */
package com.fennoria.pf_fediverse.mst_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MastodonSearchRepository
import org.koin.core.component.KoinComponent
import torvanix.api.entity.Status

class MastodonSearchFetcher(
    private val tabContentViewModel: TabContentViewModel
) : KoinComponent {
    private val pagerFragmentViewModel: PagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger
    /**
     * Logger and pane info are captured once at construction, whereas tabAccountIdWIN is read from
     * the view model on each fetch.
     */
    private val mPaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(
        queryText: String,
        pager: MstPager,
        direction: ScrollPosType,
        list: List<ListData>,
    ) {
        try {
            val result = LazyColumnFetcherDelegate<Status>(tabContentViewModel, list).fetchAsync(direction) { list ->
                MastodonSearchRepository(logger, tabContentViewModel.lastRequestDelegate, tabContentViewModel.viewModelScope).fetchAsync(
                    mPaneInfo,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    queryText,
                    pager.range,
                    list as MutableList<ListData>
                )
            }
            logger.dd { "result[${result.newTweets.size}]" }
            // This is reached only when the delegate returns normally; if anything throws, control
            // jumps to handleException and the checker is not started.
            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
