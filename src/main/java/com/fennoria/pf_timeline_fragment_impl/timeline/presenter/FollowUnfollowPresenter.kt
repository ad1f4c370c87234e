/*
 * Asks the user to confirm following or unfollowing a screen name, then runs the follow use case
 * in the fragment's coroutine scope and reports the result. The dialog title and message depend on
 * the follow flag. With two or more accounts, a neutral button opens an account relationship list,
 * and the pick there reopens this same dialog for the chosen account. On OK, the chosen account,
 * or else the tab account, goes to the background step. That step shows an error or a done
 * message, reloads follow ids when the tab's own account acted, and lastly calls onSuccessLogic.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPAccount
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.FollowUnfollowUseCase
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import twitter4j.User

class FollowUnfollowPresenter(private val f: PagerFragmentImpl) {

    private val logger = f.logger

    /**
     * Run last after a successful follow or unfollow, with the acting account and the user
     * returned by the use case; when null, nothing extra runs.
     */
    var onSuccessLogic: (suspend (AccountId, User) -> Unit)? = null

    /**
     * Built lazily, so the list presenter only exists once the account choice button is first
     * tapped.
     */
    private val showAccountRelationshipListPresenter by lazy {
        ShowAccountRelationshipListPresenter(f)
    }

    fun showFollowOrUnfollowConfirmDialog(follow: Boolean, screenName: ScreenName, targetAccount: TPAccount? = null) {
        val activity = f.activity

        val dialogBuilder = MyAlertDialog.Builder(activity)

        // メッセージ
        val message =
            when (follow) {
                true -> {
                    dialogBuilder.setTitle(R.string.follow_confirm_title)
                    f.getString(R.string.follow_confirm_message, "@$screenName")
                }
                false -> {
                    dialogBuilder.setTitle(R.string.unfollow_confirm_title)
                    f.getString(R.string.unfollow_confirm_message, "@$screenName")
                }
            }
        dialogBuilder.setMessage(message)

        // ボタン "アカウントの選択" (複数アカウントがあるときに表示)
        if (f.accountRepository.getAccountCount() >= 2) {
            // Each pick restarts the whole dialog with the follow state, screen name and account
            // chosen in the list, so the title, OK target and icon all follow that choice.
            dialogBuilder.setNeutralButton(R.string.choose_account) { _ ,_ ->
                showAccountRelationshipListPresenter.show(screenName) { showFollow, screenName, selectedAccount ->
                    // この関数自身を再起動
                    showFollowOrUnfollowConfirmDialog(showFollow, screenName, selectedAccount)
                }
            }
        }

        // OK/Cancel
        dialogBuilder.setPositiveButton(R.string.common_ok) { _, _ ->
            val askedAccountId = targetAccount?.accountId ?: f.tabAccountId
            // A null targetAccount means the tab's own account performs the action.
            startFollowOrUnfollow(screenName, follow, askedAccountId)
        }
        dialogBuilder.setNegativeButton(R.string.common_cancel)

        // 疑似ダイアログ
        val identityForIcon = targetAccount?.screenNameWIN ?: f.pagerFragmentViewModel.tabAccountScreenNameWIN
        val userIcon = identityForIcon
        // The icon name comes from targetAccount, else from the tab account in the view model; the
        // !! throws if both are null.
        FragmentUtil.createDialogAndShowDialogWithUserIcon(dialogBuilder, userIcon!!, f)
    }

    private fun startFollowOrUnfollow(screenName: ScreenName, follow: Boolean, accountId: AccountId) {
        f.coroutineTarget.launch {
            val updatedUser = FollowUnfollowUseCase(f).startAsync(
                screenName,
                follow,
                accountId)
            // When no context is available after the await, nothing is shown and onSuccessLogic is
            // not called.
            val context = f.safeGetContext() ?: return@launch
            try {
                // A null user from the use case counts as failure.
                if (updatedUser == null) {
                    // 失敗
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
                } else {
                    val accountName = accountId.withTwitterInstance

                    // 完了表示
                    when (follow) {
                        true -> {
                            f.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                                accountName,
                                R.string.follow_done
                            )
                        }
                        false -> {
                            f.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                                accountName,
                                R.string.unfollow_done
                            )
                        }
                    }

                    // Only when the tab's own account acted are its follow and follower ids
                    // reloaded (forced with true), in the activity's lifecycle scope once it is at
                    // least created.
                    if (accountId == f.tabAccountId) {
                        val fennoRiaActivity = f.fennoRiaActivity!!
                        fennoRiaActivity.lifecycleScope.launchWhenCreated {
                            fennoRiaActivity.mainUseCaseProvider.autoLoadFollowFollowerIdsAsync(fennoRiaActivity, true)
                        }
                    }

                    // 完了後の処理
                    onSuccessLogic?.invoke(accountId, updatedUser)
                }
            } catch (e: NullPointerException) {
                // Only a NullPointerException is caught, for example from the !! above; it is
                // logged, and any later steps, such as onSuccessLogic, are skipped.
                logger.e(e)
            }
        }
    }
}
