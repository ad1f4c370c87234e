package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.x_2
import iw.b_2

/**
 * Misskey ユーザークリックメニューダイアログの表示状態
 */
internal data class MkyUserClickMenuDialogState(
    val user: b_2,
    val viewModel: MkyTimelineViewModel,
    val notification: x_2? = null,
)
