package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note

/**
 * 周辺ノート検索ダイアログの状態
 */
internal data class SearchAroundNotesDialogState(
    val note: Note,
    val viewModel: MkyTimelineViewModel
)
