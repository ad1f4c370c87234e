package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey.MkyNotification
import users.MisskeyUser

/**
 * Misskey通知アイテムの長押しメニューダイアログの表示状態データクラス。
 */
internal data class MkyNotificationLongClickMenuDialogState(
    val notification: MkyNotification,
    val user: MisskeyUser?,
    val viewModel: MkyTimelineViewModel,
)
