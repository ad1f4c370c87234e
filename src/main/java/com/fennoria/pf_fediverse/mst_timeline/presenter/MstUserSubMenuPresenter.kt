package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MstUserSubMenuPresenter(
    private val logger: MyLogger = MyLogger("MstUserSubMenuPresenter")
) {
    /**
     * Null means no dialog; only one dialog can be pending, so a new show replaces the previous
     * state.
     */
    private val _dialogState = MutableStateFlow<MstUserSubMenuDialogState?>(null)

    @Composable
    fun HandleUserSubMenuDialog() {
        val s by _dialogState.collectAsState()
        // Nothing is composed while the state is null, so dismissing removes the dialog on the
        // next recomposition.
        s?.let {
            MstUserSubMenuDialog(
                it.snu,
                it.viewModel,
                { dismissDialog() },
                it.hideStatusMenu,
            )
        }
    }

    fun dismissDialog() {
        // Clears state only; hideStatusMenu is not called here, the dialog decides when to invoke
        // it.
        _dialogState.value = null
    }

    fun showUserSubMenu(
        user: ScreenNameMstUserWIN,
        viewModel: MstTimelineViewModel,
        hideStatusMenu: () -> Unit,
    ) {
        logger.dd { "showUserSubMenu: user=@${user.screenNameWIN}" }
        _dialogState.value = MstUserSubMenuDialogState(
            snu = user,
            viewModel = viewModel,
            hideStatusMenu
        )
    }
}
