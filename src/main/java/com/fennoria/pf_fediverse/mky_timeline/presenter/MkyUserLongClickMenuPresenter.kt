package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.MisskeyUser
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the state for the user long-click menu and its debug dialog; a null state means that
 * dialog is hidden.
 */
class MkyUserLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyUserLongClickMenuPresenter")
) {
    private val _dialogState = MutableStateFlow<MkyUserLongClickMenuDialogState?>(null)
    private val _debugDialogState = MutableStateFlow<MkyUserDebugDialogState?>(null)

    @Composable
    fun HandleUserLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()

        val theme = Theme.getCurrentTheme()
        // Kept across recompositions so the JSON viewer's state is not lost when either dialog
        // state changes.
        val simpleJsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        // Both dialogs are driven by separate flows, so both can be non-null at once.
        if (dialogState != null) {
            MkyUserLongClickMenuDialog(
                user = dialogState!!.user,
                viewModel = dialogState!!.viewModel,
                presenter = this,
                onDismiss = ::dismissDialog
            )
        }

        val debugDialogState by _debugDialogState.collectAsState()
        if (debugDialogState != null) {
            UserDebugDialog(
                user = debugDialogState!!.user,
                viewModel = debugDialogState!!.viewModel,
                presenter = simpleJsonViewerPresenter,
                onDismissRequest = ::dismissDebugDialog,
            )
        }

        // Always composed, even when no debug dialog is open, so a JSON viewer opened from the
        // debug dialog stays visible after that dialog is dismissed.
        simpleJsonViewerPresenter.Handle(theme = theme, onDismiss = {})
    }

    private fun dismissDebugDialog() {
        _debugDialogState.value = null
    }


    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Opens the debug dialog and closes the long-click menu, so only the debug dialog is shown;
     * the menu's state is cleared after the debug state is set.
     */
    fun showUserDebugDialog(user: MisskeyUser, viewModel: MkyTimelineViewModel) {
        logger.dd {
            "showUserDebugDialog: user=${user.getScreenName()}"
        }
        _debugDialogState.value = MkyUserDebugDialogState(user = user, viewModel = viewModel)
        dismissDialog()
    }

    fun showUserLongClickMenu(user: MisskeyUser, viewModel: MkyTimelineViewModel) {
        logger.dd {
            "showUserLongClickMenu: user=${user.getScreenName()}"
        }
        _dialogState.value = MkyUserLongClickMenuDialogState(user = user, viewModel = viewModel)
    }
}
