package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey.MkyNotification

/**
 * Misskey通知デバッグダイアログの表示状態データクラス。
 */
internal data class MkyNotificationDebugDialogState(
    val notification: MkyNotification,
    val viewModel: MkyTimelineViewModel,
)
