package com.fennoria.pf_bsky.lists.presenter

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogScreen
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogViewModel
import com.fennoria.pf_bsky.lists.BsListsViewModel
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

/**
 * The list create/edit dialog that BsListEditPresenter shows: BsListEditDialogScreen over a
 * BsListEditDialogViewModel for the list (a null list creates a new one). Cancel calls onDismiss;
 * a saved list calls onSuccess. Progress and errors are shown as BsListEditDialogFragment shows
 * them.
 */
@Composable
internal fun BsListEditDialog(
    list: GraphDefsListView?,
    viewModel: BsListsViewModel,
    accountIdWIN: AccountIdWIN,
    onDismiss: () -> Unit,
    onSuccess: () -> Unit,
) {
    val model = remember(list?.uri, accountIdWIN) {
        BsListEditDialogViewModel().apply {
            initialize(accountIdWIN, list?.uri)
            startInitialLoader()
        }
    }
    val context = LocalContext.current
    LaunchedEffect(model) {
        launch {
            model.dismissEvent.collect { uri ->
                if (uri == null) onDismiss() else onSuccess()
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
            BsListEditDialogScreen(model = model)
        }
    }
}
