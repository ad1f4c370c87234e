/*
 * Waits timeoutSec seconds, then shows a new-post notification for pivotAccountId built from one
 * dummy fetch result. The result uses the pager's default page title, the given tab and fixed
 * counts stamped with the current time, so no real fetch is needed.
 */
package com.fennoria.main.presenter

import com.fennoria.FennoRia
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.TabId
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.shared_core.usecase.NotificationDelegate
import kotlinx.coroutines.delay

private suspend fun ShowDebugMenuPresenter.doShowNewTweetNotificationForDebug(
    timeoutSec: Int,
    pivotAccountId: AccountIdWIN,
    pagerFragment: PagerFragmentViewModel,
    activity: FennoRia,
    tabIdList: TabId,
) {
    // The 1000L literal makes the product a Long, so a timeoutSec of 5 gives 5000 ms.
    delay(1000L * timeoutSec) // 指定秒スリープ

    // ダミーの新着ツイート通知
    val autoUpdaterFetchResult = AutoUpdaterFetchResult(
        pivotAccountId,
        pagerFragment.getPaneInfo().getDefaultPageTitleWithSubAccount(activity),
        tabIdList,
        3,
        3,
        "999/999",
        10,
        300,
        0,
        0,
        0,
        0,
        330,
        System.currentTimeMillis(),
    )
    // A fresh delegate is created on each call and receives a single-entry result list.
    NotificationDelegate(logger, activity)
        .showNewPostNotification(pivotAccountId, listOf(autoUpdaterFetchResult), null)
}
