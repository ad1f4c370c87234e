/*
 * Tracks which boosted-users dialog is open in a nullable state flow and draws it from
 * HandleMstBoostedUsersDialog. showDialog stores the status and view model, dismissDialog clears
 * them, and the composable collects the flow, so either call shows or removes the dialog. User
 * taps go to the view model's listener, while long presses turn the user and status into search
 * parameters for the view model.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Status

class MstBoostedUsersDialogPresenter(
    private val logger: MyLogger = MyLogger("MstBoostedUsersDialogPresenter"),
) {
    /**
     * Null means no dialog; a value holds what the open dialog shows.
     */
    private val _dialogState = MutableStateFlow<MstBoostedUsersDialogState?>(null)

    @Composable
    fun HandleMstBoostedUsersDialog() {
        val state by _dialogState.collectAsState()
        state?.let { s ->
            MstBoostedUsersDialog(
                status = s.status,
                viewModel = s.viewModel,
                onDismiss = { dismissDialog() },
                onUserClick = { s.viewModel.listener.onClickUserIcon(it) },
                onUserLongClick = {
                    // 選択したユーザの前後のトゥートを検索する
                    val searchParams = SearchAroundTootsPresenter2(logger).createSearchParams(
                        targetUserAccount = it,
                        status = s.status
                    )
                    s.viewModel.startSearchAroundToots(searchParams)
                },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDialog(status: Status, model: MstTimelineViewModel) {
        logger.dd { "showDialog: status=${status.id}" }
        // Replaces whatever the open dialog shows; an equal state is not re-emitted.
        _dialogState.value = MstBoostedUsersDialogState(status, model)
    }
}
