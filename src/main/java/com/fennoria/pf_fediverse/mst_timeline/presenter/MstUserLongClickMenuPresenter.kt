package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Account

class MstUserLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstUserLongClickMenuPresenter")
) {
    /**
     * Null means no dialog is shown. Setting a value shows the dialog, and setting null hides it.
     */
    private val _dialogState = MutableStateFlow<MstUserLongClickMenuDialogState?>(null)
    private val _debugDialogState = MutableStateFlow<MstUserDebugDialogState?>(null)

    @Composable
    fun HandleUserLongClickMenuDialog() {
        val state = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        // remember keeps one presenter across recompositions, so the JSON viewer's state is not
        // reset on each redraw.
        val jsonDialogPresenter by remember {
            mutableStateOf(SimpleJsonViewerPresenter())
        }
        state?.let {
            MstUserLongClickMenuDialog(
                it.user,
                it.viewModel,
                this,
                { dismissDialog() },
            )
        }

        val debugState = _debugDialogState.collectAsState().value
        debugState?.let {
            UserDebugDialog(
                user = debugState.user,
                model = debugState.viewModel,
                jsonDialogPresenter = jsonDialogPresenter,
                onDismiss = { dismissDebugDialog() },
            )
        }
        // This is called outside the debugState check, so a JSON viewer opened from the debug
        // dialog stays composed after that dialog is dismissed.
        jsonDialogPresenter.Handle({}, theme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    private fun dismissDebugDialog() {
        _debugDialogState.value = null
    }

    fun showUserDebugDialog(user: Account, model: MstTimelineViewModel) {
        logger.dd { "showUserDebugDialog: user=${user.getScreenName()}" }
        _debugDialogState.value = MstUserDebugDialogState(user, model)
        // The debug dialog state is set before the menu is closed. The two flows are independent,
        // so closing the menu does not hide the debug dialog that replaces it.
        dismissDialog()
    }

    fun showUserLongClickMenu(user: Account, model: MstTimelineViewModel) {
        logger.dd { "showUserLongClickMenu: user=${user.getScreenName()}" }
        val dialogState = MstUserLongClickMenuDialogState(user, model)
        // A new state replaces any menu already open, so at most one menu shows at a time.
        _dialogState.value = dialogState
    }
}
