/*
 * Drives a confirm-then-act flow for following or unfollowing a Misskey user. A show method stores
 * the target user, direction and account in a state flow. The composable collects that flow and
 * draws a confirmation dialog only while the value is non-null. On OK it launches the request in
 * the view model's scope, which clears the dialog and calls back once the request finishes. A show
 * method must be called before anything appears.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core.EventBus2
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mky_profile.usecase.MkyFollowUnfollowUseCase2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.User
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import strings.Res
import strings.cancelButtonLabel
import strings.followConfirmMessage
import strings.followConfirmTitle
import strings.followDoneMessage
import strings.okButtonLabel
import strings.unfollowConfirmMessage
import strings.unfollowConfirmTitle
import strings.unfollowDoneMessage

class MkyFollowUnfollowPresenter2(
    private val logger: MyLogger = MyLogger("MkyFollowUnfollowPresenter2")
) : KoinComponent {

    private val eventBus2: EventBus2 by inject()
    /**
     * Created lazily on first use so that the use case shares this presenter's logger.
     */
    private val followUnfollowUseCase: MkyFollowUnfollowUseCase2 by lazy { MkyFollowUnfollowUseCase2(logger) }

    /**
     * Null means no dialog is shown. Each show call overwrites any pending state, so only the
     * latest request is confirmed.
     */
    private val _dialogState = MutableStateFlow<MkyFollowUnfollowDialogState?>(null)
    val dialogState: StateFlow<MkyFollowUnfollowDialogState?> = _dialogState.asStateFlow()

    @Composable
    fun HandleFollowUnfollowDialog(
        pagerFragmentViewModel: PagerFragmentViewModel,
        onFollowStatusChanged: () -> Unit
    ) {
        // Collecting here recomposes on every state change. The early return composes no dialog
        // while the state is null.
        val state = _dialogState.collectAsState().value ?: return
        val messageRes =
            if (state.isFollow) Res.string.followConfirmMessage
            else Res.string.unfollowConfirmMessage
        val titleRes =
            if (state.isFollow) Res.string.followConfirmTitle
            else Res.string.unfollowConfirmTitle
        FennoRiaDialogWithAccountTitle(
            visible = true,
            account = pagerFragmentViewModel.tabAccount,
            accountTitle = stringResource(titleRes),
            message = buildAnnotatedString {
                // The screen name with host, prefixed with "@", fills the placeholder of the
                // follow or unfollow message.
                append(stringResource(messageRes, "@" + state.user.getScreenNameWithHost()))
            },
            positiveLabel = stringResource(Res.string.okButtonLabel),
            positiveAction = {
                // Runs the follow/unfollow request, then closes the dialog and notifies the caller
                pagerFragmentViewModel.theViewModelScope.launch {
                    // Uses the captured state rather than re-reading the flow, so the action
                    // matches the dialog the user confirmed.
                    if (state.isFollow) {
                        doFollow(state.user, state.accountIdWIN, pagerFragmentViewModel)
                    } else {
                        doUnfollow(state.user, state.accountIdWIN, pagerFragmentViewModel)
                    }
                    // Runs after the suspend call returns, including when the request produced a
                    // null result, so the dialog closes and the caller is notified either way.
                    dismissDialog()
                    onFollowStatusChanged()
                }
            },
            negativeVisible = true,
            negativeLabel = stringResource(Res.string.cancelButtonLabel),
            negativeAction = { dismissDialog() },
        )
    }

    fun dismissDialog() {
        // Setting null makes the composable return early on its next recomposition, which removes
        // the dialog.
        _dialogState.value = null
    }

    fun showFollowOrUnfollowConfirmDialog(
        follow: Boolean,
        user: User,
        account: AccountIdWIN,
        source: String,
    ) {
        // Dispatches on the flag: true stores a follow state, false an unfollow state.
        if (follow) {
            showFollowConfirmDialog(user, account, source)
        } else {
            showUnfollowConfirmDialog(user, account, source)
        }
    }

    fun showFollowConfirmDialog(user: User, account: AccountIdWIN, source: String) {
        logger.dd { "showFollowConfirmDialog: user=" + user.username }
        _dialogState.value = MkyFollowUnfollowDialogState(user, true, account, source)
    }

    fun showUnfollowConfirmDialog(user: User, account: AccountIdWIN, source: String) {
        logger.dd { "showUnfollowConfirmDialog: user=" + user.username }
        _dialogState.value = MkyFollowUnfollowDialogState(user, false, account, source)
    }

    private suspend fun doFollow(user: User, accountIdWIN: AccountIdWIN, pagerFragmentViewModel: PagerFragmentViewModel) {
        logger.dd { "doFollow: " + user.username }
        // A null result from the progress dialog block returns early, skipping the done message
        // and the tab refresh event.
        val result = pagerFragmentViewModel.progressDialog(message = "Following...") {
            followUnfollowUseCase.execute(user.id, true, accountIdWIN)
        } ?: return
        pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.followDoneMessage))
        // Asks every tab to reload so that follow status shown elsewhere is updated.
        eventBus2.sendUpdateAllTabsEvent()
    }

    private suspend fun doUnfollow(user: User, accountIdWIN: AccountIdWIN, pagerFragmentViewModel: PagerFragmentViewModel) {
        logger.dd { "doUnfollow: " + user.username }
        val result = pagerFragmentViewModel.progressDialog(message = "Unfollowing...") {
            // Same use case as doFollow, with the flag set to false to request an unfollow.
            followUnfollowUseCase.execute(user.id, false, accountIdWIN)
        } ?: return
        pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.unfollowDoneMessage))
        eventBus2.sendUpdateAllTabsEvent()
    }
}
