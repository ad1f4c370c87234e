package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Notification
import misskey4j.entity.User

/**
 * Misskey通知アイテムの長押しメニューダイアログの表示状態データクラス。
 */
internal data class MkyNotificationLongClickMenuDialogState(
    val notification: Notification,
    val user: User?,
    val viewModel: MkyTimelineViewModel,
)
