package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import entity.ClipData2

/**
 * Holds what the long-click menu needs for one clip.
 */
data class ClipLongClickMenuDialogState(
    val clip: ClipData2,
    val viewModel: MkyClipsViewModel
)
