/*
 * Holds the boosting notification and the timeline view model that the boost-notification menu
 * dialog needs.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Notification

data class MstBoostNotificationClickMenuDialogState(
    val notification: Notification,
    val viewModel: MstTimelineViewModel,
)
