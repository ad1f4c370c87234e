/*
 * Runs a Mastodon search for a timeline fragment and merges the results into that fragment's
 * status list. fetchAsync copies the current list and fetches inside the pager view model's
 * network-loading wrapper. It then stops the refresh spinner, reads the scroll position and passes
 * the merged data, the copy and the scroll info to MergedDataReflector. The fragment's view models
 * and logger are read once, when the fetcher is constructed.
 */
package com.fennoria.pf_fediverse.mst_search.usecase

import androidx.lifecycle.viewModelScope

import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.pf_legacy_timeline.reflector.MergedDataReflector
import com.fennoria.timeline_repository_fediverse.repository.MastodonSearchRepository

import java.util.LinkedList

import torvanix.api.Range

class MstSearchFetcher(
    private val f: MstTimelineFragment,
    private val scrollPosType: ScrollPosType,
) {
    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val viewModel = f.viewModel
    private val mainActivityViewModel = f.mainActivityViewModel
    private val logger = f.logger

    suspend fun fetchAsync(keyword: String, range: Range) {
        try {
            // 最新リスト(最終状態)
            val oldList = LinkedList(viewModel.mStatusList)

            val mergedData = FragmentCoroutineUtil.networkLoading(pagerFragmentViewModel) {
                val mastodonSearchRepository = MastodonSearchRepository(
                    logger,
                    pagerFragmentViewModel.lastMastodonRequestDelegate,
                    pagerFragmentViewModel.viewModelScope,
                    f.requireContext(),
                )
                mastodonSearchRepository.fetchAsync(
                    pagerFragmentViewModel.paneInfo,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    keyword,
                    range,
                    oldList
                )
            }
            logger.dd { "done, start after logic" }

            // The load time is recorded only after a fetch that succeeds, because a failure jumps
            // straight to the catch.
            pagerFragmentViewModel.setLastLoadedTime()

            // 進捗表示を消す
            f.setSwipeRefreshLayoutRefreshing(false)

            // スクロール位置を保持
            val scrollInfo = f.mRecyclerViewPresenter.getScrollInfo()
            logger.dd { "getScrollInfo[$scrollInfo]" }

            // マージ(同期)処理->リスト更新
            val merger = MergedDataReflector(f, viewModel, scrollPosType)
            // The scroll info is read before the merge so that the reflector gets the position
            // from before the list changed.
            merger.reflectMergedDataToList(mergedData, oldList, scrollInfo)

            // after async
            mainActivityViewModel.unreadCountUpdated()
            f.mRecyclerViewPresenter.requestFocus()
        } catch (e: Throwable) {
            // Any Throwable from the fetch or from the UI steps after it goes to the pager view
            // model's handler. The steps after the failing one are skipped.
            pagerFragmentViewModel.handleException(e)
        }
    }
}
