/*
 * Pairs the clip awaiting delete confirmation with its MkyClipsViewModel as dialog state.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip

data class DeleteClipConfirmDialogState(
    val clip: Clip,
    val viewModel: MkyClipsViewModel
)
