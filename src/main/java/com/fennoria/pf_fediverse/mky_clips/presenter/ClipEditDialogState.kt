/*
 * Bundles the clip, view model and account id that MkyClipEditPresenter passes to
 * MkyClipEditDialog; clip may be null.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip

data class ClipEditDialogState(
    val clip: Clip?,
    val viewModel: MkyClipsViewModel,
    val accountIdWIN: AccountIdWIN
)
