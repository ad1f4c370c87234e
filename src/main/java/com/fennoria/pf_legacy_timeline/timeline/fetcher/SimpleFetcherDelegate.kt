/*
 * Runs a caller-supplied fetch against a snapshot copy of the view model's status list, then
 * merges the result into the displayed list while keeping the scroll position. fetchAsync copies
 * mStatusList and hands that same copy to both the fetcher and MergedDataReflector. After the
 * fetch it records the load time, yields, captures the RecyclerView scroll info, reflects the
 * merge and signals an unread-count update. Failures are logged and rethrown in the foreground, or
 * turned into cancellation otherwise; the companion builds the debug log strings.
 */
package com.fennoria.pf_legacy_timeline.timeline.fetcher

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.pf_legacy_timeline.reflector.MergedDataReflector
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragmentViewModelImpl
import com.fennoria.ui_core.repository.MergeResult
import com.fennoria.ui_core.ui.RecyclerViewScrollInfoHelper
import kotlinx.coroutines.yield
import yq.i
import java.util.LinkedList
import java.util.concurrent.CancellationException

class SimpleFetcherDelegate<T>(
    private val fragment: PagerFragmentImpl,
    private val viewModel: LegacyTimelineFragmentViewModelImpl
) {

    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel = viewModel.pagerFragmentViewModel

    private val logger = pagerFragmentViewModel.logger
    private val paneInfo = pagerFragmentViewModel.paneInfo

    constructor(fragment: LegacyTimelineFragment) : this(fragment, fragment.viewModel)

    suspend fun fetchAsync(
        scrollPosType: ScrollPosType,
        listType: ListData.Type,
        fetcher: suspend (statusList: LinkedList<ListData>) -> MergeResult<T>
    ): MergeResult<T> {
        try {
            // Copying first gives the fetcher and the reflector identical list contents to merge
            // against.
            val clone = LinkedList(viewModel.mStatusList)

            // データ取得
            @Suppress("UNCHECKED_CAST")
            val mergeResult = FragmentCoroutineUtil.networkLoadingWithPagerClear<MergeResult<T>>(viewModel, listType) {
                fetcher(clone)
            } as MergeResult<T>
            logger.dd { fetchDoneMessage() }

            // タイムスタンプの記録
            pagerFragmentViewModel.setLastLoadedTime()

            // 他のコルーチンに実行を譲る
            yield()

            // RecyclerView上のスクロール位置を退避
            val visibleItemIds = fragment.mRecyclerViewPresenter.getScrollInfo()
            // Scroll info is read after the yield and right before reflection, so it matches the
            // position the user sees at merge time.
            logger.dd { scrollInfoMessage(visibleItemIds) }

            // データ更新とRecyclerViewへの変更の反映のみ、直接時間計測
            val tempClock = i.a.b().e()
            // The reflector receives the saved visible-item info and scrollPosType so it can
            // restore the viewport after changing the list.
            MergedDataReflector(
                fragment,
                viewModel,
                scrollPosType
            ).reflectMergedDataToList(
                mergeResult,
                clone,
                visibleItemIds
            )
            logger.ddWithElapsedTime({ reflectedMessage() }, tempClock)

            fragment.mainActivityViewModel.unreadCountUpdated()

            logger.dd { uiUpdatedMessage() }
            return mergeResult
        } catch (t: Throwable) {
            // Catches Throwable, so coroutine cancellation and ordinary errors both land here and
            // are logged.
            logger.ee("catch")
            logger.ee(t)
            val fennoRiaActivity = fragment.fennoRiaActivity
            // A null activity counts as background. In the foreground the original throwable
            // propagates unchanged.
            if (fennoRiaActivity != null && fennoRiaActivity.mIsForeground) {
                throw t
            }
            logger.ww("バックグラウンドなので終了する")
            // java.util.concurrent.CancellationException is the JVM type behind the coroutine
            // CancellationException, so callers treat a background failure as normal cancellation
            // rather than an error.
            throw CancellationException("activity is background")
        }
    }

    // fetchAsync内で使用するログメッセージ
    companion object {

        private fun scrollInfoMessage(visibleItemIds: RecyclerViewScrollInfoHelper.ScrollInfo): String {
            return "getScrollInfo[$visibleItemIds]"
        }

        private fun fetchDoneMessage(): String {
            return "fetch and save done"
        }

        private fun SimpleFetcherDelegate<*>.uiUpdatedMessage(): String {
            // "{elapsed}" has no dollar sign, so it stays as literal text instead of being
            // interpolated. Only tabKey is substituted.
            return "UI Updated [${this.paneInfo.tabKey}] elapsed[{elapsed}ms]"
        }

        private fun SimpleFetcherDelegate<*>.reflectedMessage(): String {
            return "reflected to the list [${this.paneInfo.tabKey}] elapsed[{elapsed}ms]"
        }
    }
}
