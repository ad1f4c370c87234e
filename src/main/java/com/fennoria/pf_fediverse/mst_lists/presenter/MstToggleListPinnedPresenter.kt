/*
 * Toggles whether a list is pinned, checking its id against pinnedListIds in the view model's
 * current UI state. Pinning happens at once through pinList. Unpinning first stores a
 * ToggleListPinnedDialogState, which HandleToggleListPinnedConfirmDialog renders while it is
 * non-null. Only confirming that dialog clears the state and calls unpinList; dismissing only
 * clears it, and the list stays pinned.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.MstList

class MstToggleListPinnedPresenter(
    private val logger: MyLogger = MyLogger("MstToggleListPinnedPresenter")
) {
    /**
     * Null hides the confirmation; a value holds the list to unpin and the view model that will
     * unpin it.
     */
    private val _dialogState = MutableStateFlow<ToggleListPinnedDialogState?>(null)

    fun toggleListPinned(
        list: MstList,
        viewModel: MstListsViewModel
    ) {
        // Unpinning asks for confirmation; pinning is done right away
        val isPinned = viewModel.uiState.value.pinnedListIds.contains(list.id)
        if (isPinned) {
            logger.dd { "showToggleListPinnedConfirmDialog: list=${list.title}" }
            _dialogState.value = ToggleListPinnedDialogState(list, viewModel)
        } else {
            viewModel.pinList(list)
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleToggleListPinnedConfirmDialog() {
        val dialogState by _dialogState.collectAsState()
        dialogState?.let { state ->
            MstToggleListPinnedConfirmDialog(
                list = state.list,
                onDismiss = ::dismissDialog,
                onUnpinConfirmed = { list ->
                    dismissDialog()
                    state.viewModel.unpinList(list)
                },
            )
        }
    }
}
