/*
 * Shows a list edit dialog driven by a nullable state flow. showListEditDialog stores the list,
 * view model and account, HandleListEditDialog composes BsListEditDialog while that state is set,
 * and dismissDialog clears it.
 */
package com.fennoria.pf_bsky.lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.lists.BsListsViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class BsListEditPresenter(
    private val logger: MyLogger = MyLogger("BsListEditPresenter"),
) {

    /**
     * Null means the edit dialog is hidden.
     */
    private val _dialogState = MutableStateFlow<BsListEditDialogState?>(null)

    @Composable
    fun HandleListEditDialog() {
        val dialogState by _dialogState.collectAsState()
        // On success the dialog closes first, then refresh is called on the view model the state
        // was opened with.
        dialogState?.let { state ->
            BsListEditDialog(
                list = state.list,
                viewModel = state.viewModel,
                accountIdWIN = state.accountIdWIN,
                onDismiss = { dismissDialog() },
                onSuccess = {
                    dismissDialog()
                    state.viewModel.refresh()
                },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * A null list is stored as is and passed unchanged to BsListEditDialog; a new call replaces
     * any dialog already open.
     */
    fun showListEditDialog(
        list: GraphDefsListView?,
        viewModel: BsListsViewModel,
        accountIdWIN: AccountIdWIN,
    ) {
        logger.dd { "showListEditDialog: list=${list?.name}" }
        _dialogState.value = BsListEditDialogState(
            list = list,
            viewModel = viewModel,
            accountIdWIN = accountIdWIN,
        )
    }
}
