/*
 * Shows a list edit dialog through a nullable state flow: either show method stores the list id,
 * view model and account, HandleListEditDialog composes the dialog while that state is non-null,
 * and dismissDialog clears it. Confirming first dismisses the dialog and then refreshes the view
 * model captured in the state.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.CmpTabContentViewModel


import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

class MkyListEditPresenter(
    private val logger: MyLogger = MyLogger("MkyListEditPresenter")
) {
    private val _dialogState = MutableStateFlow<MkyListEditDialogState?>(null)

    @Composable
    fun HandleListEditDialog() {
        val dialogState = _dialogState.collectAsState().value
        // While the state is null nothing is composed, so the dialog disappears on the next
        // recomposition after dismissDialog.
        if (dialogState != null) {
            MkyListEditDialog(
                listId = dialogState.listId,
                viewModel = dialogState.viewModel,
                accountIdWIN = dialogState.accountIdWIN,
                onDismissRequest = { dismissDialog() },
                onConfirm = {
                    dismissDialog()
                    dialogState.viewModel.refresh()
                },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * リスト編集ダイアログの表示（listIdを直接指定する場合）
     */
    fun showListEditDialogByListId(
        listId: String?,
        viewModel: CmpTabContentViewModel,
        accountIdWIN: AccountIdWIN,
    ) {
        logger.dd { "showListEditDialogByListId: listId=$listId" }
        // Replaces any state already held, so a second call swaps the dialog's list rather than
        // stacking dialogs.
        _dialogState.value = MkyListEditDialogState(listId, viewModel, accountIdWIN)
    }

    /**
     * リスト編集ダイアログの表示
     * @param list リスト情報
     */
    fun showListEditDialog(
        list: misskey4j.entity.List?,
        viewModel: CmpTabContentViewModel,
        accountIdWIN: AccountIdWIN,
    ) {
        // Only the name is logged; the dialog is keyed by the list id below.
        logger.dd { "showListEditDialog: list=${list?.name}" }
        // A null list yields a null listId, the same state as showListEditDialogByListId with a
        // null id.
        _dialogState.value = MkyListEditDialogState(list?.id, viewModel, accountIdWIN)
    }
}
