package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import entity.ClipData2

/**
 * ピン解除確認ダイアログ状態
 */
data class ToggleClipPinnedDialogState(
    val clip: ClipData2,
    val viewModel: MkyClipsViewModel,
)
