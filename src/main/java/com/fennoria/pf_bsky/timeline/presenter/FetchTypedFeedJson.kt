/*
 * Runs fetchFeedOrPostJson through Bsky4JUtil2.executeWithAutoRefresh for the account held by the
 * pager fragment view model. The fetch uses the client that this helper passes in.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import jp.quasatro.util.MyLogger

import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

suspend fun fetchTypedFeedJson(
    viewModel: BsTimelineViewModel,
    logger: MyLogger,
    type: String,
    notification: NotificationListNotificationsNotification,
): String? {
    return Bsky4JUtil2.executeWithAutoRefresh(
        viewModel.pagerFragmentViewModel.tabAccountIdWIN,
        logger
    ) { client ->
        fetchFeedOrPostJson(client, type, logger, notification)
    }
}
