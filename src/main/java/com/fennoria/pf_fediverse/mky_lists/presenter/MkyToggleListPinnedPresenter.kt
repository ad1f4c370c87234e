/*
 * Pins or unpins a list and asks for confirmation only when unpinning. toggleListPinned checks the
 * view model's pinned ids: a list that is not pinned is pinned at once, while a pinned one sets
 * the state flow. HandleToggleListPinnedConfirmDialog must be composed to turn that state into a
 * confirm dialog.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MkyToggleListPinnedPresenter(
    private val logger: MyLogger = MyLogger("MkyToggleListPinnedPresenter"),
) {
    private val _dialogState = MutableStateFlow<MkyToggleListPinnedDialogState?>(null)

    private fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleToggleListPinnedConfirmDialog() {
        val state = _dialogState.collectAsState().value
        // On confirm, the state is cleared before unpinList, so the dialog closes first.
        state?.let {
            MkyToggleListPinnedConfirmDialog(
                list = it.list,
                onDismiss = ::dismissDialog,
                onConfirm = { list ->
                    dismissDialog()
                    it.viewModel.unpinList(list)
                },
            )
        }
    }

    fun toggleListPinned(list: misskey4j.entity.List, viewModel: MkyListsViewModel) {
        // Reads the pinned ids from a snapshot of uiState taken at call time, so a pin that has
        // not yet reached uiState is treated as unpinned.
        val pinnedListIds = viewModel.uiState.value.pinnedListIds
        val listId = list.id
        if (pinnedListIds.contains(listId)) {
            logger.dd { "showToggleListPinnedConfirmDialog: list=${list.name}" }

            _dialogState.value = MkyToggleListPinnedDialogState(
                list = list,
                viewModel = viewModel,
            )
        } else {
            viewModel.pinList(
                list = list,
            )
        }
    }
}
