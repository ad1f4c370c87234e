package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.v_2
import iw.b_2

/**
 * ノートタップメニューダイアログに表示するデータ
 */
data class MkyNoteTapMenuDialogState(
    val data: v_2,
    val note: v_2,
    val user: b_2?,
    val viewModel: MkyTimelineViewModel,
)
