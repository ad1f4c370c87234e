/*
 * Pairs the long-clicked clip with its MkyClipsViewModel as immutable dialog state.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip

data class ClipLongClickMenuDialogState(
    val clip: Clip,
    val viewModel: MkyClipsViewModel
)
