package com.fennoria.pf_bsky.profile.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.profile.BsProfileViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

class BsProfileDebugMenuPresenter(
    private val logger: MyLogger = MyLogger("BsProfileDebugMenuPresenter"),
) {
    /**
     * A null value means no dialog is shown; any non-null value keeps the dialog composed.
     */
    private val _dialogState = MutableStateFlow<ProfileDebugMenuDialogState?>(null)

    fun showProfileDebugMenu(user: ActorDefsProfileViewDetailed, viewModel: BsProfileViewModel) {
        logger.dd {
            "showProfileDebugMenu: user=@${user.handle}"
        }
        // Replaces any open dialog state, so only the latest user and view model are shown.
        _dialogState.value = ProfileDebugMenuDialogState(user, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleProfileDebugMenuDialog() {
        val state by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        // Remembered so the viewer keeps its state across recompositions while the dialog opens
        // and closes.
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }
        state?.let { dialogState ->
            BsProfileDebugMenuDialog(
                user = dialogState.user,
                viewModel = dialogState.viewModel,
                theme = theme,
                onDismiss = remember(this) { { dismissDialog() } },
                jsonViewerPresenter = jsonViewerPresenter,
            )
        }
        // The JSON viewer needs no extra action on dismiss
        jsonViewerPresenter.Handle({}, theme)
    }
}
