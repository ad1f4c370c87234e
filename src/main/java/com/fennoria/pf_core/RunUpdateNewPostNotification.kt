/*
 * When the pane has a tab key that the tab data store maps to a tab ID for the resolved account,
 * this refreshes the new-post notification for that tab. If the key or the ID is missing, it only
 * logs and returns.
 */
package com.fennoria.pf_core

import android.content.Context
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.ui_core.usecase.NotificationDelegate

private fun getNoTabLogMessage() = "一番上までスクロールした: タブキーなしは通知対象のタブになり得ないので除外"

internal suspend fun runUpdateNewPostNotification(
    model: AndroidPagerFragmentViewModel,
    context: Context
) {
    val accountIdWIN = model.accountProvider.mainAccountIdWIN
    // The pane's account ID is resolved through orMainAccountIdWIN, with the main account ID as
    // its argument.
    val currentAccountIdWIN = model.paneInfo.accountIdWIN.orMainAccountIdWIN(accountIdWIN)
    val tabKey = model.paneInfo.tabKey
    // A pane without a tab key can never be a notification target, so it is logged and skipped.
    if (tabKey == null) {
        model.logger.dd { getNoTabLogMessage() }
        return
    }
    val tabId = model.tabDataStore.getTabId(currentAccountIdWIN, tabKey)
    model.logger.dd { "一番上までスクロールした: TabKey[$tabKey], tabId[$tabId]" }
    // Even when the ID is null, the key and ID are logged above.
    if (tabId != null) {
        // タブIDがあるときだけ通知
        val notificationDelegate = NotificationDelegate(logger = model.logger, context)
        notificationDelegate
            .updateNewTweetNotification(
                currentAccountIdWIN,
                tabId,
            )
    }
}
