/*
 * Keeps at most one pending copy-selection dialog in a state flow: showCopySelectionDialog fills
 * it with a note and instance, HandleCopySelectionDialog draws the dialog while it is non-null,
 * and dismissing clears it back to null.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.InstanceName
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyCopySelectionDialog
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Copy選択ダイアログのプレゼンター
 *
 * 選択ダイアログの状態管理と描画。
 */
class MkyCopySelectionDialogPresenter(
    private val mainViewModel: MainViewModel,
    private val logger: MyLogger = MyLogger("MkyCopySelectionDialogPresenter"),
) {
    /**
     * Null means no dialog is shown; a new show call replaces any dialog already pending.
     */
    private val _dialogState = MutableStateFlow<MkyCopySelectionDialogState?>(null)

    fun showCopySelectionDialog(note: Note, instanceName: InstanceName) {
        logger.dd { "showCopySelectionDialog: note=${note.id}" }
        _dialogState.value = MkyCopySelectionDialogState(note, instanceName)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleCopySelectionDialog() {
        val dialogState by _dialogState.collectAsState()
        // Returns early so nothing is drawn while the state is null.
        val state = dialogState ?: return
        MkyCopySelectionDialog(
            note = state.note,
            instanceName = state.instanceName,
            mainViewModel = mainViewModel,
            onDismiss = { dismissDialog() },
        )
    }
}
