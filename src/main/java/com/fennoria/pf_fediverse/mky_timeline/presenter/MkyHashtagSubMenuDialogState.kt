package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import iw.b_2

/**
 * ハッシュタグサブメニューダイアログの状態
 */
data class MkyHashtagSubMenuDialogState(
    val tag: String,
    val user: b_2?,
    val viewModel: MkyTimelineViewModel,
    val onDismiss: () -> Unit,
)
