package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

// ダイアログ関連
internal data class BsNotificationDebugMenuDialogState(
    val notification: NotificationListNotificationsNotification,
    val viewModel: BsTimelineViewModel,
)
