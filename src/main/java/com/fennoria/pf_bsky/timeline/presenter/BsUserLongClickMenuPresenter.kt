/*
 * Keeps the user long-click menu and the user debug dialog as two nullable state flows, where a
 * non-null value means that dialog is open. The show methods fill a flow and the dismiss methods
 * reset it to null. HandleUserLongClickMenuDialog must be placed in the composition to collect
 * both flows and draw whichever dialogs are set. Opening the debug dialog also closes the menu, so
 * the debug view takes the menu's place.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class BsUserLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("BsUserLongClickMenuPresenter"),
) {
    /**
     * Null means the menu is closed; each show call replaces any earlier user.
     */
    private val _dialogState = MutableStateFlow<BsUserLongClickMenuDialogState?>(null)
    private val _debugDialogState = MutableStateFlow<BsUserDebugDialogState?>(null)

    @Composable
    fun HandleUserLongClickMenuDialog() {
        val dialogState = _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme
        // Remembered so the same JSON viewer presenter survives recompositions, letting the debug
        // dialog and the Handle call below share its state.
        val simpleJsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }
        dialogState.value?.let {
            // Destructures the data class in declaration order, so user comes first and the view
            // model second.
            val (user, viewModel) = it
            BsUserLongClickMenuDialog(user, viewModel, presenter = this) {
                dismissDialog()
            }
        }
        _debugDialogState.collectAsState().value?.let {
            UserDebugDialog(
                basic = it.user,
                model = it.viewModel,
                presenter = simpleJsonViewerPresenter,
                onDismiss = { dismissDebugDialog() },
            )
        }
        // Called on every composition, whether or not either dialog is open, so the viewer is
        // handled even after the debug dialog closes.
        simpleJsonViewerPresenter.Handle({}, currentTheme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUserLongClickMenu(user: ActorDefsProfileViewBasic, viewModel: BsTimelineViewModel) {
        logger.dd { "showUserLongClickMenu: user=${user.handle}" }
        _dialogState.value = BsUserLongClickMenuDialogState(user, viewModel)
    }

    fun showUserDebugDialog(user: ActorDefsProfileViewBasic, viewModel: BsTimelineViewModel) {
        logger.dd { "showUserDebugDialog: user=${user.handle}" }
        _debugDialogState.value = BsUserDebugDialogState(user, viewModel)
        // The debug state is set before the menu is cleared, so there is no pass where both flows
        // are null.
        dismissDialog()
    }

    private fun dismissDebugDialog() {
        _debugDialogState.value = null
    }
}
