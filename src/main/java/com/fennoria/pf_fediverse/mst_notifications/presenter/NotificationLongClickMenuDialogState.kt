/*
 * Immutable pair of the long-pressed notification and its timeline view model, held while the
 * long-click menu is open.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

import torvanix.api.entity.Notification

data class NotificationLongClickMenuDialogState(
    val notification: Notification,
    val viewModel: MstTimelineViewModel
)
