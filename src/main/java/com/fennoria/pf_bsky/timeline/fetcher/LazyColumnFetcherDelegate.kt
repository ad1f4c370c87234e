/*
 * Runs one fetch-and-merge pass for a lazy-column timeline. fetchAsync hands a mutable copy of the
 * current items to the caller's fetcher inside networkLoadingWithPagerClearOrThrow and records the
 * load time. It then passes the result, the copy and the untouched original to
 * LazyColumnMergedDataReflector, and tells the main view model that unread counts changed.
 * Failures are logged and rethrown.
 */
package com.fennoria.pf_bsky.timeline.fetcher

import com.fennoria.core.repository.MergeResult
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_bsky.timeline.presenter.LazyColumnMergedDataReflector
import com.fennoria.pf_core.AndroidPagerFragmentViewModel as PagerFragmentViewModelImpl
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel

import java.util.LinkedList

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.yield

class LazyColumnFetcherDelegate<T>(
    private val lazyColumnViewModel: LazyColumnViewModel,
    private val originalStatusList: List<ListData>,
) {
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = lazyColumnViewModel.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger
    private val mPaneInfo: PaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(type: ScrollPosType, fetcher: suspend (List<ListData>) -> MergeResult<T>): MergeResult<T> {
        try {
            // The fetcher works on this LinkedList copy, so originalStatusList stays as it was,
            // and the reflector receives both lists.
            val list = LinkedList(originalStatusList)
            val mergedData = lazyColumnViewModel.networkLoadingWithPagerClearOrThrow {
                fetcher(list) // 取得実行
            }
            logger.dd("fetch and save done")
            pagerFragmentViewModel.setLastLoadedTime()

            // If the coroutine was cancelled during the fetch, yield throws CancellationException
            // here, so the fetched result is not reflected to the list.
            yield()

            // UI 更新
            val startTime = System.currentTimeMillis()
            LazyColumnMergedDataReflector(lazyColumnViewModel, type).reflectMergedDataToList(mergedData, list, originalStatusList)
            logger.ddWithElapsedTime("reflected to the list [${mPaneInfo.tabKey}] elapsed[{elapsed}ms]", startTime)

            // メイン画面のタブの未読件数表示を更新する
            lazyColumnViewModel.mainActivityViewModel.unreadCountUpdated()
            logger.dd("UI Updated [${mPaneInfo.tabKey}] elapsed[{elapsed}ms]")
            return mergedData
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            // Catching Throwable also catches cancellation. If the job is cancelled, this yield
            // throws CancellationException first; otherwise e is rethrown as is.
            yield()
            throw e
        }
    }
}
