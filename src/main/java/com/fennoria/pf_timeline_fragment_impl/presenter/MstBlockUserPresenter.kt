/*
 * Asks the user to confirm, then blocks or unblocks a Mastodon account. Each confirm method builds
 * a dialog titled with the account's @screen name and icon. Its OK button does nothing while the
 * view model reports a running job, and otherwise calls the matching start method. That method
 * launches on the fragment's coroutine target and sends the request through the Mastodon instance
 * helper, treating a null result as failure. On success it shows a message, awaits
 * forceReloadBlockIds and then runs the caller's callback.
 */
package com.fennoria.pf_timeline_fragment_impl.presenter

import android.widget.Toast
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.toScreenNameWIN
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import torvanix.api.entity.Account
import torvanix.api.method.accounts

class MstBlockUserPresenter(val f: PagerFragmentImpl) {

    private fun startBlock(account: Account, afterBlocked: (Account) -> Unit) {
        f.coroutineTarget.launch {
            // The request is labelled with a path and method name for the view model's
            // last-request profiling delegate, and the returned relationship is only tested for
            // null.
            val relationship = FragmentCoroutineUtil.runWithMastodonInstanceFragment(f) { client ->
                f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/BlockUser", "postBlock") {
                    client.accounts.postBlock(account.id).execute()
                }
            }
            // If the fragment no longer yields a context, the coroutine stops here with no
            // message, no callback and no unread count update.
            val context = safeGetContext(f) ?: return@launch
            if (relationship == null) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
            } else {
                f.fennoRiaActivity?.showSnackbarOrToast(null, R.string.blocked_message)
                forceReloadBlockIds()
                afterBlocked(account)
            }
            // Runs after both success and failure, as long as a context was found above.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Awaited after each successful block or unblock, before the callback runs; its body does
     * nothing.
     */
    suspend fun forceReloadBlockIds() {
        // nop
    }

    private fun startUnblock(account: Account, afterDestroyBlock: (Account) -> Unit) {
        f.coroutineTarget.launch {
            val relationship = FragmentCoroutineUtil.runWithMastodonInstanceFragment(f) { client ->
                f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/DestroyBlockUser", "postUnblock") {
                    client.accounts.postUnblock(account.id).execute()
                }
            }
            val context = safeGetContext(f) ?: return@launch
            if (relationship == null) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
            } else {
                f.fennoRiaActivity?.showSnackbarOrToast(null, R.string.destroy_block_message)
                forceReloadBlockIds()
                afterDestroyBlock(account)
            }
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun confirmBlockUser(user: Account, afterBlocked: (Account) -> Unit) {
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.block_user_confirm_message)
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            if (f.pagerFragmentViewModel.isCurrentJobRunning) {
                Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
                return@setPositiveButton
            }
            startBlock(user, afterBlocked)
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        // Built with the tab account's instance name, and the same value gives the dialog title
        // and selects the user icon.
        val win: ScreenNameWIN = user.toScreenNameWIN(f.tabAccountIdWIN.instanceName)
        builder.setTitle("@$win")
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, win, f)
    }

    fun confirmUnblockUser(account: Account?, afterDestroyBlock: (Account) -> Unit) {
        // A null account returns without showing any dialog.
        val user = account ?: return
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.destroy_block_user_confirm_message)
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            if (f.pagerFragmentViewModel.isCurrentJobRunning) {
                Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
                return@setPositiveButton
            }
            startUnblock(user, afterDestroyBlock)
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        val win: ScreenNameWIN = user.toScreenNameWIN(f.tabAccountIdWIN.instanceName)
        builder.setTitle("@$win")
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, win, f)
    }
}
