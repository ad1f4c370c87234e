package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Notification

/**
 * Misskey通知デバッグダイアログの表示状態データクラス。
 */
internal data class MkyNotificationDebugDialogState(
    val notification: Notification,
    val viewModel: MkyTimelineViewModel,
)
