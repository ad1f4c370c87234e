/*
 * After a short pause, refreshes this tab's content only if no network job is running, this tab is
 * current and the pager is not being dragged.
 */
package com.fennoria.pf_core

import kotlinx.coroutines.delay

// 自動リロードの予約を行う
internal suspend fun TabContentViewModel.reserveAutoReload() {
    // The checks below read the state as it is 300 ms after the call, not at call time.
    delay(300)

    // 通信中ならリロードしない
    if (pagerFragmentViewModel.isCurrentJobRunning) {
        logger.dd { "通信中なのでキャンセル" }
        return
    }

    if (isCurrentFragment() && !mainActivityViewModel.isViewPagerDragging) {
        logger.dd { "▼リロード開始" }
        refresh()
    } else {
        logger.dd { "タブ移動済みなのでリロードキャンセル[${mainActivityViewModel.currentTabIndex}][${mainActivityViewModel.isViewPagerDragging}]" }
    }
}
