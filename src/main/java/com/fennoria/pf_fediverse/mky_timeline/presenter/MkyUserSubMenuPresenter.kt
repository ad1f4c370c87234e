package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MkyUserSubMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyUserSubMenuPresenter"),
) {
    /**
     * Null means no dialog is shown; at most one sub-menu is open at a time.
     */
    private val _dialogState = MutableStateFlow<MkyUserSubMenuDialogState?>(null)

    @Composable
    fun HandleUserSubMenuDialog() {
        // Collecting as state makes this recompose whenever a menu is shown or dismissed, so the
        // dialog appears and disappears without extra wiring.
        val dialogState = _dialogState.collectAsState().value
        if (dialogState != null) {
            MkyUserSubMenuDialog(
                dialogState.snu,
                dialogState.viewModel,
                { dismissDialog() },
                dialogState.hideStatusMenu,
            )
        }
    }

    /**
     * Clearing the state removes the dialog on the next recomposition.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUserSubMenu(
        snu: ScreenNameMkyUserWIN,
        viewModel: MkyTimelineViewModel,
        hideStatusMenu: () -> Unit,
    ) {
        logger.dd {
            "showUserSubMenu: user=@${snu.screenNameWIN}"
        }
        // Replaces any open sub-menu rather than stacking a second dialog.
        _dialogState.value = MkyUserSubMenuDialogState(
            snu = snu,
            viewModel = viewModel,
            hideStatusMenu = hideStatusMenu,
        )
    }
}
