/*
 * Builds a delete-confirmation dialog state for a Bluesky post and stores it in the view model's
 * UI state. Confirming deletes the post and then hides the dialog, and cancelling only hides it.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import resources.Res
import resources.deleteConfirmMessage

internal class ShowDeleteConfirmDialogCoroutine(
        private val model: BsTimelineViewModel,
        private val status: FeedDefsFeedViewPost
) {
    suspend fun run() {
        val initialAccount = model.pagerFragmentViewModel.tabAccount
        val message = getString(Res.string.deleteConfirmMessage)
        val serviceTypes = listOf(ServiceType.Bluesky)
        // The constructor arguments are positional, so reordering them silently changes which
        // value fills which dialog setting.
        val state = GeneralPurposeConfirmDialogWithAccountSelectionState(
            true,
            initialAccount,
            message,
            {
                // The delete call comes before the dialog is hidden, so the hide happens only
                // after deletePost returns.
                model.deletePost(status)
                model.hideGeneralPurposeAccountSelectDialog()
            },
            { model.hideGeneralPurposeAccountSelectDialog() },
            false,
            serviceTypes,
            null,
            ::ignoreAccount,
            ::doNothing,
        )
        // update applies the copy atomically, so concurrent changes to other fields of the UI
        // state are not lost.
        model._uiState.update {
            it.copy(confirmDialogWithAccountSelectionState = state)
        }
    }

    /**
     * Used as the account-taking callback, and it accepts an account without acting on it.
     */
    private fun ignoreAccount(@Suppress("UNUSED_PARAMETER") account: TPAccount) {
        // ignored
    }

    private fun doNothing() {
        // nothing to do
    }
}
