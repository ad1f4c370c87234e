/*
 * Asks the user to confirm blocking or unblocking a Bluesky account, then runs that request in a
 * fragment coroutine. The confirm methods build the dialog, and its OK button launches startBlock
 * or startUnblock unless the pager view model reports a running job. Each start method runs the
 * repository call through FragmentCoroutineRunner with a progress label. On success it shows a
 * message, waits 500 ms and invokes the caller's callback. The presenter shares the fragment's
 * logger and pager view model, and its repository is built once from the tab's account id.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.pf_bsky.timeline.repository.BsBlockUserRepository
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class BsBlockUserPresenter(private val fragment: PagerFragmentImpl) {
    internal val logger: MyLogger = fragment.logger
    val pagerFragmentViewModel: AndroidPagerFragmentViewModel = fragment.pagerFragmentViewModel
    internal val repository: BsBlockUserRepository

    init {
        val tabAccountIdWIN = fragment.pagerFragmentViewModel.tabAccountIdWIN
        // The account id is read once here, so the repository stays bound to the account this tab
        // had when the presenter was created.
        repository = BsBlockUserRepository(tabAccountIdWIN, logger)
    }

    private fun startBlock(basic: ActorDefsProfileViewBasic, afterBlocked: (() -> Unit)) {
        fragment.coroutineTarget.launch {
            val ok = FragmentCoroutineRunner(pagerFragmentViewModel)
                .runWithInstance("Blocking...") {
                    repository.blockUser(basic.did)
                }

            // Any non-null result counts as success here, whereas startUnblock requires exactly
            // true.
            if (ok != null) {
                pagerFragmentViewModel.showSnackbarOrToast(R.string.blocked_message)
                // The callback runs only on success, after the message and a 500 ms pause.
                delay(500L)
                afterBlocked()
            }
            // This runs whether or not the block succeeded.
            fragment.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private fun startUnblock(basic: ActorDefsProfileViewBasic, afterDestroyBlock: (() -> Unit)) {
        fragment.coroutineTarget.launch {
            val ok = FragmentCoroutineRunner(pagerFragmentViewModel)
                .runWithInstance("Unblocking...") {
                    // A null viewer or a null blocking field both become an empty string, which
                    // skips the request and yields false, so no success message or callback
                    // follows.
                    val uri = basic.viewer?.blocking ?: ""
                    if (uri.isNotEmpty()) {
                        repository.unblockUser(uri)
                    } else {
                        logger.ww("blocking URI is empty")
                        false
                    }
                }

            // The result may be null or false, so only an explicit true is treated as success.
            if (ok == true) {
                pagerFragmentViewModel.showSnackbarOrToast(R.string.destroy_block_message)
                delay(500L)
                afterDestroyBlock()
            }
            fragment.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun confirmBlockUser(basic: ActorDefsProfileViewBasic, afterBlocked: (() -> Unit)) {
        val builder = MyAlertDialog.Builder(fragment.activity)
        builder.setAppTitleWithIcon()
        builder.setMessage(R.string.block_user_confirm_message)
        builder.setPositiveButton(
            R.string.common_ok
        ) { _, _ ->
            if (fragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
                return@setPositiveButton
            }
            startBlock(basic, afterBlocked)
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        // The handle gives the dialog's "@"-prefixed title and the instance-qualified subtitle.
        val screenName = ScreenName(basic.handle)
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            "@$screenName",
            screenName.withBlueskyInstance,
            ServiceType.Bluesky,
            fragment
        )
    }

    fun confirmUnblockUser(basic: ActorDefsProfileViewBasic?, afterDestroyBlock: (() -> Unit)) {
        // Without a profile there is no blocking URI or handle, so no dialog is shown.
        if (basic == null) {
            return
        }
        val builder = MyAlertDialog.Builder(fragment.activity)
        builder.setAppTitleWithIcon()
        builder.setMessage(R.string.destroy_block_user_confirm_message)
        builder.setPositiveButton(
            R.string.common_ok
        ) { _, _ ->
            if (fragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
                return@setPositiveButton
            }
            startUnblock(basic, afterDestroyBlock)
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        val screenName = ScreenName(basic.handle)
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            "@$screenName",
            screenName.withBlueskyInstance,
            ServiceType.Bluesky,
            fragment
        )
    }
}
