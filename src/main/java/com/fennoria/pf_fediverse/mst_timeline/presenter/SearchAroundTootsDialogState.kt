package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

/**
 * 前後のトゥート検索ダイアログの状態
 */
data class SearchAroundTootsDialogState(
    val status: Status,
    val viewModel: MstTimelineViewModel,
)
