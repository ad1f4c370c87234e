/*
 * Forwards a notification and its UI collaborators to tryToGetFeedOrPost with the "post" selector,
 * matching showFeedJsonDump in every other argument.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

internal suspend fun showPostJsonDump(
    notification: NotificationListNotificationsNotification,
    viewModel: BsTimelineViewModel,
    snackbarEventBus: SnackbarEventBus,
    jsonViewerPresenter: SimpleJsonViewerPresenter
) {
    // Only the selector string separates this call from the one in showFeedJsonDump, which passes
    // "feed".
    tryToGetFeedOrPost(
        notification,
        viewModel,
        "post",
        snackbarEventBus,
        jsonViewerPresenter,
    )
}
