/*
 * Loads Bluesky notifications for one tab by giving LazyColumnFetcherDelegate the caller's list
 * and scroll type plus a fetch callback. The callback builds a BlueskyNotificationRepository from
 * the tab's logger, lastRequestDelegate and view-model scope, then queries it with pane, pager,
 * account id and list data. On success the deletable-record checker starts, and any throwable goes
 * to the pager view model instead of reaching the caller.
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
import com.fennoria.timeline_repository_bsky.repository.BlueskyNotificationRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BlueskyNotificationFetcher(
    private val tabContentViewModel: TabContentViewModel
) : KoinComponent {

    /**
     * Logger and pane info are captured once at construction from the pager view model.
     */
    private val pagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger
    private val mPaneInfo: PaneInfo = pagerFragmentViewModel.paneInfo

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchAsync(pager: BsPager, type: ScrollPosType, list: List<ListData>) {
        try {
            val delegate = LazyColumnFetcherDelegate<NotificationListNotificationsNotification>(tabContentViewModel, list)
            // A new repository is created on each invocation of this callback by the delegate, and
            // the delegate's return value is then cast, unchecked, to a MergeResult of
            // notifications.
            val result = delegate.fetchAsync(type) { listData ->
                val repo = BlueskyNotificationRepository(
                    logger,
                    tabContentViewModel.lastRequestDelegate,
                    tabContentViewModel.viewModelScope
                )
                repo.fetchAsync(
                    mPaneInfo,
                    pager,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    listData
                )
            } as MergeResult<NotificationListNotificationsNotification>

            logger.dd { "result[${result.newTweets.size}]" }

            // Reached only if the fetch and the cast both succeed, so a failure never starts the
            // checker.
            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }
}
