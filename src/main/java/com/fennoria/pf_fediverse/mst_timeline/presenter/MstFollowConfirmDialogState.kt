/*
 * Read-only pairing of an Account with an MstTimelineViewModel; the data class supplies value
 * equality, copy and destructuring.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Account

data class MstFollowConfirmDialogState(
    val user: Account,
    val viewModel: MstTimelineViewModel,
)
