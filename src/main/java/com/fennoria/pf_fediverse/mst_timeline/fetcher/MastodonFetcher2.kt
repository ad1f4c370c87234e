/*
 * Loads a page of Mastodon statuses into a tab's lazy column for the pane given at construction.
 * Two pane types are checked first. User toot and pinned toot panes stop early when treatMutedUser
 * returns true. Local timeline panes whose instance lacks a local timeline get a single label row
 * instead of data. All other cases follow the same path: a LazyColumnFetcherDelegate call wrapping
 * MastodonTimelineRepository, then a log of the new item count, then the deletable-record checker.
 * Any throw goes to the pager view model.
 */
package com.fennoria.pf_fediverse.mst_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.pf_fediverse.mst.newMstInstanceCompatChecker
import com.fennoria.pf_fediverse.mst_timeline.usecase.UserTootsUtil
import com.fennoria.timeline_repository_fediverse.repository.MastodonTimelineRepository
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import resources.Res
import resources.mst_instance_no_local
import torvanix.api.entity.Status

class MastodonFetcher2(
    private val tabContentViewModel: TabContentViewModel,
    private val mPaneInfo: PaneInfo,
) : KoinComponent {
    private val pagerFragmentViewModel: PagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger

    suspend fun fetchAsync(pager: MstPager, type: ScrollPosType, oldListItems: List<ListData>) {
        try {
            if (mPaneInfo.type == PaneType.MST_USER_TOOTS ||
                mPaneInfo.type == PaneType.MST_USER_PINNED_TOOTS
            ) {
                // When this returns true, nothing is fetched and the deletable-record checker is
                // not started.
                if (UserTootsUtil(tabContentViewModel).treatMutedUser()) return
            }

            // FediBird にはローカルがないのでガードする
            if (mPaneInfo.type == PaneType.MST_LOCAL_TIMELINE) {
                val compatChecker = newMstInstanceCompatChecker(pagerFragmentViewModel)
                if (!compatChecker.hasLocalTimeline()) {
                    logger.ii("fedibird ではローカルがないのでガードする")
                    // The whole list is replaced, so any old items are dropped. Only one label row
                    // with id -1L remains, and it also keeps the string resource alongside the
                    // resolved text.
                    tabContentViewModel.replaceItems(
                        listOf(
                            SimpleLabelListData(
                                getString(Res.string.mst_instance_no_local),
                                -1L,
                                stringResource = Res.string.mst_instance_no_local,
                            ),
                        ),
                    )
                    // Returning here skips both the timeline fetch and the deletable-record
                    // checker.
                    return
                }
            }

            // As in the guard checks, mPaneInfo decides which timeline the repository loads. The
            // pager and the tab's account id pick the page and the account.
            val items = LazyColumnFetcherDelegate<Status>(tabContentViewModel, oldListItems).fetchAsync(type) {
                MastodonTimelineRepository(
                    logger = logger,
                    lastRequestDelegate = tabContentViewModel.lastRequestDelegate,
                    coroutineScope = tabContentViewModel.viewModelScope
                ).fetchAsync(mPaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, it)
            }
            logger.dd { "result[${items.newTweets.size}]" }

            // This runs only after a fetch, so neither early return starts the checker.
            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (t: Throwable) {
            pagerFragmentViewModel.handleException(t)
        }
    }
}
