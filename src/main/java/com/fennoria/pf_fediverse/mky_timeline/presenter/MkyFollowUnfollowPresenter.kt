/*
 * Shows a confirmation dialog for following or unfollowing a Misskey user and, once OK is pressed,
 * runs the follow or unfollow through MkyFollowUnfollowUseCase in the pager fragment's coroutine
 * scope. The dialog picks the acting account: the passed account, or the tab's account when none
 * is given. After a non-null user comes back, a snackbar or toast is shown and the onSuccess and
 * onSuccessLogic callbacks run. When the acting account is the tab's account, a separate coroutine
 * also reloads the relationship and redraws the list rows for that user.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.android_shared_api.FollowUnfollowPresenterInterface
import com.fennoria.core.util.CoreProfileUtil2
import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyFollowUnfollowUseCase
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import misskey4j.entity.User

class MkyFollowUnfollowPresenter(private val pagerFragment: PagerFragmentImpl) :
    FollowUnfollowPresenterInterface() {
    /**
     * Runs after onSuccess with the acting account and the user returned by the use case; when it
     * is null, nothing extra happens.
     */
    var onSuccessLogic: (suspend (AccountIdWIN, User) -> Unit)? = null
    private val logger = pagerFragment.logger

    private fun startFollowOrUnfollow(
        targetAccountId: String,
        follow: Boolean,
        accountIdWIN: AccountIdWIN
    ) {
        pagerFragment.coroutineTarget.launch {
            // onStart fires before the use case is built, so a progress indicator can appear while
            // the request runs.
            onStart?.invoke()

            val profileJsonFilename = CoreProfileUtil2.makeMisskeyProfileJsonFilename(targetAccountId)
            val useCase = MkyFollowUnfollowUseCase(pagerFragment, profileJsonFilename)
            val user = useCase.startAsync(targetAccountId, follow, accountIdWIN)

            try {

                // A null user is the failure case: the view model handles a null exception,
                // onFailed fires, and neither the snackbar nor any success callback runs.
                if (user == null) {
                    pagerFragment.pagerFragmentViewModel.handleException(null)
                    onFailed?.invoke()
                    return@launch
                }

                if (follow) {
                    pagerFragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.follow_done)
                } else {
                    pagerFragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.unfollow_done)
                }

                // The relationship is reloaded only when the tab's own account was used
                val isTabAccount = accountIdWIN == pagerFragment.tabAccountIdWIN
                // For example, if the dialog passed an account other than the tab's account, no
                // reload happens, but both success callbacks below still run.
                if (isTabAccount) {
                    logger.dd { "\u30d5\u30a9\u30ed\u30fc\u95a2\u4fc2\u306e\u30ea\u30ed\u30fc\u30c9: $accountIdWIN -> " + user.getScreenNameWithHost() }

                    val fennoRiaActivity = pagerFragment.fennoRiaActivity
                    // The reload runs in its own coroutine, so onSuccess below does not wait for
                    // the one-second delay; if the activity is null, no reload or redraw happens.
                    fennoRiaActivity?.lifecycleScope?.launch {

                        // Wait a moment before reloading the relationship
                        delay(1000)

                        // Reloads the relationship between accountIdWIN and this user, then
                        // redraws only the list rows whose user id matches.
                        MkyRelationshipRepository(accountIdWIN, user, logger)
                            .loadAsyncOrNull(true)

                        logger.dd { "\u518d\u63cf\u753b: " + user.getScreenNameWithHost() }
                        pagerFragment.eventBus2.notifyCurrentFragmentListDataChangedOfUserIds(listOf(user.id))
                    }
                }

                onSuccess?.invoke()
                onSuccessLogic?.invoke(accountIdWIN, user)

            } catch (e: NullPointerException) {
                logger.e(e)
                onFailed?.invoke()
            }
        }
    }

    override fun showFollowOrUnfollowConfirmDialog(
        follow: Boolean,
        screenName: ScreenNameWIN,
        targetAccountId: String,
        chooseAccountDisabled: Boolean,
        account: TPAccount?
    ) {
        val activity = pagerFragment.activity
        val builder = MyAlertDialog.Builder(activity)
        val title: String
        if (follow) {
            builder.setMessage(pagerFragment.getString(R.string.follow_confirm_message, "@$screenName"))
            title = pagerFragment.getString(R.string.follow_confirm_title)
        } else {
            builder.setMessage(pagerFragment.getString(R.string.unfollow_confirm_message, "@$screenName"))
            title = pagerFragment.getString(R.string.unfollow_confirm_title)
        }
        // Counts Mastodon and Misskey accounts together, so one account of each gives 2 and shows
        // the button; passing chooseAccountDisabled hides it whatever the count.
        if (!chooseAccountDisabled) {
            // Account choice is offered only when two or more fediverse accounts exist
            val size = pagerFragment.accountRepository.getAccountCount(ServiceType.Mastodon, ServiceType.Misskey)
            if (size >= 2) {
                builder.setNeutralButton(R.string.choose_account) { _, _ ->
                    FragmentUtil.showAccountRelationManagerDialog(pagerFragment, screenName)
                }
            }
        }
        // Acts as the passed account when one is given, otherwise as the tab's account.
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            val accountIdWIN = account?.accountIdWIN ?: pagerFragment.tabAccountIdWIN
            startFollowOrUnfollow(targetAccountId, follow, accountIdWIN)
        }
        builder.setNegativeButton(R.string.common_cancel)

        // The dialog header uses the same fallback, so it names the account that OK will act as.
        val screenNameWIN = account?.screenNameWIN ?: pagerFragment.pagerFragmentViewModel.tabAccountScreenNameWIN
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            title,
            screenNameWIN,
            ServiceType.Misskey,
            pagerFragment
        )
    }
}
