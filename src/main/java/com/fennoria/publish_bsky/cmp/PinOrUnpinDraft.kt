package com.fennoria.publish_bsky.cmp

/**
 * The index goes to the presenter unchanged; this wrapper only hands it over.
 */
internal suspend fun pinOrUnpinDraft(
    viewModel: BlueskyPublishViewModel,
    index: Int,
) {
    val draftListPresenter = viewModel.draftListPresenter
    draftListPresenter.pinOrUnpinDraft(index)
}
