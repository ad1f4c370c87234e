/*
 * Forwards a draft index to the presenter's pin-or-unpin action and suspends until it completes.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
internal suspend fun pinOrUnpinDraft(
    viewModel: BlueskyPublishViewModel,
    index: Int,
) {
    val draftListPresenter = viewModel.draftListPresenter
    draftListPresenter.pinOrUnpinDraft(index)
}
