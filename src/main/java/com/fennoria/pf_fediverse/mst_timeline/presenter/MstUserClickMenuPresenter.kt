package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain_fediverse.screenName
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Account

internal class MstUserClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstUserClickMenuPresenter")
) {
    /**
     * A null state means no dialog is shown.
     */
    private val _dialogState = MutableStateFlow<MstUserClickMenuDialogState?>(null)

    // ダイアログ画面の出力
    @Composable
    fun HandleUserClickMenuDialog() {
        // Nothing is drawn while the state is null, so setting it to null closes the dialog.
        val state = _dialogState.collectAsState().value ?: return
        MstUserClickMenuDialog(
            user = state.user,
            viewModel = state.viewModel,
            onDismiss = {
                dismissDialog()
            }
        )
    }

    // ダイアログ表示解除
    public fun dismissDialog() {
        _dialogState.value = null
    }

    // ダイアログ表示
    public fun showUserClickMenu(user: Account, viewModel: MstTimelineViewModel) {
        logger.dd { "showUserClickMenu: user=${user.screenName}" }

        // Replaces any state already set, so only one user menu is shown at a time.
        _dialogState.value = MstUserClickMenuDialogState(
            user = user,
            viewModel = viewModel,
        )
    }
}
