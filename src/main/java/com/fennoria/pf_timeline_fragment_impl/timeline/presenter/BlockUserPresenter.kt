/*
 * Asks the user to confirm blocking or unblocking a Twitter account, then sends that request on
 * the fragment's coroutine scope. Each confirm method builds a dialog titled with "@" and the
 * screen name, and shows it with the user's icon. Its OK button starts the request only when the
 * view model reports that no job is running. The request runs through the fragment's Twitter
 * instance, wrapped in the profiling delegate. On success, the tab account's block ID list is
 * reloaded and the caller's callback receives the User returned by the API.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.widget.Toast
import com.fennoria.core.AppCache
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import twitter4j.User

class BlockUserPresenter(private val fragment: PagerFragmentImpl) {

    /**
     * afterBlocked runs only after a successful block, and receives the User returned by
     * createBlock rather than the argument passed in.
     */
    fun confirmBlockUser(user: User, afterBlocked: (User) -> Unit) {
        val builder = MyAlertDialog.Builder(fragment.activity)
        builder.setMessage(R.string.block_user_confirm_message)
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            // 既にタスク実行中の場合はキャンセルする
            if (fragment.pagerFragmentViewModel.isCurrentJobRunning()) {
                Toast.makeText(fragment.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            } else {
                startBlock(user, afterBlocked)
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        val screenName = ScreenName(user.screenName)
        builder.setTitle("@$screenName")

        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenName.withTwitterInstance, fragment)
    }

    private fun startBlock(user: User, afterBlocked: (User) -> Unit) {
        fragment.coroutineTarget.launch {
            // A null result is treated as failure: the common error message is shown and
            // afterBlocked is not called.
            val result = FragmentCoroutineUtil.runWithTwitterInstanceFragment(fragment, null) { twitter ->
                fragment.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile("/twitter/BlockUser", "createBlock") {
                    twitter.createBlock(user.id)
                }
            }
            // If safeGetContext returns null, nothing below runs: no message, no block ID reload,
            // no callback and no unread count update.
            val context = fragment.safeGetContext()
            if (context != null) {
                if (result == null) {
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
                } else {
                    fragment.fennoRiaActivity?.showSnackbarOrToast(null, R.string.blocked_message)
                    // This suspends until forceReloadBlockIds returns, and only then is
                    // afterBlocked invoked.
                    forceReloadBlockIds()
                    afterBlocked(result)
                }
                // This runs after both success and failure, provided a context was available.
                fragment.mainActivityViewModel.unreadCountUpdated()
            }
        }
    }

    fun confirmUnblockUser(user: User?, afterDestroyBlock: (User) -> Unit) {
        // For a null user, no dialog is shown and nothing else happens.
        if (user == null) return

        val builder = MyAlertDialog.Builder(fragment.activity)
        builder.setMessage(R.string.destroy_block_user_confirm_message)
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            // 既にタスク実行中の場合はキャンセルする
            if (fragment.pagerFragmentViewModel.isCurrentJobRunning()) {
                Toast.makeText(fragment.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            } else {
                startUnblock(user, afterDestroyBlock)
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        val screenName = ScreenName(user.screenName)
        builder.setTitle("@$screenName")

        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenName.withTwitterInstance, fragment)
    }

    /**
     * Follows the same steps as startBlock, using destroyBlock, the unblock message and the same
     * null-result and context rules.
     */
    private fun startUnblock(user: User, afterDestroyBlock: (User) -> Unit) {
        fragment.coroutineTarget.launch {
            val result = FragmentCoroutineUtil.runWithTwitterInstanceFragment(fragment, null) { twitter ->
                fragment.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile("/twitter/DestroyBlockUser", "destroyBlock") {
                    twitter.destroyBlock(user.id)
                }
            }
            val context = fragment.safeGetContext()
            if (context != null) {
                if (result == null) {
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
                } else {
                    fragment.fennoRiaActivity?.showSnackbarOrToast(null, R.string.destroy_block_message)
                    forceReloadBlockIds()
                    afterDestroyBlock(result)
                }
                fragment.mainActivityViewModel.unreadCountUpdated()
            }
        }
    }

    /**
     * The repository is looked up by the tab's account ID, so only that account's block list is
     * reloaded; true is passed to loadAsync.
     */
    suspend fun forceReloadBlockIds() {
        val tabAccountId = fragment.tabAccountId
        AppCache.getBlocksUserIdsRepository(tabAccountId).loadAsync(true)
    }

}
