package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

import torvanix.api.entity.Status

class MstTootTapMenuPresenter(private val logger: MyLogger = MyLogger("MstTootTapMenuPresenter")) {
    /**
     * Null means no dialog is shown; setting a state opens it and clearing it closes it.
     */
    private val _dialogState = MutableStateFlow<MstTootTapMenuDialogState?>(null)

    @Composable
    fun HandleTootTapMenuDialog() {
        val state by _dialogState.collectAsState()
        // Recomposes whenever the state changes, so the dialog disappears as soon as dismissDialog
        // clears the flow.
        if (state != null) {
            val status = state!!.status
            val viewModel = state!!.viewModel
            MstTootTapMenuDialogContent(status, viewModel, ::dismissDialog)
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showTootTapMenu(status: Status, viewModel: MstTimelineViewModel) {
        logger.dd { "showTootTapMenu: status=${status.id}" }
        // Prefer the latest copy of the status held by the timeline
        val currentStatus = viewModel.lookupStatusInCurrentItems(status.id) ?: status
        // Replaces any open state, so a second tap swaps the dialog content rather than stacking
        // dialogs.
        _dialogState.value = MstTootTapMenuDialogState(currentStatus, viewModel)
    }
}
