package com.fennoria.pf_core.lazy_column

import kotlinx.coroutines.yield
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_core.TabContentViewModel
import java.util.concurrent.CancellationException
import kotlin.time.Clock

class LazyColumnFetcherDelegate<T>(
    private val tabContentViewModel: TabContentViewModel,
    private val originalStatusList: List<ListData>
) {
    private val pagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger
    private val mPaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(
        scrollPosType: ScrollPosType,
        fetcher: suspend (statusList: List<ListData>) -> MergeResult<T>
    ): MergeResult<T> {
        try {
            var statusList = mutableListOf<ListData>()
            statusList.addAll(originalStatusList)

            // 呼び出し元でステータスをマージなりする
            val mergeResult = tabContentViewModel.networkLoadingWithPagerClearOrThrow {
                fetcher(statusList)
            }
            logger.dd { "fetch and save done: statusList=${statusList.size}" }
            pagerFragmentViewModel.setLastLoadedTime()

            yield()

            // ＵＩに反映する
            val elapsedAsync = Clock.System.now().toEpochMilliseconds()
            LazyColumnMergedDataReflector(tabContentViewModel, scrollPosType)
                .reflectMergedDataToList(mergeResult, statusList, originalStatusList)
            logger.ddWithElapsedTime({ "reflected to the list [${mPaneInfo.tabKey}] elapsed[{elapsed}ms]" }, elapsedAsync)

            // 再計算
            tabContentViewModel.mainActivityViewModel.unreadCountUpdated()

            logger.ddWithElapsedTime({ "UI Updated [${mPaneInfo.tabKey}] elapsed[{elapsed}ms]" }, elapsedAsync)
            return mergeResult
        } catch (ce: CancellationException) {
            logger.ww("cancellation detected")
            throw ce
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            yield()
            throw e
        }
    }
}
