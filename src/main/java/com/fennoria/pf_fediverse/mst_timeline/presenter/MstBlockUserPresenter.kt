/*
 * Asks the user to confirm blocking or unblocking a Mastodon account, then sends the request and
 * reports the outcome. confirmBlockUser and confirmUnblockUser build an account-tinted dialog
 * inside the fragment, and the OK button starts startBlock or startUnblock. Those launch a
 * coroutine in the pager view model's scope and run the API call through the Mastodon instance
 * runner. A non-null response shows a message and calls the caller's callback, while null goes to
 * the error handler. Both paths end by notifying the main activity view model that unread counts
 * changed.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.AndroidPagerFragmentViewModel as PagerFragmentViewModelImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMastodonInstance
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch
import torvanix.api.entity.Account

class MstBlockUserPresenter(
    private val viewModel: PagerFragmentViewModelImpl,
    private val mainActivityViewModel: MainActivityViewModelImpl,
) {
    /**
     * Takes both view models from a TimelineViewModel.
     */
    constructor(viewModel: TimelineViewModel) : this(viewModel.pagerFragmentViewModel, viewModel.mainActivityViewModel)

    private val pagerFragmentViewModel = viewModel

    private fun startBlock(user: Account, afterBlocked: (Account) -> Unit) {
        // The coroutine belongs to the view model's scope, so it can outlive the dialog and
        // fragment view that started it.
        viewModel.viewModelScope.launch {
            // ブロック実行
            val response = FragmentCoroutineRunner(pagerFragmentViewModel).runWithMastodonInstance(null) { instance ->
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/BlockUser",
                    "postBlock") {
                    // withProfile tags the call with the "/m/BlockUser" path and "postBlock" name,
                    // and the value returned here becomes response.
                    instance.accounts.postBlock(user.id).executeAndGetValue()
                }
            }
            // A null response stands for any failed call, so handleException receives null rather
            // than a real exception.
            if (response != null) {
                pagerFragmentViewModel.showSnackbarOrToast(R.string.blocked_message)
                forceReloadBlockIds()
                // The callback runs only on success, after the message and forceReloadBlockIds.
                afterBlocked(user)
            } else {
                pagerFragmentViewModel.handleException(null)
            }
            // Runs whether or not the block succeeded.
            mainActivityViewModel.unreadCountUpdated()
        }
    }
    /**
     * Same flow as startBlock, using postUnblock, the "/m/DestroyBlockUser" profile and its own
     * success message.
     */
    private fun startUnblock(user: Account, afterDestroyBlock: (Account) -> Unit) {
        viewModel.viewModelScope.launch {
            // ブロック解除実行
            val response = FragmentCoroutineRunner(pagerFragmentViewModel).runWithMastodonInstance(null) { instance ->
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/DestroyBlockUser",
                    "postUnblock") {
                    instance.accounts.postUnblock(user.id).executeAndGetValue()
                }
            }
            if (response != null) {
                pagerFragmentViewModel.showSnackbarOrToast(R.string.destroy_block_message)
                forceReloadBlockIds()
                afterDestroyBlock(user)
            } else {
                pagerFragmentViewModel.handleException(null)
            }
            mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun confirmBlockUser(
        user: Account,
        afterBlocked: (Account) -> Unit,
    ) {
        viewModel.withFragment {
            val dialogBuilder = MyAlertDialog.Builder(activity)
            dialogBuilder.setMessage(R.string.block_user_confirm_message)
            // If a job is already running, the click only shows a toast and no request is sent.
            dialogBuilder.setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ ->
                if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return@setPositiveButton

                startBlock(user, afterBlocked)
            }
            dialogBuilder.setNegativeButton(com.fennoria.common.R.string.common_cancel, null)

            // アカウント選択アイコンと選択色をダイアログに適用
            val screenName = user.toScreenNameWIN(tabAccountIdWIN.instanceName)
            // The screen name is resolved against the tab account's instance and passed once with
            // an "@" prefix and once bare; this fragment supplies the account colour and icon.
            FragmentUtil.createDialogWithAccountColorAndIcon(
                dialogBuilder,
                "@$screenName",
                screenName,
                ServiceType.Mastodon,
                this,
            )
        }
    }
    fun confirmUnblockUser(
        user: Account?,
        afterDestroyBlock: (Account) -> Unit,
    ) {
        // A null user returns without showing a dialog, and it lets the lambdas below use user as
        // non-null.
        user ?: return
        viewModel.withFragment {
            val dialogBuilder = MyAlertDialog.Builder(activity)
            dialogBuilder.setMessage(R.string.destroy_block_user_confirm_message)
            dialogBuilder.setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ ->
                if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return@setPositiveButton

                startUnblock(user, afterDestroyBlock)
            }
            dialogBuilder.setNegativeButton(com.fennoria.common.R.string.common_cancel, null)

            // アカウント選択アイコンと選択色をダイアログに適用
            val screenName = user.toScreenNameWIN(tabAccountIdWIN.instanceName)
            FragmentUtil.createDialogWithAccountColorAndIcon(
                dialogBuilder,
                "@$screenName",
                screenName,
                ServiceType.Mastodon,
                this,
            )
        }
    }

    /**
     * Called after each successful block or unblock, before the caller's callback.
     */
    suspend fun forceReloadBlockIds() {
    }
}
