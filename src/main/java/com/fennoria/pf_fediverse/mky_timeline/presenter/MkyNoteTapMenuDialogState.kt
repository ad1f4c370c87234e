package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import misskey4j.entity.User

/**
 * ノートタップメニューダイアログに表示するデータ
 */
data class MkyNoteTapMenuDialogState(
    val data: Note,
    val note: Note,
    val user: User?,
    val viewModel: MkyTimelineViewModel,
)
