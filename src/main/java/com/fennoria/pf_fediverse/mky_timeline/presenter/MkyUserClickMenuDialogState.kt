package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Notification
import misskey4j.entity.User

/**
 * Misskey ユーザークリックメニューダイアログの表示状態
 */
internal data class MkyUserClickMenuDialogState(
    val user: User,
    val viewModel: MkyTimelineViewModel,
    val notification: Notification? = null,
)
