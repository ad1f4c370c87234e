/*
 * Turns a request to repost or undo a repost of a Bluesky post into a view-model call, optionally
 * after a yes/no confirmation dialog. When the showRtConfirmDialog setting is off, the two public
 * entry points call startAddRepost or startRemoveRepost at once. Otherwise they build a dialog
 * whose Yes button makes that call. Both start methods stop early while the pager view model
 * reports a running job, and otherwise launch a coroutine that picks the acting account and calls
 * the view model. A null account means the tab's account; a non-null one comes only from the
 * account picker in showAccountListAndRepost.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsRepostPresenter(private val f: BsTimelineFragment) {

    val logger: MyLogger by lazy { f.logger }
    /**
     * Read once at construction, so the fragment's viewModel must already exist when this
     * presenter is created.
     */
    val viewModel: BsTimelineViewModel = f.viewModel

    private fun startAddRepost(
        post: FeedDefsFeedViewPost,
        account: TPAccount?,
    ) {
        // A true result from the running-job check aborts here, before any coroutine starts, so a
        // repeated tap queues no second repost.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        f.coroutineTarget.launch {
            val viaAccountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN // アカウント未指定(通常ケース)
            viewModel.repost(post, viaAccountIdWIN)
            // Runs only after repost returns in the same coroutine; the remove path does not
            // refresh unread counts.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private fun startRemoveRepost(
        post: FeedDefsFeedViewPost,
        account: TPAccount?,
    ) {
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        f.coroutineTarget.launch {
            val viaAccountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN // アカウント未指定(通常ケース)
            viewModel.deleteRepost(post, viaAccountIdWIN)
        }
    }

    fun removeRepostWithConfirmDialogIfNeeded(status: FeedDefsFeedViewPost) {
        // With confirmation turned off, no dialog is built and the tab's account acts directly.
        if (!TPConfig.showRtConfirmDialog.value) {
            startRemoveRepost(status, null) // アカウント指定なし(通常ケース)
            return
        }

        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(f.getString(R.string.remove_repost_confirm_message))
        builder.setPositiveButton(com.fennoria.common.R.string.common_yes) { _, _ ->
            startRemoveRepost(status, null) // アカウント指定なし(通常ケース)
        }
        builder.setNegativeButton(com.fennoria.common.R.string.common_no, null)
        if (f.accountRepository.getAccountCount(ServiceType.Bluesky) >= 2) {
            builder.setNeutralButton(R.string.choose_account) { _, _ ->
                showAccountListAndRepost(status)
            }
        }
        // The dialog is built and shown here, styled through the tab account's screen name; until
        // this call nothing is on screen.
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            ServiceType.Bluesky,
            f
        )
    }

    fun repostWithConfirmDialogIfNeeded(status: FeedDefsFeedViewPost) {
        if (!TPConfig.showRtConfirmDialog.value) {
            startAddRepost(status, null) // アカウント指定なし(通常ケース)
            return
        }

        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(f.getString(R.string.repost_confirm_message))
        builder.setPositiveButton(com.fennoria.common.R.string.common_yes) { _, _ ->
            startAddRepost(status, null) // アカウント指定なし(通常ケース)
        }
        builder.setNegativeButton(com.fennoria.common.R.string.common_no, null)
        // The Choose account button is added only when at least two Bluesky accounts are
        // registered; with one there is nothing to pick.
        if (f.accountRepository.getAccountCount(ServiceType.Bluesky) >= 2) {
            builder.setNeutralButton(R.string.choose_account) { _, _ ->
                showAccountListAndRepost(status)
            }
        }
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            ServiceType.Bluesky,
            f
        )
    }

    /**
     * The title joins two strings with a space, for example the repost label followed by the
     * account-list label. The picker is limited to Bluesky, starts on the tab's account, and
     * passes the chosen account to startAddRepost in place of the tab's account.
     */
    fun showAccountListAndRepost(status: FeedDefsFeedViewPost) {
        val context = f.requireContext()
        val title = "${context.getString(R.string.menu_repost)} " +
                context.getString(R.string.menu_show_account_list)
        // Returns without a dialog when the fragment is not attached to a FennoRia activity.
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        // If mainUseCaseProvider is null, the safe call skips the picker and nothing happens.
        fennoRiaActivity.mainUseCaseProvider?.showAccountSelectDialog(
            fennoRiaActivity = fennoRiaActivity,
            initialAccountIdWIN = f.pagerFragmentViewModel.tabAccountIdWIN,
            filterServiceType = listOf(ServiceType.Bluesky),
            dialogTitle = title,
            onSelectCallback = { account ->
                startAddRepost(status, account)
            }
        )
    }
}
