package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * A non-null dialog state means the sub menu is showing; setting it again replaces the shown user.
 */
class BsUserSubMenuPresenter(
    private val logger: MyLogger = MyLogger("BsUserSubMenuPresenter"),
) {
    private val _dialogState = MutableStateFlow<BsUserSubMenuDialogState?>(null)

    @Composable
    fun HandleUserSubMenuDialog() {
        val dialogState = _dialogState.collectAsState().value
        dialogState?.let {
            val (user, viewModel, hideStatusMenu) = it
            BsUserSubMenuDialog(
                user = user,
                viewModel = viewModel,
                onDismissRequest = { dismissDialog() },
                hideStatusMenu = hideStatusMenu,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUserSubMenu(user: ActorDefsProfileViewBasic, viewModel: BsTimelineViewModel, hideStatusMenu: () -> Unit) {
        logger.dd { "showUserSubMenu: user=${user.handle}" }
        _dialogState.value = BsUserSubMenuDialogState(user, viewModel, hideStatusMenu)
    }

}
