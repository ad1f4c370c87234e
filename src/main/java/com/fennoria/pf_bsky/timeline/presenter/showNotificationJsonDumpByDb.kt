/*
 * Passes a notification and its view model, snackbar bus and JSON viewer presenter unchanged to
 * tryToShowNotificationJsonDumpByDB, which does all the work and decides what is shown.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

internal suspend fun showNotificationJsonDumpByDb(
    notification: NotificationListNotificationsNotification,
    viewModel: BsTimelineViewModel,
    snackbarEventBus: SnackbarEventBus,
    jsonViewerPresenter: SimpleJsonViewerPresenter
) {
    tryToShowNotificationJsonDumpByDB(notification, viewModel, snackbarEventBus, jsonViewerPresenter)
}
