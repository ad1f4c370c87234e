package com.fennoria.pf_bsky.profile.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.profile.BsProfileScreenListener
import com.fennoria.pf_bsky.profile.BsProfileViewModel
import com.fennoria.pf_bsky.profile.compose.BsProfileCopySelectionDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

/**
 * Holds the dialog state. The two Handle functions must be placed in a composition for anything to
 * appear.
 */
class BsProfileOtherMenuPresenter(
    private val logger: MyLogger = MyLogger("BsProfileOtherMenuPresenter"),
) {
    /**
     * Null means the menu is hidden. A non-null value bundles the user, view model and listener
     * the dialog needs.
     */
    private val _dialogState = MutableStateFlow<ProfileOtherMenuDialogState?>(null)

    fun showProfileOtherMenu(
        user: ActorDefsProfileViewDetailed,
        viewModel: BsProfileViewModel,
        listener: BsProfileScreenListener,
    ) {
        logger.dd { "showProfileOtherMenu: user=@${user.handle}" }
        // Calling this again replaces any open menu's target user.
        _dialogState.value = ProfileOtherMenuDialogState(
            user = user,
            viewModel = viewModel,
            listener = listener,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleProfileOtherMenuDialog() {
        val theme = Theme.currentTheme
        // Collecting the flow recomposes when the state changes. A null state returns before
        // drawing, so dismissing removes the dialog.
        val state = _dialogState.collectAsState().value ?: return
        BsProfileOtherMenuDialog(
            user = state.user,
            viewModel = state.viewModel,
            listener = state.listener,
            theme = theme,
            onDismiss = { dismissDialog() },
            onCopyMenuClicked = { showCopyDialog(state.user) },
        )
    }

    /**
     * The copy dialog has its own state, separate from the menu state. Opening it does not clear
     * the menu state, so both dialogs can be up at once.
     */
    private val _copyDialogState = MutableStateFlow<ActorDefsProfileViewDetailed?>(null)

    fun showCopyDialog(user: ActorDefsProfileViewDetailed) {
        logger.dd { "showCopyDialog: user=@${user.handle}" }
        _copyDialogState.value = user
    }

    fun dismissCopyDialog() {
        _copyDialogState.value = null
    }

    @Composable
    fun HandleProfileCopySelectionDialog() {
        val user = _copyDialogState.collectAsState().value ?: return
        BsProfileCopySelectionDialog(user) { dismissCopyDialog() }
    }
}
