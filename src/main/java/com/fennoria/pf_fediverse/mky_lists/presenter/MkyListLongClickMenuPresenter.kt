package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel
import fw.w_2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MkyListLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyListLongClickMenuPresenter"),
) {
    private val debugMenuPresenter = MkyListDebugMenuPresenter()

    /**
     * Null means no menu is shown; a non-null value holds the list and view model the open menu
     * acts on.
     */
    private val _dialogState = MutableStateFlow<MkyListLongClickMenuDialogState?>(null)

    @Composable
    fun HandleListLongClickMenuDialog() {
        val theme = Theme.currentTheme
        val state = _dialogState.collectAsState().value
        state?.let {
            MkyListLongClickMenuDialog(
                list = it.list,
                viewModel = it.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                onShowDeleteConfirmDialog = { list ->
                    dismissDialog()
                    showDeleteConfirmDialog(list, it.viewModel)
                },
                debugMenuPresenter = debugMenuPresenter,
            )
        }
        // The debug menu's own dialog is composed on every pass, whether or not the long-click
        // menu is showing.
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showListLongClickMenu(
        list: w_2,
        viewModel: MkyListsViewModel,
    ) {
        logger.dd { "showListLongClickMenu: list=${list.c}" }

        _dialogState.value = MkyListLongClickMenuDialogState(
            list = list,
            viewModel = viewModel,
        )
    }

    /**
     * Kept apart from the menu state so the confirm dialog stays up after the menu is dismissed.
     */
    private val _deleteConfirmDialogState = MutableStateFlow<MkyDeleteConfirmDialogState?>(null)

    private fun dismissDeleteConfirmDialog() {
        _deleteConfirmDialogState.value = null
    }

    @Composable
    fun HandleDeleteConfirmDialog() {
        val state = _deleteConfirmDialogState.collectAsState().value
        state?.let {
            MkyListDeleteConfirmDialog(
                list = it.list,
                onDismiss = ::dismissDeleteConfirmDialog,
                onConfirm = { list ->
                    dismissDeleteConfirmDialog()
                    it.viewModel.deleteList(list)
                },
            )
        }
    }

    private fun showDeleteConfirmDialog(
        list: w_2,
        viewModel: MkyListsViewModel,
    ) {
        logger.dd { "showDeleteConfirmDialog: list=${list.c}" }

        _deleteConfirmDialogState.value = MkyDeleteConfirmDialogState(
            list = list,
            viewModel = viewModel,
        )
    }
}
