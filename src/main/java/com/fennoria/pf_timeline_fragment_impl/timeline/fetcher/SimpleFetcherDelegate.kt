/*
 * Runs a caller-supplied fetch against a snapshot of the fragment's status list inside
 * networkLoading, then records the load time. It merges the result into the visible list while
 * keeping the scroll position. Callers pass a lambda that performs the repository fetch and return
 * its MergeResult. Failures are logged, then rethrown unchanged in the foreground or turned into a
 * CancellationException in the background.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.reflector.MergedDataReflector
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.timeline_repository.merger.MergeResult
import kotlinx.coroutines.yield
import java.util.LinkedList
import java.util.concurrent.CancellationException

class SimpleFetcherDelegate<T>(private val f: TimelineFragment) {
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = f.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger
    private val mPaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(fetch: ScrollPosAfterFetch, type: ListData.Type, fetcher: suspend (LinkedList<ListData>) -> MergeResult<T>): MergeResult<T> {
        try {
            // 現在のリストのクローンを作っておく
            val statusList = LinkedList(f.viewModel.mStatusList)

            val result = FragmentCoroutineUtil.networkLoading(f, type) {
                fetcher(statusList)
            }

            logger.dd("fetch and save done")
            pagerFragmentViewModel.setLastLoadedTime()

            // 他の処理に一旦譲る
            yield()

            // 表示位置のインデックス番号と位置を取得
            val scrollInfo = f.mRecyclerViewPresenter.getScrollInfo()
            logger.dd("getScrollInfo[$scrollInfo]")

            val t = System.currentTimeMillis()
            MergedDataReflector(f, fetch).reflectMergedDataToList(result, statusList, scrollInfo)
            logger.ddWithElapsedTime("reflected to the list [${mPaneInfo.tabKey}] elapsed[{elapsed}ms]", t)

            f.mainActivityViewModel.unreadCountUpdated()

            logger.dd("UI Updated [${mPaneInfo.tabKey}] elapsed[{elapsed}ms]")
            return result
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            val fennoRiaActivity = f.fennoRiaActivity
            // A foreground failure propagates unchanged so callers can report it.
            if (fennoRiaActivity?.mIsForeground == true) throw(e)
            logger.ww("バックグラウンドなので終了する")
            // In background the error is replaced by a CancellationException, so the failure is
            // treated as a cancellation.
            throw CancellationException("activity is background")
        }
    }
}
