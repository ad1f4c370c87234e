/*
 * Runs one Misskey search request for a timeline fragment and merges the results into its list. It
 * snapshots the current list and passes that snapshot and the pager to MisskeySearchRepository. It
 * then records the load time, stops the refresh indicator, captures scroll state, and merges the
 * data. If any step throws, the rest is skipped and the error goes to the pager view model.
 */
package com.fennoria.pf_fediverse.mky_search.usecase

import androidx.lifecycle.viewModelScope
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.pf_legacy_timeline.reflector.MergedDataReflector
import com.fennoria.timeline_repository_fediverse.repository.MisskeySearchRepository
import java.util.LinkedList

class MkySearchFetcher(
    private val f: MkyTimelineFragment,
    private val scrollPosType: ScrollPosType,
) {
    /**
     * These view models and the logger are read from the fragment once, at construction.
     */
    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val viewModel = f.viewModel
    private val mainActivityViewModel = f.mainActivityViewModel
    private val logger = f.logger

    suspend fun fetchAsync(queryText: String?, pager: MkyPager?) {
        runCatching {
            // The copy is the baseline for both the repository and the merge, so later changes to
            // mStatusList do not affect them.
            val dataOld = LinkedList(viewModel.mStatusList)
            val dataNew = FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                MisskeySearchRepository(
                    logger,
                    pagerFragmentViewModel.lastMisskeyRequestDelegate,
                    pagerFragmentViewModel.viewModelScope
                ).fetchAsync(
                    pagerFragmentViewModel.paneInfo,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    queryText,
                    pager,
                    dataOld
                )
            }
            logger.dd { "done, start after logic" }

            // 更新日時記録
            pagerFragmentViewModel.setLastLoadedTime()

            // Only the success path clears the refresh indicator.
            f.setSwipeRefreshLayoutRefreshing(false)

            // Scroll state is read before the merge so the reflector can keep the user's position.
            val scrollInfo = f.mRecyclerViewPresenter.getScrollInfo()
            logger.dd { "getScrollInfo[$scrollInfo]" }

            // データ更新
            MergedDataReflector(f, viewModel, scrollPosType)
                .reflectMergedDataToList(dataNew, dataOld, scrollInfo)

            mainActivityViewModel.unreadCountUpdated()

            f.mRecyclerViewPresenter.requestFocus()
        }.onFailure {
            // Exceptions from the network call, the merge or the UI steps all end here.
            f.pagerFragmentViewModel.handleException(it)
        }
    }
}
