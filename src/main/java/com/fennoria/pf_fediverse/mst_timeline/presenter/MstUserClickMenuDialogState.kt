/*
 * Holds the account and the timeline view model that a user menu dialog is shown for.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Account

internal data class MstUserClickMenuDialogState(
    val user: Account,
    val viewModel: MstTimelineViewModel,
)
