/*
 * Drives the list create/edit dialog from a nullable state held in a StateFlow. showListEditDialog
 * stores the list, view model and account. HandleListEditDialog draws MstListEditDialog while that
 * state is non-null, and dismissDialog clears the state to remove the dialog.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.MstList

class MstListEditPresenter(
    private val logger: MyLogger = MyLogger("MstListEditPresenter")
) {
    private val _dialogState = MutableStateFlow<ListEditDialogState?>(null)

    @Composable
    fun HandleListEditDialog() {
        val dialogState by _dialogState.collectAsState()

        dialogState?.let {
            // A refresh request ignores its argument: it closes the dialog first, then refreshes
            // the lists on the view model saved in the state.
            MstListEditDialog(
                list = it.list,
                viewModel = it.viewModel,
                accountIdWIN = it.accountIdWIN,
                onRefreshListsRequested = { _ ->
                    dismissDialog()
                    it.viewModel.refresh()
                },
                onDismissDialogRequested = { dismissDialog() },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showListEditDialog(
        list: MstList?,
        model: MstListsViewModel,
        win: AccountIdWIN
    ) {
        // The message is built lazily, and a null list logs its title as null.
        logger.dd { "showListEditDialog: list=${list?.title}" }
        _dialogState.value = ListEditDialogState(
            list,
            model,
            win,
        )
    }
}
