/*
 * Module-internal state for the clip debug menu, filled in by
 * MkyClipDebugMenuPresenter.showDebugMenu.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip

internal data class MkyClipDebugMenuDialogState(
    val clip: Clip,
    val viewModel: MkyClipsViewModel
)
