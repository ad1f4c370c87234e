/*
 * Keeps whether the blocked-users dialog is open as a nullable state flow. showDialog stores the
 * account and the timeline view model, the composable shows the dialog while that value is
 * non-null, and dismissDialog clears it. A user icon click first dismisses the dialog, then hands
 * the user to the view model's listener.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class BsBlockedUsersDialogPresenter(
    private val logger: MyLogger = MyLogger("BsBlockedUsersDialogPresenter"),
) {
    /**
     * Null means no dialog is shown; calling showDialog again replaces the current state.
     */
    private val _dialogState = MutableStateFlow<BsBlockedUsersDialogState?>(null)

    @Composable
    fun HandleBsBlockedUsersDialog() {
        val dialogState = _dialogState.collectAsState().value
        dialogState?.let { state ->
            BsBlockedUsersDialog(
                win = state.accountIdWIN,
                onDismiss = ::dismissDialog,
                onUserIconClick = { user ->
                    dismissDialog()
                    state.viewModel.listener.onClickUserIcon(user)
                },
            )
        }
    }

    fun showDialog(
        accountIdWIN: AccountIdWIN,
        bsTimelineViewModel: BsTimelineViewModel,
    ) {
        logger.dd { "showDialog: accountIdWIN=${accountIdWIN}" }
        _dialogState.value = BsBlockedUsersDialogState(
            accountIdWIN = accountIdWIN,
            viewModel = bsTimelineViewModel,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
