/*
 * Bundles a hashtag, an optional account, the view model and a dismiss callback for its dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Account

@Suppress("unused")
data class HashtagSubMenuDialogState(
    val tag: String,
    val user: Account?,
    val viewModel: MstTimelineViewModel,
    val onDismiss: () -> Unit,
)
