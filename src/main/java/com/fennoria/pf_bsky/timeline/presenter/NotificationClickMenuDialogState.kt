package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

/**
 * 通知クリックメニューダイアログの状態
 */
data class NotificationClickMenuDialogState(
    val notification: NotificationListNotificationsNotification,
    val viewModel: BsTimelineViewModel,
)
