/*
 * Holds which user's click menu is open and draws it. showUserClickMenu stores the profile and
 * view model in a state flow. HandleUserClickMenuDialog collects that flow and shows the dialog
 * while the flow is non-null. dismissDialog clears the flow.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.collectAsState
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class BsUserClickMenuPresenter(
    private val logger: MyLogger = MyLogger("BsUserClickMenuPresenter"),
) {

    /**
     * Null means no menu is shown; each call to showUserClickMenu replaces any earlier state.
     */
    private val _dialogState = MutableStateFlow<BsUserClickMenuDialogState?>(null)

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUserClickMenu(user: ActorDefsProfileViewBasic, viewModel: BsTimelineViewModel) {
        logger.dd { "showUserClickMenu: user=${user.handle}" }
        _dialogState.value = BsUserClickMenuDialogState(
            user = user,
            viewModel = viewModel,
        )
    }

    @Composable
    fun HandleUserClickMenuDialog() {
        val state by _dialogState.collectAsState()
        if (state != null) {
            // state is a delegated property, so the null check cannot smart-cast it, and the
            // fields are read with !!.
            val user = state!!.user
            val viewModel = state!!.viewModel
            BsUserClickMenuDialog(
                user = user,
                viewModel = viewModel,
                onDismiss = ::dismissDialog
            )
        }
    }
}
