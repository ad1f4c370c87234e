/*
 * Asks the user to confirm a follow or unfollow of one account, then runs it in a coroutine and
 * reports the outcome. showFollowOrUnfollowConfirmDialog builds the dialog, and only its OK button
 * reaches startFollowOrUnfollow. That method hands the work to an MstFollowUnfollowUseCase built
 * from the fragment and the cache file name. A null result from the use case is shown as the
 * common error, and any other result gets a done message and is passed to onSuccessLogic.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.MstFollowUnfollowUseCase
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import torvanix.api.entity.Account

class MstFollowUnfollowPresenter(
    private val f: PagerFragmentImpl,
    private val mCacheFilename: String
) {
    private val logger = f.logger

    /**
     * Optional hook that runs after a successful change with the acting account id and the
     * returned Account; if it is left null, a success only shows the message.
     */
    var onSuccessLogic: (suspend (AccountIdWIN, account: Account) -> Unit)? = null

    fun showFollowOrUnfollowConfirmDialog(follow: Boolean, screenNameWIN: ScreenNameWIN, userId: Long, username: TPAccount? = null) {
        val acct = f.activity
        val builder = MyAlertDialog.Builder(acct)

        val message: String
        if (follow) {
            builder.setTitle(R.string.follow_confirm_title)
            message = f.getString(R.string.follow_confirm_message, "@$screenNameWIN")
        } else {
            builder.setTitle(R.string.unfollow_confirm_title)
            message = f.getString(R.string.unfollow_confirm_message, "@$screenNameWIN")
        }
        builder.setMessage(message)
        // The acting account is chosen when OK is tapped: the passed account if there is one,
        // otherwise the tab's account.
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            val actAccountId = username?.accountIdWIN ?: f.tabAccountIdWIN
            startFollowOrUnfollow(userId, follow, actAccountId)
        }
        builder.setNegativeButton(R.string.common_cancel)

        // The icon follows the same choice of account; if neither the passed account nor the view
        // model supplies a screen name, the !! below throws.
        val tabCurrentScreenName = username?.screenNameWIN ?: f.pagerFragmentViewModel.tabAccountScreenNameWIN
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, tabCurrentScreenName!!, f)
    }

    private fun startFollowOrUnfollow(targetAccountId: Long, follow: Boolean, accountIdWIN: AccountIdWIN) {
        f.coroutineTarget.launch {
            val useCase = MstFollowUnfollowUseCase(f, mCacheFilename)
            val account = useCase.startAsync(targetAccountId, follow, accountIdWIN)

            // The request has already finished before this check, so if the fragment has lost its
            // context the result is dropped without any message.
            val context = f.safeGetContext() ?: return@launch
            try {
                if (account == null) {
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
                } else {
                    // complete follow/unfollow task
                    val messageId =
                        if (follow) {
                            R.string.follow_done
                        } else {
                            R.string.unfollow_done
                        }
                    f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, messageId)
                    onSuccessLogic?.invoke(accountIdWIN, account)
                }
            } catch (e: NullPointerException) {
                logger.e(e)
            }
        }
    }
}
