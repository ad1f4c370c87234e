/*
 * Decides from the list's scroll position whether to start loading the next page when the list's
 * last item is a pager entry. It returns early when a load was started within the last 3 seconds
 * or the network is down. Otherwise it schedules the view model's onAutoPagerExecute after a
 * 1-second delay in viewModelScope. lastAutoPagerFired is the only state kept between calls.
 */
package com.fennoria.pf_core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.util.NetworkUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class AutoPagerDelegate<T>(private val viewModel: T, private val logger: MyLogger)
        where T : ViewModel, T : AutoPagerViewModelInterface {
    private var lastAutoPagerFired: Long = 0

    @OptIn(ExperimentalTime::class)
    fun fireAutoPager(firstVisiblePosition: Int, visibleItemCount: Int) {
        // タイムチェック
        val clock: Clock = Clock.System
        // Example: a load started at 10,000 ms cancels a call at 12,500 ms (13,000 > 12,500),
        // while a call at 13,000 ms goes ahead.
        if (lastAutoPagerFired + 3000L > clock.now().toEpochMilliseconds()) {
            logger.dd { "autopager canceled by time" }
            return
        }

        // リストの後ろ5つ以内の場合にオートページャのチェック
        val itemCount = viewModel.itemCount
        if (itemCount <= 1) {
            return
        }
        // Example: with itemCount 30, firstVisiblePosition 20 and visibleItemCount 6, 30 < 31, so
        // the last-item check runs.
        if (firstVisiblePosition <= itemCount &&
            itemCount < firstVisiblePosition + visibleItemCount + 5 // 後ろから5つ以内
        ) {
            // getOrNull returns null if listItems is shorter than itemCount, which skips paging.
            val listData = viewModel.listItems.getOrNull(itemCount - 1)
            if (listData?.type?.isPager() == true) {
                logger.dd { "fireAutoPager: found pager" }
                // ネッワーク未接続ならオートページャ発動させない
                if (!NetworkUtil.isNetworkAvailable()) {
                    logger.ii { "autopager: ネットワーク未接続なのでオートページャキャンセル" }
                    return
                }

                viewModel.viewModelScope.launch {
                    delay(1000)
                    viewModel.onAutoPagerExecute(listData)
                }
                // The time is recorded when the load is scheduled, not when the delayed call runs.
                lastAutoPagerFired = clock.now().toEpochMilliseconds()
            }
        }
    }
}
