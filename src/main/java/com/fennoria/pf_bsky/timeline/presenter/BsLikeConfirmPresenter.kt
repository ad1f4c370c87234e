/*
 * Likes or unlikes a Bluesky timeline post, either at once or after a confirmation dialog that can
 * also pick which account acts. Both public entry points feed one internal method, which works
 * inside the view model's coroutine scope. It reads the current liked state, the tab's account and
 * the confirm setting, then either calls the toggle helper directly or builds a dialog state for
 * the view model to show. The dialog's callbacks run the toggle and then hide the dialog through
 * the view model.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.likedByMe
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res.string as AppProviders2
import resources.unlikeConfirmTitle
import resources.likeConfirmTitle
import resources.configCmpProvider
import resources.Res.string as ProviderRegistry2
import resources.Res.string as ServiceProviders
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsLikeConfirmPresenter {
    private fun showLikeConfirmDialogInternal(
        status: FeedDefsFeedViewPost,
        viewModel: BsTimelineViewModel,
        initialShowAccountSelectionDialog: Boolean,
    ) {
        viewModel.viewModelScope.launch {
            // A post shown in a BS_LIKE pane counts as liked even if likedByMe is false, so the
            // action there is an unlike.
            val isLiked = status.post.likedByMe || viewModel.paneInfo.type == PaneType.BS_LIKE
            val tabAccount = viewModel.pagerFragmentViewModel.tabAccount
            val confirm = TPConfig2.showFavoriteConfirmDialog.value
            // The dialog is skipped only when confirmation is off, no account picker was asked
            // for, and the tab has an account.
            if (!confirm && !initialShowAccountSelectionDialog && tabAccount != null) {
                executeLikeAction(viewModel, status, tabAccount, isLiked)
                return@launch
            }
            // The title is fetched here, inside the coroutine, because compose-resources getString
            // suspends.
            val title = if (isLiked) {
                getString(ProviderRegistry2.unlikeConfirmTitle)
            } else {
                getString(ServiceProviders.likeConfirmTitle)
            }
            val state = GeneralPurposeConfirmDialogWithAccountSelectionState(showDialog = true,
                account = tabAccount,
                message = title,
                onConfirmClick = {
                    if (tabAccount != null) {
                        executeLikeAction(viewModel, status, tabAccount, isLiked)
                    }
                    viewModel.hideGeneralPurposeAccountSelectDialog()
                },
                onDismiss = {
                    viewModel.hideGeneralPurposeAccountSelectDialog()
                },
                showAccountSelectDialog = initialShowAccountSelectionDialog,
                serviceTypes = listOf(ServiceType.Bluesky),
                accountSelectionDialogTitle = getString(AppProviders2.configCmpProvider),
                onAccountSelected = { selectedAccount: TPAccount ->
                    if (selectedAccount == tabAccount) {
                        // Choosing the tab's own account toggles by the current state.
                        executeLikeAction(viewModel, status, tabAccount!!, isLiked)
                    } else {
                        // Any other account always likes, since false selects the like branch.
                        executeLikeAction(viewModel, status, selectedAccount, false)
                    }
                    viewModel.hideGeneralPurposeAccountSelectDialog()
                },
                onShowAccountSelectionDialog = { viewModel.showAccountSelectionDialog() },
            )
            viewModel.showGeneralPurposeAccountSelectDialog(state)
        }
    }

    // Unlikes the post when it is already liked, otherwise likes it
    private fun executeLikeAction(
        model: BsTimelineViewModel,
        post: FeedDefsFeedViewPost,
        account: TPAccount,
        like: Boolean,
    ) {
        // The flag is the post's current liked state, so true leads to an unlike.
        if (like) {
            model.unlike(post, account.accountIdWIN)
        } else {
            model.like(post, account.accountIdWIN)
        }
    }

    fun showLikeAccountSelectDialog(
        post: FeedDefsFeedViewPost,
        model: BsTimelineViewModel,
    ) {
        // The tap menu is hidden first so the picker dialog replaces it.
        model.hideStatusTapMenu()
        showLikeConfirmDialogInternal(post, model, initialShowAccountSelectionDialog = true)
    }

    fun showLikeConfirmDialog(
        post: FeedDefsFeedViewPost,
        model: BsTimelineViewModel,
    ) {
        showLikeConfirmDialogInternal(post, model, initialShowAccountSelectionDialog = false)
    }
}
