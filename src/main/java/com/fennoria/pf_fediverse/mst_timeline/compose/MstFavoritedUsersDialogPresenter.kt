/*
 * Tracks which favorited-users dialog is open in a nullable state flow and draws it from
 * HandleMstFavoritedUsersDialog. showDialog stores the status and view model, and dismissDialog
 * sets the flow back to null. Because the composable collects the flow, each call makes the dialog
 * appear or vanish. A tap on a user icon is passed to the view model's listener.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Status

class MstFavoritedUsersDialogPresenter(
    private val logger: MyLogger = MyLogger("MstFavoritedUsersDialogPresenter"),
) {
    private val _dialogState = MutableStateFlow<MstFavoritedUsersDialogState?>(null)

    @Composable
    fun HandleMstFavoritedUsersDialog() {
        val state by _dialogState.collectAsState()
        // Nothing is drawn while state is null.
        state?.let { s ->
            MstFavoritedUsersDialog(
                status = s.status,
                model = s.viewModel,
                onDismiss = { dismissDialog() },
                onUserIconClick = { s.viewModel.listener.onClickUserIcon(it) },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDialog(status: Status, model: MstTimelineViewModel) {
        logger.dd { "showDialog: status=${status.id}" }
        _dialogState.value = MstFavoritedUsersDialogState(status, model)
    }
}
