package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

/**
 * トゥート長押しメニューの状態
 */
data class TootLongClickMenuDialogState(
    val status: Status,
    val viewModel: MstTimelineViewModel,
)
