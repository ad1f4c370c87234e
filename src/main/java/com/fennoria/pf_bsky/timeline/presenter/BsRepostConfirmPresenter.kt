/*
 * Decides how a repost, or the undo of a repost, of a Bluesky post happens. Both public entry
 * points run one coroutine in the view model's scope. It hides the tap menu, reads whether the
 * post is already reposted and which account the tab uses, and then either acts at once or hands a
 * confirm-dialog state to the view model. Every repost or undo goes through executeRepostAction,
 * which picks repost or delete from the reposted flag.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.repostedByMe
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res.string as ProviderRegistry2
import resources.repostTitleProvider
import resources.unrepostTitleProvider
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsRepostConfirmPresenter() {
    private fun showRepostConfirmDialogInternal(
        post: FeedDefsFeedViewPost,
        viewModel: BsTimelineViewModel,
        startWithShowingAccountSelectionDialog: Boolean,
    ) {
        viewModel.viewModelScope.launch {
            viewModel.hideStatusTapMenu()

            val repostedByMe = post.post.repostedByMe
            val fennoRiaAccount = viewModel.pagerFragmentViewModel.tabAccount

            // 確認ダイアログを表示するか
            val showConfirmDialog = TPConfig2.showRtConfirmDialog.value

            // 直接RTする場合(アカウント選択無し+確認ダイアログ無し+タブのアカウントあり)
            val shouldProcessRepostDirectly = !showConfirmDialog && !startWithShowingAccountSelectionDialog && (fennoRiaAccount != null)
            // Acting directly needs three things: the confirm setting off, no forced account
            // picker, and a tab account. For example, with the setting off and the picker off but
            // no account, the dialog still shows.
            if (shouldProcessRepostDirectly) {
                executeRepostAction(viewModel, post, fennoRiaAccount, repostedByMe)
                return@launch
            }
            
            // The message depends on the reposted flag: a post not yet reposted gets the repost
            // wording, and otherwise the undo wording is used.
            val titleStringId = if (!repostedByMe)
                getString(ProviderRegistry2.repostTitleProvider)
            else
                getString(ProviderRegistry2.unrepostTitleProvider)

            // 確認ダイアログを表示

            val defaultAccount = fennoRiaAccount
            val defaultSelectedAccountId = fennoRiaAccount
            val defaultShowAccountSelectionDialog = startWithShowingAccountSelectionDialog
            // シンプルなアカウント選択ダイアログを使用
            val state = GeneralPurposeConfirmDialogWithAccountSelectionState(
                showDialog = true, // 表示
                account = defaultAccount,
                message = titleStringId,
                onConfirmClick = {
                    if (defaultSelectedAccountId != null) {
                        // With no tab account, confirming does nothing beyond closing the dialog.
                        executeRepostAction(viewModel, post, defaultSelectedAccountId, repostedByMe)
                    }
                    viewModel.hideGeneralPurposeAccountSelectDialog()
                },
                onDismiss = {
                    viewModel.hideGeneralPurposeAccountSelectDialog()
                },
                showAccountSelectDialog = defaultShowAccountSelectionDialog,
                serviceTypes = listOf(ServiceType.Bluesky),
                onAccountSelected = {
                    // 投稿先アカウントの選択を変更した場合のRT/RT取り消しの操作
                    if (it == defaultAccount) {
                        // 選択したアカウントが引数で渡されたアカウントと同じ → 現在のRT状態に従う
                        executeRepostAction(viewModel, post, it, repostedByMe)
                    } else {
                        // 選択したアカウントが引数で渡されたアカウントと異なる
                        //   その場合、指定したアカウントではRT/RT取り消しは掛かっていないはず
                        //   → RTする
                        executeRepostAction(viewModel, post, it, repostedByMe = false)
                    }
                    viewModel.hideGeneralPurposeAccountSelectDialog()
                },
                onShowAccountSelectionDialog = {
                    viewModel.showAccountSelectionDialog()
                },
            )

            // The dialog appears only through this hand-off. Every callback above closes it
            // through hideGeneralPurposeAccountSelectDialog, except the one that opens the account
            // picker.
            viewModel.showGeneralPurposeAccountSelectDialog(state)
        }
    }

    private fun executeRepostAction(
        viewModel: BsTimelineViewModel,
        post: FeedDefsFeedViewPost,
        account: TPAccount,
        repostedByMe: Boolean,
    ) {
        // The flag comes from the caller, and the action reverses whatever state it names: true
        // deletes the repost and false creates one, in both cases for the given account's
        // accountIdWIN.
        if (repostedByMe) {
            viewModel.deleteRepost(post, account.accountIdWIN)
        } else {
            viewModel.repost(post, account.accountIdWIN)
        }
    }

    /**
     * Opens straight into the account picker, so the direct path is never taken, whatever the
     * confirm setting says.
     */
    fun showRepostAccountSelectDialog(status: FeedDefsFeedViewPost, viewModel: BsTimelineViewModel) {
        showRepostConfirmDialogInternal(status, viewModel, startWithShowingAccountSelectionDialog = true)
    }

    fun showRepostConfirmDialog(status: FeedDefsFeedViewPost, viewModel: BsTimelineViewModel) {
        showRepostConfirmDialogInternal(status, viewModel, startWithShowingAccountSelectionDialog = false)
    }
}
