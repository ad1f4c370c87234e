package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogScreen
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogViewModel
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch

/**
 * The list create/edit dialog that MkyListEditPresenter shows: MkyListEditDialogScreen over a
 * MkyListEditDialogViewModel for the list (a null listId creates a new one). Cancel calls
 * onDismissRequest; the id of the saved list goes to onConfirm. Progress and errors are shown as
 * MkyListEditDialogFragment shows them.
 */
@Composable
internal fun MkyListEditDialog(
    listId: String?,
    viewModel: CmpTabContentViewModel,
    accountIdWIN: AccountIdWIN,
    onDismissRequest: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    val model = remember(listId, accountIdWIN) {
        MkyListEditDialogViewModel().apply {
            loadArgs(accountIdWIN, listId)
            startInitialLoader()
        }
    }
    val context = LocalContext.current
    LaunchedEffect(model) {
        launch {
            model.dismissEvent.collect { id ->
                if (id == null) onDismissRequest() else onConfirm(id)
            }
        }
        launch {
            model.exceptionOccurred.collect {
                viewModel.logger.ee(it)
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, it, model.mTabAccountIdWIN)
            }
        }
        // The dialog is closed also when the effect is cancelled.
        ProgressDialogSupport.progress { progressSupport ->
            model.progressMessage.collect {
                if (it == null) progressSupport.close() else progressSupport.showOrSetMessage(context, it)
            }
        }
    }

    Dialog(onDismissRequest = { model.dismiss(null) }) {
        Surface(shape = RoundedCornerShape(8.dp)) {
            MkyListEditDialogScreen(model = model)
        }
    }
}
