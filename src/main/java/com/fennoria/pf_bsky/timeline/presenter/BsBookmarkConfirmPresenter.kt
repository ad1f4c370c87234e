/*
 * Shows a confirm dialog for adding or removing a Bluesky bookmark on a timeline post, with an
 * optional step for choosing which account does it. Both public entry points call one internal
 * method. That method builds a GeneralPurposeConfirmDialogWithAccountSelectionState inside the
 * view model's scope and passes it to the view model to display. Each confirm or account-selection
 * callback calls executeBookmarkAction, which goes to the view model's addBookmark or
 * deleteBookmark, and then hides the dialog. The presenter holds no state between calls.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.bookmarkedByMe
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res.string as Strings
import resources.bluesky_confirm_add_bookmark
import resources.bookmark_cancel__dialog_title
import resources.bluesky_select_account_for_bookmark
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsBookmarkConfirmPresenter {
    /**
     * Variant used from the post tap menu: it hides the menu at once, before the coroutine starts,
     * and asks for the account-selection step.
     */
    fun showBookmarkAccountSelectDialog(
        status: FeedDefsFeedViewPost,
        model: BsTimelineViewModel,
    ) {
        model.hideStatusTapMenu()
        showBookmarkConfirmDialogInternal(status, model, true)
    }

    /**
     * Plain confirm without the account picker; the tap menu is still hidden, but only once the
     * launched coroutine runs.
     */
    fun showBookmarkConfirmDialog(
        status: FeedDefsFeedViewPost,
        model: BsTimelineViewModel,
    ) {
        showBookmarkConfirmDialogInternal(status, model, false)
    }

    private fun showBookmarkConfirmDialogInternal(
        status: FeedDefsFeedViewPost,
        model: BsTimelineViewModel,
        showAccountSelectionDialog: Boolean,
    ) {
        // A coroutine is needed because Compose resources' getString is a suspend call, so the
        // dialog state is built only after both strings have loaded.
        model.viewModelScope.launch {
            model.hideStatusTapMenu()
            // The bookmark pane counts as bookmarked even if the post's flag is false, so on a
            // BS_BOOKMARK pane, confirming always deletes.
            val isBookmarked = status.post.bookmarkedByMe || model.paneInfo.type == PaneType.BS_BOOKMARK
            // When tabAccount is null, confirming, or picking the same null account, does nothing
            // except close the dialog.
            val tabAccount = model.pagerFragmentViewModel.tabAccount
            // Adding and removing each have their own prompt; confirming an already bookmarked
            // post calls executeBookmarkAction with isBookmarked true, which goes to deleteBookmark.
            val message = if (!isBookmarked) {
                getString(Strings.bluesky_confirm_add_bookmark)
            } else {
                getString(Strings.bookmark_cancel__dialog_title)
            }
            // isBookmarked above describes the tab account, so choosing any other account passes
            // false and always goes to addBookmark.
            val state =
                GeneralPurposeConfirmDialogWithAccountSelectionState(
                    showDialog = true,
                    account = tabAccount,
                    message = message,
                    onConfirmClick = {
                        tabAccount?.let { executeBookmarkAction(model, status, it, isBookmarked) }
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    onDismiss = {
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    showAccountSelectDialog = showAccountSelectionDialog,
                    serviceTypes = listOf(ServiceType.Bluesky),
                    accountSelectionDialogTitle = getString(Strings.bluesky_select_account_for_bookmark),
                    onAccountSelected = { selectedAccount ->
                        if (selectedAccount == tabAccount) {
                            // 同じアカウントを選択した場合は通常のブクマ操作
                            tabAccount?.let { executeBookmarkAction(model, status, it, isBookmarked) }
                        } else {
                            // 違うアカウントを選択した場合はそのアカウントでブクマ実行
                            executeBookmarkAction(model, status, selectedAccount, false)
                        }
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    onShowAccountSelectionDialog = {
                        model.showAccountSelectionDialog()
                    },
                )
            model.showGeneralPurposeAccountSelectDialog(state)
        }
    }

    /**
     * The boolean alone picks the call: true deletes and false adds, and both pass the account's
     * accountIdWIN.
     */
    private fun executeBookmarkAction(
        model: BsTimelineViewModel,
        status: FeedDefsFeedViewPost,
        account: TPAccount,
        isBookmarked: Boolean,
    ) {
        when {
            isBookmarked -> {
                model.deleteBookmark(status, account.accountIdWIN)
            }
            else -> {
                model.addBookmark(status, account.accountIdWIN)
            }
        }
    }
}
