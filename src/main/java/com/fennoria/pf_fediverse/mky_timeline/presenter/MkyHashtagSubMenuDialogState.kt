package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.User

/**
 * ハッシュタグサブメニューダイアログの状態
 */
data class MkyHashtagSubMenuDialogState(
    val tag: String,
    val user: User?,
    val viewModel: MkyTimelineViewModel,
    val onDismiss: () -> Unit,
)
