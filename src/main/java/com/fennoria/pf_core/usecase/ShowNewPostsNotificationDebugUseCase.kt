/*
 * Builds a dummy new-posts notification for the current tab so it can be previewed. It first
 * resolves the pager fragment and the tab id, and shows a toast and stops if either is missing.
 * Otherwise it shows a toast, waits one second on the activity's lifecycle scope, then passes one
 * fixed fetch result to NotificationDelegate.
 */
package com.fennoria.pf_core.usecase

import kotlin.time.Clock

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import com.fennoria.core.getTabId
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.usecase.NotificationDelegate
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShowNewPostsNotificationDebugUseCase(private val logger: MyLogger) {
    fun execute(tpi: FennoRiaInterface) {
        // When no fragment comes back, only a toast is shown and nothing is scheduled.
        val fragment = tpi.getCurrentFragmentAs(LazyColumnPagerFragment::class.java)
        if (fragment == null) {
            Toast.makeText(tpi, "このタブではできません", Toast.LENGTH_SHORT).show()
            return
        }
        val accountIdWIN = fragment.tabAccountIdWIN
        val pagerFragmentViewModel = fragment.pagerFragmentViewModel
        val paneInfo = pagerFragmentViewModel.paneInfo
        // The fetch result needs a tab id, so when none can be resolved from the pane info and tab
        // data store, the method returns before building the notification.
        val tabId = paneInfo.getTabId(accountIdWIN, tpi.tabDataStore)
        if (tabId == null) {
            Toast.makeText(tpi, "TabId が null なので実行できません", Toast.LENGTH_SHORT).show()
            return
        }

        Toast.makeText(tpi, "1秒後に通知します", Toast.LENGTH_SHORT).show()
        // Because this runs on lifecycleScope, the delayed work is cancelled if the activity is
        // destroyed before the second passes. Dispatchers.Main keeps the notification call on the
        // main thread.
        tpi.lifecycleScope.launch(Dispatchers.Main) {
            delay(1000L)
            // Dummy fetch result used to preview the new-posts notification
            val autoUpdaterFetchResultList = listOf(
                AutoUpdaterFetchResult(
                    accountIdWIN,
                    paneInfo.getDefaultPageTitleWithSubAccount(tpi),
                    tabId,
                    3,
                    3,
                    "999/999",
                    10L,
                    300L,
                    0L,
                    0L,
                    0L,
                    0L,
                    330L,
                    Clock.System.now().toEpochMilliseconds(),
                ),
            )
            // The account id passed here is the same one stored in the dummy result.
            val notificationDelegate = NotificationDelegate(logger, tpi)
            notificationDelegate.showNewPostNotification(
                accountIdWIN,
                autoUpdaterFetchResultList,
                null,
            )
        }
    }
}
