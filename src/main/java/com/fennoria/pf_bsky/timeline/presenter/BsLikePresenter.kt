/*
 * Turns a like or unlike tap on a Bluesky timeline post into either an immediate background
 * request or a confirmation dialog, depending on the favorite-confirm setting. Both dialog methods
 * build a MyAlertDialog, add an account-choice button when at least two Bluesky accounts exist,
 * and pass the builder to FragmentUtil to show it with the tab account's colour and icon. Every
 * path ends in startAddLike or startRemoveLike, which stop early while the pager reports a running
 * job and otherwise launch on the fragment's coroutine target.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import jp.quasatro.ui.MyAlertDialog
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsLikePresenter(private val f: BsTimelineFragment) {
    /**
     * The fragment's logger is read on first use, not when the presenter is built.
     */
    val logger by lazy { f.logger }
    /**
     * Unlike logger, this is read once, when the presenter is constructed.
     */
    val viewModel = f.viewModel

    private fun startAddLike(status: FeedDefsFeedViewPost, accountOnRow: TPAccount?) {
        // When this check reports a running job, the like is dropped, not queued, so repeated taps
        // send nothing extra.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }
        f.coroutineTarget.launch {
            // A null row account comes from the Yes button or the no-confirm path and falls back
            // to the tab's account, while an account picked from the list overrides it.
            val accountIdWIN = accountOnRow?.accountIdWIN ?: f.tabAccountIdWIN

            // 非同期で like
            viewModel.like(status, accountIdWIN)
            // Only the add path asks for an unread-count refresh, after the like call returns.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private fun startRemoveLike(status: FeedDefsFeedViewPost, accountOnRow: TPAccount?) {
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }
        f.coroutineTarget.launch {
            val accountIdWIN = accountOnRow?.accountIdWIN ?: f.tabAccountIdWIN

            // 非同期で unlike
            viewModel.unlike(status, accountIdWIN)
        }
    }

    fun likeWithConfirmDialogIfNeeded(status: FeedDefsFeedViewPost) {
        // With the setting off, no dialog appears and the tab account likes the post at once.
        if (!TPConfig.showFavoriteConfirmDialog.value) {
            startAddLike(status, null)//即登録
            return
        }

        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(f.getString(R.string.favorite_confirm_message_like_bluesky))
        builder.setPositiveButton(com.fennoria.common.R.string.common_yes) { _, _ ->
            // 問い合わせて有効にする
            startAddLike(status, null)
        }
        // A null listener means No only closes the dialog.
        builder.setNegativeButton(com.fennoria.common.R.string.common_no, null)

        // The choice button is offered only for two or more Bluesky accounts, since with one there
        // is nothing to pick.
        if (f.accountRepository.getAccountCount(ServiceType.Bluesky) >= 2) {
            builder.setNeutralButton(R.string.choose_account) { _, _ ->
                showAccountListAndFavorite(status)
            }
        }

        // 現在のアカウントを反映したダイアログにする
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            ServiceType.Bluesky,
            f
        )
    }

    /**
     * This mirrors the like method, but its account-choice callback can end in either a remove or
     * an add.
     */
    fun removeLikeWithConfirmDialogIfNeeded(status: FeedDefsFeedViewPost) {
        if (!TPConfig.showFavoriteConfirmDialog.value) {
            startRemoveLike(status, null)//即登録解除
            return
        }

        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(f.getString(R.string.remove_favorite_confirm_message_like_bluesky))
        builder.setPositiveButton(com.fennoria.common.R.string.common_yes) { _, _ ->
            startRemoveLike(status, null)
        }
        builder.setNegativeButton(com.fennoria.common.R.string.common_no, null)

        if (f.accountRepository.getAccountCount(ServiceType.Bluesky) >= 2) {
            builder.setNeutralButton(R.string.choose_account) { _, _ ->
                f.fennoRiaActivity?.mainUseCaseProvider?.showAccountSelectDialog(
                    f.fennoRiaActivity!!,
                    f.pagerFragmentViewModel.tabAccountIdWIN,
                    listOf(ServiceType.Bluesky),
                    title = f.getString(R.string.menu_show_account_list),
                ) { account ->
                    // Only the tab account holds this like; another one likes, as in BsLikeConfirmPresenter.
                    if (account.accountIdWIN == f.tabAccountIdWIN) {
                        startRemoveLike(status, account)
                    } else {
                        startAddLike(status, account)
                    }
                }
            }
        }

        // 現在のアカウントを反映したダイアログにする
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            null,
            f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            ServiceType.Bluesky,
            f
        )
    }

    /**
     * Always adds a like, never removes one, and passes the tab account's id to the selection
     * dialog.
     */
    fun showAccountListAndFavorite(status: FeedDefsFeedViewPost) {
        with (f.requireContext()) {
            val title = getString(R.string.menu_create_favorite_favorite_bluesky) +
                    " " + getString(R.string.menu_show_account_list)
            f.fennoRiaActivity?.mainUseCaseProvider?.showAccountSelectDialog(
                f.fennoRiaActivity!!,
                f.pagerFragmentViewModel.tabAccountIdWIN,
                listOf(ServiceType.Bluesky),
                title = title,
            ) { account ->
                val tabTypeInstanceName = f.tabAccountIdWIN.instanceName
                // The lambda builds the message only when the logger emits it, showing the tab's
                // and the chosen account's instance names side by side.
                logger.dd {
                    val newAccountTypeInstanceName = account.instanceName
                    "タブインスタンス[$tabTypeInstanceName], 新アカウントのインスタンス[$newAccountTypeInstanceName]"
                }
                // The chosen account is passed even when it matches the tab's, so it is the one
                // used for the request.
                startAddLike(status, account)
            }
        }
    }
}
