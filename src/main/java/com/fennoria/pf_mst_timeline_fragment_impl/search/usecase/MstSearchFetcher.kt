/*
 * Fetches one page of search results for a search timeline fragment and applies it to the shown
 * list. fetchAsync snapshots the current status list and runs the repository fetch inside
 * FragmentCoroutineUtil.networkLoading. After the fetch it records the load time, stops the
 * refresh indicator, reads the scroll position and passes the fetched and old data to
 * MergedDataReflector. An error thrown at any step goes to showCommonErrorMessageIfFragmentAlive.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.search.usecase

import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_mst_timeline_fragment_impl.search.MstSearchTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.reflector.MergedDataReflector
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.timeline_repository.repository.MstSearchRepository
import torvanix.api.Range
import java.util.LinkedList

class MstSearchFetcher(
    private val f: MstSearchTimelineFragment,
    private val scrollPosAfterFetch: ScrollPosAfterFetch
) {
    /**
     * These are read from the fragment once, at construction, so every later call uses the
     * instances the fragment held then.
     */
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = f.pagerFragmentViewModel
    private val viewModel: TimelineFragmentViewModelImpl = f.viewModel
    private val mainActivityViewModel: MainActivityViewModelImpl = f.mainActivityViewModel
    private val logger = f.logger

    suspend fun fetchAsync(queryText: String, range: Range) {
        try {
            // The copy is taken before loading, so the repository and the reflector both get the
            // list as it stood before the request.
            val oldData = LinkedList(viewModel.mStatusList)
            val fetched = FragmentCoroutineUtil.networkLoading(f) {
                val mstSearchRepository =
                    MstSearchRepository(logger, pagerFragmentViewModel.lastMastodonRequestDelegate)
                mstSearchRepository.fetchAsync(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    queryText,
                    range,
                    oldData
                )
            }

            logger.dd("done, start after logic")

            pagerFragmentViewModel.setLastLoadedTime()

            f.setSwipeRefreshLayoutRefreshing(false)

            // 先頭表示位置を確認
            val scrollInfo = f.mRecyclerViewPresenter.getScrollInfo()
            logger.dd("getScrollInfo[$scrollInfo]")

            MergedDataReflector(f, scrollPosAfterFetch).reflectMergedDataToList(fetched, oldData, scrollInfo)

            mainActivityViewModel.unreadCountUpdated()

            f.mRecyclerViewPresenter.requestFocus()


            // The reply loader is only started when the main view model reports the home state.
            if (mainActivityViewModel.isHome()) {
                pagerFragmentViewModel.startNewReplyTopDataLoaderIfTimeHasElapsed(
                    mainActivityViewModel, f.requireContext()
                )
            }
        } catch (ex: Throwable) {
            // A failure skips every step after the failing one, including the merge.
            FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, ex)
        }
    }
}
