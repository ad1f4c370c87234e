/*
 * Bundles a Status and the MstTimelineViewModel into one immutable data value.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status

internal data class MstFavoritedUsersDialogState(
    val status: Status,
    val viewModel: MstTimelineViewModel,
)
