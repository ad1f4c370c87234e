/*
 * Immutable pair of a notification and its timeline view model, held while the debug menu dialog
 * is open.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

import torvanix.api.entity.Notification

internal data class MstNotificationDebugMenuDialogState(
    val notification: Notification,
    val viewModel: MstTimelineViewModel
)
