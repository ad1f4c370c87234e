/*
 * Handles an emoji picked for a Mastodon status. It looks the status up in the shared status cache
 * by id. A missing entry is reported through an error log and a toast. Otherwise the status, emoji
 * and reload target go to a presenter that may show a confirmation dialog before reacting.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstEmojiReactionDirectActionConfirmDialogPresenter

/* ktlint-disable parameter-list-wrapping */
@Suppress("CanBeParameter")
class MastodonFragmentDelegate(
    private val fragment: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
) {
    private val logger = fragment.logger

    fun onEmojiPickerSelected(
        emoji: String,
        customEmoji: Boolean,
        statusId: String,
        reloadTarget: String
    ) {
        val status = FediverseDBCache2.sMstStatusCache.get(statusId)
        // A status that is not in the cache stops the flow here. customEmoji is only logged and is
        // not passed on to the presenter.
        if (status == null) {
            logger.ee("status not found. id[$statusId]")
            fragment.pagerFragmentViewModel.showToast("status not found.")
            return
        }
        logger.dd {
            "startPutEmojiReaction: ${status.id}, $emoji, reloadTarget[$reloadTarget], customEmoji[$customEmoji]"
        }
        ShowMstEmojiReactionDirectActionConfirmDialogPresenter(fragment, viewModel)
            .showNewEmojiReactionConfirmDialogIfNeeded(status, emoji, reloadTarget)
    }
}
