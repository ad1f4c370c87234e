/*
 * Asks for confirmation before blocking or unblocking a Misskey user, then sends that request in a
 * coroutine launched on the fragment's coroutine target. Each confirm method builds a dialog whose
 * OK handler checks for a running job before it starts the request. The dialog is handed to
 * FragmentUtil together with the user's screen name. Each start method goes through the same
 * steps: it calls the blocks API through the view model's request delegate, shows a message, runs
 * the reload step and then the caller's callback. Exceptions go to the view model's
 * handleException, and unreadCountUpdated runs on the main activity view model in every case.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMisskeyInstance
import com.fennoria.public_resource.R
import misskey4j.entity.User
import requests.BlockUserRequest
import requests.UnblockUserRequest
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.delay

class MkyBlockUserPresenter(
    private val f: PagerFragmentImpl
) {
    /**
     * Both flows use this one view model for the running-job check, the messages and exception
     * handling.
     */
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel = f.pagerFragmentViewModel

    private fun forceReloadBlockIds() {
        // Currently nothing to reload
    }

    private fun startBlock(user: User, afterBlocked: (user: User) -> Unit) {
        f.coroutineTarget.launch {
            try {
                val fragmentCoroutineRunner = FragmentCoroutineRunner(pagerFragmentViewModel)
                fragmentCoroutineRunner.runWithMisskeyInstance(
                    accountDbId = null
                ) {
                    // withProfile wraps the call under a path and method label, and only the
                    // target user's id goes into the request.
                    pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/BlockUser", "postBlock") {
                        val param = BlockUserRequest()
                        param.userId = user.id
                        it.blocks().postBlock(param)
                    }
                }

                pagerFragmentViewModel.showSnackbarOrToast(R.string.blocked_message)

                forceReloadBlockIds()

                // The callback runs only when the request and message steps finish without
                // throwing; any exception skips it.
                afterBlocked(user)

            } catch (e: Exception) {
                pagerFragmentViewModel.handleException(e)
            }

            // This sits outside the try, so it runs after success and after a caught failure
            // alike.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private fun startUnblock(user: User, afterDestroyBlock: (user: User) -> Unit) {
        f.coroutineTarget.launch {
            try {
                val fragmentCoroutineRunner = FragmentCoroutineRunner(pagerFragmentViewModel)
                fragmentCoroutineRunner.runWithMisskeyInstance(
                    accountDbId = null
                ) {
                    // This mirrors the block path but uses its own profile label and postUnblock.
                    pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/DestroyBlockUser", "postUnblock") {
                        val param = UnblockUserRequest()
                        param.userId = user.id
                        it.blocks().postUnblock(param)
                    }
                }

                pagerFragmentViewModel.showSnackbarOrToast(R.string.destroy_block_message)

                // The one-second pause happens only here, before the reload step and the callback;
                // unlike the block path, the callback is delayed.
                delay(1000)
                forceReloadBlockIds()

                afterDestroyBlock(user)

            } catch (e: Exception) {
                pagerFragmentViewModel.handleException(e)
            }

            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun confirmBlockUser(user: User, afterBlocked: (user: User) -> Unit) {
        val dialog = MyAlertDialog.Builder(f.activity)
        dialog.setMessage(R.string.block_user_confirm_message)
        dialog.setPositiveButton(R.string.common_ok) { _, _ ->
            if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
                return@setPositiveButton
            }

            startBlock(user, afterBlocked)
        }
        dialog.setNegativeButton(R.string.common_cancel, null)

        // アカウント色・アイコン対応
        val screenNameWIN = user.toScreenNameWIN(
            f.tabAccountIdWIN.instanceName
        )
        // The '@'-prefixed form and the plain screen name are both passed, along with the Misskey
        // service type.
        FragmentUtil.createDialogWithAccountColorAndIcon(
            dialog,
            "@$screenNameWIN",
            screenNameWIN,
            ServiceType.Misskey,
            f
        )
    }

    fun confirmUnblockUser(user: User?, afterDestroyBlock: (user: User) -> Unit) {
        // A null user returns here, so no dialog is built and the callback never runs.
        if (user == null) return

        val dialog = MyAlertDialog.Builder(f.activity)
        dialog.setMessage(R.string.destroy_block_user_confirm_message)
        dialog.setPositiveButton(R.string.common_ok) { _, _ ->
            if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
                return@setPositiveButton
            }

            startUnblock(user, afterDestroyBlock)
        }
        dialog.setNegativeButton(R.string.common_cancel, null)

        // アカウント色・アイコン対応
        val screenNameWIN = user.toScreenNameWIN(
            f.tabAccountIdWIN.instanceName
        )
        FragmentUtil.createDialogWithAccountColorAndIcon(
            dialog,
            "@$screenNameWIN",
            screenNameWIN,
            ServiceType.Misskey,
            f
        )
    }
}
