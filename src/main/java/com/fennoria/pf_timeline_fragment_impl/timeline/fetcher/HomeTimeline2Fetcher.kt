/*
 * Loads a page of the home timeline for a TimelineFragment and runs follow-up work after it.
 * fetchAsync checks the pane type and lets SimpleFetcherDelegate drive a HomeTimeline2Repository
 * fetch under the TW_MODERN_PAGER list type. It then reports the new tweets for completion and, on
 * the home screen, tries to start the reply and DM loaders. Last, it starts the deletable-tab
 * records check.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ModernPager
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_repository.repository.HomeTimeline2Repository

class HomeTimeline2Fetcher(
    private val f: TimelineFragment,
) {
    /**
     * These fields are read once when the fetcher is built, so the fragment's view model must
     * already exist at that point.
     */
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = f.pagerFragmentViewModel
    private val paneType = pagerFragmentViewModel.paneType
    private val mPaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(
        pager: ModernPager,
        paramScrollPosAfterFetchWIN: ScrollPosAfterFetch,
    ) {
        // This check sits outside the try, so a wrong pane type reaches the caller instead of the
        // error toast.
        if (paneType != PaneType.TW_HOME_TIMELINE) {
            throw IllegalStateException("illegal pane type: $paneType")
        }
        try {
            // A new repository is built on each call, using the view model's scope and the tab's
            // account id.
            val loaderResult = SimpleFetcherDelegate(f).fetchAsync(paramScrollPosAfterFetchWIN, ListData.Type.TW_MODERN_PAGER) { dataList ->
                HomeTimeline2Repository(
                    pagerFragmentViewModel.logger,
                    pagerFragmentViewModel.lastTwitterRequestDelegate,
                    pagerFragmentViewModel.viewModelScope,
                ).fetchAsync(mPaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN.accountId, dataList)
            }

            // コンプリート対象があれば通知する
            pagerFragmentViewModel.sendNewComplementTweetIdsEvent(loaderResult.newTweets)

            // リプライ／DM取得の起動を試行
            if (f.mainActivityViewModel.isHome) {
                pagerFragmentViewModel.startNewReplyTopDataLoaderIfTimeHasElapsed(
                    f.mainActivityViewModel, f.requireContext()
                )
                pagerFragmentViewModel.startNewDMTopDataLoaderIfTimeHasElapsed(
                    f.mainActivityViewModel, f.requireContext()
                )
            }

            // 削除の可能性のあるタブのレコード数を確認するタスクを開始する
            f.startDeletableTabRecordsChecker(mPaneInfo.tabKey)
        } catch (e: Throwable) {
            // Catches every Throwable from the fetch and the follow-up steps, so the steps after a
            // failing one do not run.
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
        }
    }

}
