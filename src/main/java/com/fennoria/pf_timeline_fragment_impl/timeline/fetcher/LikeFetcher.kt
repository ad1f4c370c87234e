/*
 * Loads a page of liked tweets with the same flow as the home timeline fetch. It uses twitter4j
 * Paging and the TW_PAGER list type. After a successful load it reports new tweets for completion
 * and tries the reply and DM loaders when on home. It then starts the deletable-tab records check.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_repository.repository.LikeTweetsRepository

import twitter4j.Paging

class LikeFetcher(
    private val f: TimelineFragment,
) {
    /**
     * The logger and pane info come straight from the fragment, not the view model, and are read
     * once at construction.
     */
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = f.pagerFragmentViewModel
    private val logger = f.logger
    private val mPaneInfo = f.paneInfo
    suspend fun fetchAsync(
        paging: Paging,
        paramScrollPosAfterFetchWIN: ScrollPosAfterFetch,
    ) {
        // f.paneType is read again on each call. The check is outside the try, so the exception
        // propagates.
        if (f.paneType != PaneType.TW_LIKE) {
            throw IllegalStateException("illegal pane type: ${f.paneType}")
        }
        try {
            // The lambda receives the delegate's dataList and passes it to the repository together
            // with paging and the tab's account id.
            val loaderResult = SimpleFetcherDelegate(f).fetchAsync(paramScrollPosAfterFetchWIN, ListData.Type.TW_PAGER) { dataList ->
                LikeTweetsRepository(
                    logger,
                    pagerFragmentViewModel.lastTwitterRequestDelegate,
                    pagerFragmentViewModel.viewModelScope,
                ).fetchAsync(mPaneInfo, paging, pagerFragmentViewModel.tabAccountIdWIN.accountId, dataList)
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
            // Any failure, including one in the follow-up steps, is shown to the user instead of
            // being rethrown.
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
        }
    }

}
