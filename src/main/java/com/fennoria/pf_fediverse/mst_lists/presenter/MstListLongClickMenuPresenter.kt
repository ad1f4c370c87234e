package com.fennoria.pf_fediverse.mst_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.MstList

/**
 * Drives two dialogs for a list: the long-click menu and the delete confirmation, each shown while
 * its state flow is non-null.
 */
class MstListLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstListLongClickMenuPresenter")
) {
    /**
     * Null means the menu is hidden; a non-null value carries the list and view model the dialog
     * acts on.
     */
    private val _dialogState = MutableStateFlow<ListLongClickMenuDialogState?>(null)
    private val _deleteConfirmDialogState = MutableStateFlow<DeleteConfirmDialogState?>(null)
    private val debugMenuPresenter = MstListDebugMenuPresenter()

    fun showListLongClickMenu(
        list: MstList,
        viewModel: MstListsViewModel
    ) {
        logger.dd { "showListLongClickMenu: list=${list.title}" }
        // Replaces any pending state, so a second long click retargets the open menu instead of
        // stacking another.
        _dialogState.value = ListLongClickMenuDialogState(list, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleListLongClickMenuDialog() {
        val theme = Theme.currentTheme
        // Collecting here recomposes when the state changes, so setting the flow to null removes
        // the dialog.
        val dialogState by _dialogState.collectAsState()
        dialogState?.let { state ->
            MstListLongClickMenuDialog(
                list = state.list,
                viewModel = state.viewModel,
                theme = theme,
                onDismiss = ::dismissDialog,
                onDeleteList = { list ->
                    dismissDialog()
                    showDeleteConfirmDialog(list, state.viewModel)
                },
                debugMenuPresenter = debugMenuPresenter,
            )
        }
        // Called outside the let block so the debug menu keeps showing after the long-click menu
        // is dismissed.
        debugMenuPresenter.Handle()
    }

    private fun showDeleteConfirmDialog(
        list: MstList,
        viewModel: MstListsViewModel
    ) {
        logger.dd { "showDeleteConfirmDialog: list=${list.title}" }
        _deleteConfirmDialogState.value = DeleteConfirmDialogState(list, viewModel)
    }

    private fun dismissDeleteConfirmDialog() {
        _deleteConfirmDialogState.value = null
    }

    @Composable
    fun HandleDeleteConfirmDialog() {
        val theme = Theme.currentTheme
        // Only appears where this composable is placed; calling HandleListLongClickMenuDialog
        // alone never shows the delete confirmation.
        val dialogState by _deleteConfirmDialogState.collectAsState()
        dialogState?.let { state ->
            MstListDeleteConfirmDialog(
                list = state.list,
                onDismiss = ::dismissDeleteConfirmDialog,
                onDeleteConfirmed = { list ->
                    dismissDeleteConfirmDialog()
                    state.viewModel.deleteList(list)
                },
            )
        }
    }
}
