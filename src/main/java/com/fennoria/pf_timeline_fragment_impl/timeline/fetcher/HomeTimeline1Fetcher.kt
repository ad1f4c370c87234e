/*
 * Fetches the home timeline through SimpleFetcherDelegate with a HomeTimeline1Repository, then
 * sends new tweet ids and, on the home screen, starts the reply and DM loaders before starting the
 * deletable-records checker. Only TW_HOME_TIMELINE panes are accepted. Any other type throws
 * IllegalStateException outside the try, so it reaches the caller, while fetch errors are shown as
 * a common error message.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_repository.repository.HomeTimeline1Repository
import twitter4j.Paging

class HomeTimeline1Fetcher(private val f: TimelineFragment) {
    /**
     * Pane type and info are read from the view model once, when the fetcher is built.
     */
    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val paneType = pagerFragmentViewModel.paneType
    private val paneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(paging: Paging, fetch: ScrollPosAfterFetch) {
        if (paneType == PaneType.TW_HOME_TIMELINE) {
            try {
                // The repository is built inside the callback, so each fetch creates one that
                // fills the ListData given by the delegate.
                val result = SimpleFetcherDelegate(f).fetchAsync(fetch, ListData.Type.TW_PAGER
                ) { listData ->
                    val repository = HomeTimeline1Repository(pagerFragmentViewModel.logger, pagerFragmentViewModel.lastTwitterRequestDelegate, pagerFragmentViewModel.viewModelScope)
                    repository.fetchAsync(paneInfo, paging, pagerFragmentViewModel.tabAccountIdWIN.accountId, listData)
                }

                pagerFragmentViewModel.sendNewComplementTweetIdsEvent(result.newTweets)
                if (f.mainActivityViewModel.isHome()) {
                    pagerFragmentViewModel.startNewReplyTopDataLoaderIfTimeHasElapsed(f.mainActivityViewModel, f.requireContext())
                    pagerFragmentViewModel.startNewDMTopDataLoaderIfTimeHasElapsed(f.mainActivityViewModel, f.requireContext())
                }
                f.startDeletableTabRecordsChecker(paneInfo.tabKey)
            } catch (e: Throwable) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
            }
        } else {
            throw IllegalStateException("illegal pane type: $paneType")
        }
    }
}
