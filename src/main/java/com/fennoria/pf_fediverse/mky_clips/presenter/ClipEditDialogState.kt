package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import entity.ClipData2

/**
 * A null clip is passed to the edit dialog as is; non-null clips carry their own id.
 */
data class ClipEditDialogState(
    val clip: ClipData2?,
    val viewModel: MkyClipsViewModel,
    val accountIdWIN: AccountIdWIN
)
