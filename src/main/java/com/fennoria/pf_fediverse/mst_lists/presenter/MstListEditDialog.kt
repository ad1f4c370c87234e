package com.fennoria.pf_fediverse.mst_lists.presenter

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogScreen
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import torvanix.api.entity.MstList

/**
 * リスト作成・編集ダイアログ（Compose版）
 * A null list creates a new list. The dialog's view model saves the list; its dismiss event carries
 * the created or edited list id (then onRefreshListsRequested runs) or null (the user closed it).
 */
@Composable
fun MstListEditDialog(
    list: MstList?,
    viewModel: MstListsViewModel,
    accountIdWIN: AccountIdWIN,
    onRefreshListsRequested: (String) -> Unit,
    onDismissDialogRequested: () -> Unit,
) {
    val context = LocalContext.current
    val editListId = list?.id?.toString()
    val model: MstListEditDialogViewModel = viewModel(key = "MstListEditDialog:${accountIdWIN}:${editListId}")
    val progressSupport = remember { ProgressDialogSupport() }

    LaunchedEffect(model) {
        model.loadArgs(accountIdWIN, editListId)
        model.startInitialLoader()
        launch {
            model.dismissEvent.collect {
                if (it == null) onDismissDialogRequested() else onRefreshListsRequested(it)
            }
        }
        launch {
            model.exceptionOccurred.collect {
                viewModel.logger.ee(it)
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, it, accountIdWIN)
            }
        }
        launch {
            model.progressMessage.collect {
                if (it == null) progressSupport.close() else progressSupport.showOrSetMessage(context, it)
            }
        }
    }
    DisposableEffect(model) {
        onDispose { progressSupport.close() }
    }

    // Tapping outside does not close the dialog, so typed input is not lost by accident.
    Dialog(
        onDismissRequest = onDismissDialogRequested,
        properties = DialogProperties(dismissOnClickOutside = false),
    ) {
        MaterialTheme {
            MstListEditDialogScreen(model = model)
        }
    }
}
