/*
 * Runs one paged timeline fetch through SimpleFetcherDelegate, which hands a ListData to a
 * callback that builds a ClassicTwitterRepository and fetches into it. Afterwards the new tweet
 * ids go to the pager view model. Non-reply panes may start the reply loader on the home screen,
 * while reply panes may refresh reply data themselves. On home the DM loader may also start, and
 * every completed path except a missing activity starts the deletable-records checker for the tab.
 * Any throwable is caught and shown as a common error.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.UsedPagerType
import com.fennoria.timeline_repository.repository.ClassicTwitterRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import twitter4j.Paging

class ClassicTwitterFetcher(private val f: TimelineFragment) : KoinComponent {
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl
    private val logger: MyLogger
    private val paneInfo: PaneInfo

    /**
     * Captured once at construction, so this instance keeps the fragment's view model, logger and
     * pane info from that moment.
     */
    init {
        pagerFragmentViewModel = f.pagerFragmentViewModel
        logger = f.logger
        paneInfo = f.paneInfo
    }

    suspend fun fetchAsync(paging: Paging, fetch: ScrollPosAfterFetch) {
        try {
            val result = SimpleFetcherDelegate(f).fetchAsync(fetch, ListData.Type.TW_PAGER) { listData ->
                val repository = ClassicTwitterRepository(logger, pagerFragmentViewModel.lastTwitterRequestDelegate, pagerFragmentViewModel.viewModelScope)
                repository.fetchAsync(paneInfo, paging, pagerFragmentViewModel.tabAccountIdWIN.accountId, listData)
            }

            pagerFragmentViewModel.sendNewComplementTweetIdsEvent(result.newTweets)
            // With no activity it returns after sending the ids, so no reply or DM loading and no
            // records checker run.
            val tpi = f.fennoRiaActivity ?: return
            if (paneInfo.type != PaneType.TW_REPLY) {
                if (tpi.viewModel.isHome()) {
                    pagerFragmentViewModel.startNewReplyTopDataLoaderIfTimeHasElapsed(tpi.viewModel, tpi)
                }
            } else {
                logger.dd("pager[" + result.usedPagerType + "], count[" + result.newTweetCount + "]")
                // A reply pane refreshes reply data only when the initial or following pager
                // produced at least one tweet; a count of 0 or another pager type skips it.
                if (result.usedPagerType == UsedPagerType.InitialOrFollowing && result.newTweetCount >= 1) {
                    tpi.viewModel.setReplyTopData(tpi)
                }
            }
            if (tpi.viewModel.isHome()) {
                pagerFragmentViewModel.startNewDMTopDataLoaderIfTimeHasElapsed(f.mainActivityViewModel, f.requireContext())
            }
            f.startDeletableTabRecordsChecker(paneInfo.tabKey)
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
        }
    }
}
