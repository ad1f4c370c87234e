package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core.EventBus2
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowUnfollowUseCase2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res
import resources.cancel
import resources.follow_confirm_message
import resources.follow_done
import resources.follow_title
import resources.ok
import resources.unfollow_confirm_message
import resources.unfollow_done
import resources.unfollow_title

/**
 * Manages the Mastodon follow/unfollow confirmation dialog and runs the follow/unfollow action.
 */
class MstFollowUnfollowPresenter2(
    private val logger: MyLogger = MyLogger("MstFollowUnfollowPresenter2")
) : KoinComponent {
    private val eventBus2 by inject<EventBus2>()
    // State management
    private val _dialogState = MutableStateFlow<MstFollowUnfollowDialogState?>(null)
    val dialogState: StateFlow<MstFollowUnfollowDialogState?> = _dialogState.asStateFlow()

    /**
     * The use case is created on first use and then shared by every follow and unfollow run from
     * this presenter.
     */
    private val followUnfollowUseCase by lazy {
        MstFollowUnfollowUseCase2(logger)
    }

    // ===== Follow/Unfollow =====

    /**
     * Follows the user while showing a progress dialog.
     *
     * @param user target user
     * @param accountIdWIN account that performs the action
     * @param model view model used for the progress dialog and messages
     */
    private suspend fun doFollow(
        user: Account,
        accountIdWIN: AccountIdWIN,
        model: PagerFragmentViewModel
    ) {
        logger.dd { "doFollow: ${user.acct}" }

        val result = model.progressDialog(
            message = "Following..."
        ) {
            followUnfollowUseCase.execute(
                targetUserId = user.id,
                follow = true,
                accountIdWIN = accountIdWIN
            )
        }

        // A null result means the call failed or gave nothing back. In that case no message is
        // shown and the tabs are not refreshed.
        if (result != null) {
            // Follow succeeded
            model.showSnackbarOrToast(
                getString(Res.string.follow_done)
            )

            // Notify all tabs to refresh
            eventBus2.sendUpdateAllTabsEvent()
        }
    }

    /**
     * Unfollows the user while showing a progress dialog.
     *
     * @param user target user
     * @param accountIdWIN account that performs the action
     * @param model view model used for the progress dialog and messages
     */
    private suspend fun doUnfollow(
        user: Account,
        accountIdWIN: AccountIdWIN,
        model: PagerFragmentViewModel
    ) {
        logger.dd { "doUnfollow: ${user.acct}" }

        val result = model.progressDialog(
            message = "Unfollowing..."
        ) {
            followUnfollowUseCase.execute(
                targetUserId = user.id,
                follow = false,
                accountIdWIN = accountIdWIN
            )
        }

        // The rule is the same as for follow: the done message and the tab refresh happen only for
        // a non-null result.
        if (result != null) {
            // Unfollow succeeded
            model.showSnackbarOrToast(
                getString(Res.string.unfollow_done)
            )

            // Notify all tabs to refresh
            eventBus2.sendUpdateAllTabsEvent()
        }
    }

    // ===== Dialog display =====

    /**
     * Shows the confirmation dialog while a dialog state is set.
     *
     * On OK the follow/unfollow runs, then the dialog is closed and [onFollowStatusChanged] is called.
     */
    @Composable
    fun HandleFollowUnfollowDialog(pagerFragmentViewModel: PagerFragmentViewModel, onFollowStatusChanged: () -> Unit) {
        // The dialog is shown exactly while this state is non-null. Setting it to null through
        // dismissDialog removes the dialog.
        val state by _dialogState.collectAsState()

        state?.let { currentState ->
            val onAction: () -> Unit = remember(pagerFragmentViewModel, currentState, this, onFollowStatusChanged) {
                {
                    // Launched in the view model scope, not the composition, so the request keeps
                    // running after the dialog leaves composition when the state is cleared.
                    pagerFragmentViewModel.theViewModelScope.launch {
                        if (currentState.isFollow) {
                            doFollow(
                                user = currentState.user,
                                accountIdWIN = currentState.accountIdWIN,
                                model = pagerFragmentViewModel
                            )
                        } else {
                            doUnfollow(
                                user = currentState.user,
                                accountIdWIN = currentState.accountIdWIN,
                                model = pagerFragmentViewModel
                            )
                        }
                        // The dialog stays open while the follow or unfollow call runs, then
                        // closes whether or not it succeeded. Its action closure was captured with
                        // currentState, so a new state set meanwhile is also cleared here.
                        dismissDialog()
                        // Runs after the dialog is cleared and even when the call failed, so
                        // callers must not treat this callback as proof that the follow status
                        // changed.
                        onFollowStatusChanged()
                    }
                }
            }
            // Cancelling only clears the state, so no request is sent.
            val onDismiss0 = remember(this) {
                {
                    dismissDialog()
                }
            }

            // Confirmation message with the target user's "@acct"
            val messageRes = if (currentState.isFollow) {
                Res.string.follow_confirm_message
            } else {
                Res.string.unfollow_confirm_message
            }
            val text = buildAnnotatedString {
                // The acct value is prefixed with "@", so a remote user shows as "@name@host" and
                // a local user as "@name".
                append(stringResource(messageRes, "@${currentState.user.acct}"))
            }

            val title = if (currentState.isFollow) {
                Res.string.follow_title
            } else {
                Res.string.unfollow_title
            }

            // isShow is always true here, because leaving this block is what hides the dialog.
            FennoRiaDialogWithAccountTitle(
                visible = true,
                account = pagerFragmentViewModel.tabAccount,
                accountTitle = stringResource(title),
                message = text,
                positiveAction = onAction,
                positiveLabel = stringResource(Res.string.ok),
                negativeVisible = true,
                negativeLabel = stringResource(Res.string.cancel),
                negativeAction = onDismiss0
            )
        }
    }

    // ===== Dialog state management =====

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Shows the follow confirmation dialog.
     *
     * @param user target user
     * @param accountIdWIN account that performs the action
     * @param nonce value kept in the dialog state
     */
    fun showFollowConfirmDialog(
        user: Account,
        accountIdWIN: AccountIdWIN,
        nonce: String
    ) {
        logger.dd { "showFollowConfirmDialog: user=${user.acct}" }
        // This replaces any pending dialog state, so only one confirmation can be open at a time,
        // and the newest request wins.
        _dialogState.value = MstFollowUnfollowDialogState(
            user = user,
            isFollow = true,
            accountIdWIN = accountIdWIN,
            instanceName = nonce,
        )
    }

    /**
     * Shows the unfollow confirmation dialog.
     *
     * @param user target user
     * @param accountIdWIN account that performs the action
     * @param nonce value kept in the dialog state
     */
    fun showUnfollowConfirmDialog(
        user: Account,
        accountIdWIN: AccountIdWIN,
        nonce: String
    ) {
        logger.dd { "showUnfollowConfirmDialog: user=${user.acct}" }
        // This also replaces any pending state. A follow confirmation that is still open is
        // discarded in favour of this unfollow confirmation.
        _dialogState.value = MstFollowUnfollowDialogState(
            user = user,
            isFollow = false,
            accountIdWIN = accountIdWIN,
            instanceName = nonce,
        )
    }

    /**
     * Shows the follow confirmation dialog when [isFollow] is true, otherwise the unfollow one.
     *
     * @param isFollow true to confirm a follow, false to confirm an unfollow
     * @param user target user
     * @param accountIdWIN account that performs the action
     * @param nonce value kept in the dialog state
     */
    fun showFollowOrUnfollowConfirmDialog(
        isFollow: Boolean,
        user: Account,
        accountIdWIN: AccountIdWIN,
        nonce: String
    ) {
        if (isFollow) {
            showFollowConfirmDialog(
                user = user,
                accountIdWIN = accountIdWIN,
                nonce = nonce
            )
        } else {
            showUnfollowConfirmDialog(
                user = user,
                accountIdWIN = accountIdWIN,
                nonce = nonce
            )
        }
    }
}
