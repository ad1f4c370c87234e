package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.v_2

/**
 * 周辺ノート検索ダイアログの状態
 */
internal data class SearchAroundNotesDialogState(
    val note: v_2,
    val viewModel: MkyTimelineViewModel
)
