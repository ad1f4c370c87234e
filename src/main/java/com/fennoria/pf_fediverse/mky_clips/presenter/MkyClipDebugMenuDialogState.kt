package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import entity.ClipData2

/**
 * Holds the clip whose debug menu is open and its view model.
 */
internal data class MkyClipDebugMenuDialogState(
    val clip: ClipData2,
    val viewModel: MkyClipsViewModel
)
