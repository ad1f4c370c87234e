/*
 * Loads Mastodon notifications into a tab's lazy list for a given scroll direction. fetchAsync
 * passes the tab's current items to a LazyColumnFetcherDelegate, whose lambda queries a
 * MastodonNotificationRepository with the pane info, pager and tab account id. Afterwards the
 * number of new items is logged and the deletable-records checker is started, while any Throwable
 * is routed to the pager view model's exception handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MastodonNotificationRepository
import org.koin.core.component.KoinComponent
import torvanix.api.entity.Notification

class MastodonNotificationFetcher(
    private val tabContentViewModel: TabContentViewModel
) : KoinComponent {
    private val pagerFragmentViewModel: PagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger
    private val mPaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(
        pager: MstPager,
        direction: ScrollPosType,
        list: List<ListData>,
    ) {
        try {
            // The lambda's own list parameter shadows the outer one, so the repository gets
            // whatever list the delegate hands in, and a fresh repository is built on every
            // invocation.
            val result = LazyColumnFetcherDelegate<Notification>(tabContentViewModel, list).fetchAsync(direction) { list ->
                MastodonNotificationRepository(logger, tabContentViewModel.lastRequestDelegate, tabContentViewModel.viewModelScope).fetchAsync(
                    mPaneInfo,
                    pager,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    list
                )
            }
            logger.dd { "result[${result.newTweets.size}]" }
            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
