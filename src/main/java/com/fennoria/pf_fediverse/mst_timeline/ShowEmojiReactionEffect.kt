/*
 * Passes an emoji reaction on a status to the view model's emoji reaction menu presenter, which
 * decides whether a confirmation dialog is shown first.
 */
package com.fennoria.pf_fediverse.mst_timeline

import torvanix.api.entity.Status

internal class ShowEmojiReactionEffect(
    private val coordinator: MstTimelineCoordinator,
    private val status: Status,
    private val trimmedEmojiName: String,
) {

    suspend operator fun invoke() {
        coordinator.viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(
            status,
            trimmedEmojiName,
            coordinator.viewModel
        )
    }
}
