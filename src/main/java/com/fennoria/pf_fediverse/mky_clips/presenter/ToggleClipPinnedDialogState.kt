package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip

/**
 * ピン解除確認ダイアログ状態
 */
data class ToggleClipPinnedDialogState(
    val clip: Clip,
    val viewModel: MkyClipsViewModel,
)
