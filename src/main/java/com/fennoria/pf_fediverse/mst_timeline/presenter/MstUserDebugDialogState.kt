package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Account

/**
 * User debug menu dialog show/hide state.
 *
 * @property user Target user.
 * @property viewModel Timeline view model.
 */
internal data class MstUserDebugDialogState(
    val user: Account,
    val viewModel: MstTimelineViewModel
)
