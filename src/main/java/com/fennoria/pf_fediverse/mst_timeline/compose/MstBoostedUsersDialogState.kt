/*
 * Pairs the boosted status with the view model that opened its dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

data class MstBoostedUsersDialogState(
    val status: Status,
    val viewModel: MstTimelineViewModel,
)
