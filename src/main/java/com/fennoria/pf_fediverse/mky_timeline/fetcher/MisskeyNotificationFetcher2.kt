/*
 * Loads Misskey notifications into a tab's lazy-column list. LazyColumnFetcherDelegate runs the
 * fetch in the given direction and passes its current list to a callback, which asks a
 * MisskeyNotificationRepository for data using the pane, pager and tab account. Afterwards the
 * count of new items is logged and the deletable-records checker is started. Any Throwable goes to
 * the pager view model's handler.
 */
package com.fennoria.pf_fediverse.mky_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MisskeyNotificationRepository
import misskey4j.entity.Notification as MkyNotification
import org.koin.core.component.KoinComponent

class MisskeyNotificationFetcher2(private val tabContentViewModel: TabContentViewModel) : KoinComponent {
    private val pagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger
    private val paneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(
        pager: MkyPager,
        fetchDirection: ScrollPosType,
        list: List<ListData>
    ) {
        try {
            val delegate = LazyColumnFetcherDelegate<MkyNotification>(tabContentViewModel, list)
            // The repository is built inside the callback, so each time the delegate calls it a
            // new one is made with the tab's last-request delegate and view-model scope.
            val result = delegate.fetchAsync(fetchDirection) { currentList ->
                val timelineRepository = MisskeyNotificationRepository(
                    logger,
                    tabContentViewModel.lastRequestDelegate,
                    tabContentViewModel.viewModelScope
                )
                timelineRepository.fetchAsync(
                    paneInfo,
                    pager,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    currentList
                )
            }
            logger.dd { "result[${result.newTweets.size}]" }

            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
