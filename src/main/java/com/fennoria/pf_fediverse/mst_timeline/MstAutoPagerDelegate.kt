/*
 * Triggers loading of the next timeline page when scrolling nears the end of the list and its last
 * item is an MstPagerListData. fireAutoPager is called with the current scroll position. It drops
 * calls within 3 seconds of the last triggered load and skips when the network is unavailable.
 * Otherwise it calls onExecutePager on the view model's scope after a 1 second delay.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.util.NetworkUtil
import com.fennoria.core_fediverse.listdata.MstPagerListData
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

class MstAutoPagerDelegate(
    private val viewModel: MstTimelineViewModel
) {
    private val logger: MyLogger = viewModel.logger

    private var lastAutoPagerFired: Long = 0

    fun fireAutoPager(firstVisibleItem: Int, visibleItemCount: Int) {
        // 連続実行は抑制
        val now = Clock.System.now().toEpochMilliseconds()
        // Any call within 3000 ms of the last scheduled load is dropped; lastAutoPagerFired starts
        // at 0, so the first call always passes this check.
        if (now - lastAutoPagerFired < 3000) {
            logger.dd { "autopager canceled by time" }
            return
        }

        val adapterItemCount = viewModel.itemCount
        // Fires only near the end, e.g. 50 items, first visible 40, 6 visible: 40 + 6 + 5 = 51 >
        // 50, so it runs; with first visible 30 it is skipped.
        val exec = (adapterItemCount > 1
                && firstVisibleItem <= adapterItemCount
                && adapterItemCount < firstVisibleItem + visibleItemCount + 5
                )
        if (!exec) return

        val item = viewModel.listItems.getOrNull(adapterItemCount - 1)
        if (item is MstPagerListData) {
            logger.dd { "fireAutoPager: found pager" }

            // ネットワークが未接続だったらキャンセル
            if (!NetworkUtil.isNetworkAvailable()) {
                logger.ii { "autopager: ネットワーク未接続なのでオートページャキャンセル" }
                return
            }

            viewModel.viewModelScope.launch {
                delay(1000) // FIXME: 待つ意味ある？
                viewModel.onExecutePager(isRefresh = false, listData = item)
            }
            // Set when the load is scheduled, not when it runs, so the 3-second window counts from
            // scheduling.
            lastAutoPagerFired = Clock.System.now().toEpochMilliseconds()
        }
    }
}
