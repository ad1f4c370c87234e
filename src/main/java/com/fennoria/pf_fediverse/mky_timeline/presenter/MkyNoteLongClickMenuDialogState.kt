package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.v_2

/**
 * ノート長押しメニューダイアログに表示するデータ
 */
data class MkyNoteLongClickMenuDialogState(
    val note: v_2,
    val reloadTargetId: String,
    val viewModel: MkyTimelineViewModel,
)
