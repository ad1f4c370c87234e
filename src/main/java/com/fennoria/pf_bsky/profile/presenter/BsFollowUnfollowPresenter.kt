/*
 * Asks the user to confirm following or unfollowing a Bluesky profile, then carries out that
 * action in the background for the chosen account. The OK button of the confirm dialog is the only
 * path into the private worker. The worker builds a new follow repository for each call, posts a
 * completion message and then runs the optional onSuccessLogic hook. Callers should set
 * onSuccessLogic before the dialog is confirmed, because it is read only after the request and the
 * message have both succeeded.
 */
package com.fennoria.pf_bsky.profile.presenter

import androidx.annotation.StringRes
import com.fennoria.common.R as CommonR
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.pf_bsky.profile.repository.BsFollowRepository
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import work.socialhub.kbsky.BlueskyException
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

class BsFollowUnfollowPresenter(private val f: PagerFragmentImpl) {

    private val logger = f.logger

    /**
     * Null means nothing extra happens after success. If the hook throws, its exception reaches
     * the same catch blocks as the request itself.
     */
    var onSuccessLogic: (suspend (accountIdWIN: AccountIdWIN, ActorDefsProfileViewDetailed) -> Unit)? = null

    // follow or unfollow
    fun showFollowOrUnfollowConfirmDialog(
        user: ActorDefsProfileViewDetailed,
        isFollow: Boolean,
        accountIdWIN: AccountIdWIN
    ) {
        val act = f.activity
        val builder = MyAlertDialog.Builder(act)
        @Suppress("DEPRECATION")
        val username = user.handleWithoutDefaultDomain

        // This is declared without a value and assigned once in each branch below, so the compiler
        // checks that both paths set a title.
        @StringRes val titleResourceId: Int
        builder.setAppIcon() // title icon
        if (isFollow) {
            builder.setMessage(f.getString(R.string.follow_confirm_message, "@$username"))
            titleResourceId = R.string.follow_confirm_title
        } else {
            builder.setMessage(f.getString(R.string.unfollow_confirm_message, "@$username"))
            titleResourceId = R.string.unfollow_confirm_title
        }
        // The request starts only from OK, and the cancel button simply closes the dialog.
        builder.setPositiveButton(CommonR.string.common_ok) { _, _ ->
            startFollowOrUnfollow(user, isFollow, accountIdWIN)
        }
        builder.setNegativeButton(CommonR.string.common_cancel)

        // ダイアログタイトルにアイコンをつけるので自分でダイアログを作成する
        val accountForDialog = f.accountRepository.getAccountByAccountId(accountIdWIN)
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            f.getString(titleResourceId),
            accountForDialog?.screenNameWIN,
            ServiceType.Bluesky,
            f,
        )
    }

    /**
     * This returns at once, and the follow or unfollow runs in the coroutine it launches.
     */
    private fun startFollowOrUnfollow(user: ActorDefsProfileViewDetailed, follow: Boolean, accountIdWIN: AccountIdWIN) {

        f.coroutineTarget.launch {
            try {
                // 処理実行
                if (follow) {
                    BsFollowRepository(accountIdWIN, logger).follow(user.did)
                } else {
                    @Suppress("DEPRECATION")
                    val followingUri = user.viewer?.following ?: throw BlueskyException("followingUri is null")
                    BsFollowRepository(accountIdWIN, logger).unfollow(followingUri)
                }

                // Snackbar or toast表示
                if (follow) {
                    f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.follow_done)
                } else {
                    f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.unfollow_done)
                }

                // onSuccess
                onSuccessLogic?.invoke(accountIdWIN, user)
            } catch (e: NullPointerException) {
                // A NullPointerException is only logged and is not passed to handleException.
                logger.e(e)
            } catch (e: Exception) {
                logger.e(e)
                // Any other failure, including the missing-URI case, is logged and passed to the
                // pager fragment's view model.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
