/*
 * Shows a copy-selection dialog for one status. showCopySelectionDialog stores the status in a
 * state flow, HandleCopySelectionDialog (which must be in the composition) draws the dialog while
 * that state is non-null, and dismissing resets it to null.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.core.api.MainViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstCopySelectionDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Status

class MstCopySelectionDialogPresenter(
    private val mainViewModel: MainViewModel,
    private val logger: MyLogger = MyLogger("MstCopySelectionDialogPresenter"),
) {
    /**
     * A null value means the dialog is hidden; a new call replaces the status being shown.
     */
    private val _dialogState = MutableStateFlow<MstCopySelectionDialogState?>(null)

    /** Copy選択ダイアログ表示 */
    fun showCopySelectionDialog(status: Status) {
        logger.dd { "showCopySelectionDialog: status=${status.id}" }
        _dialogState.value = MstCopySelectionDialogState(status)
    }

    @Composable
    fun HandleCopySelectionDialog() {
        val dialogState by _dialogState.collectAsState()

        // The dialog's onDismiss clears the state, which removes the dialog on the next
        // recomposition.
        dialogState?.let { state ->
            MstCopySelectionDialog(
                status = state.status,
                mainViewModel = mainViewModel,
                onDismiss = {
                    dismissDialog()
                },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
