package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note

/**
 * ノート長押しメニューダイアログに表示するデータ
 */
data class MkyNoteLongClickMenuDialogState(
    val note: Note,
    val reloadTargetId: String,
    val viewModel: MkyTimelineViewModel,
)
