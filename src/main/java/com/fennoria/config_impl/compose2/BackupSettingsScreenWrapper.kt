/*
 * Shows the backup settings screen and its dialogs, driven by a view model's UI state. The public
 * entry forwards to a private composable. That composable creates the view model once, collects
 * its state, starts the platform document picker effect and passes the view model's actions to the
 * screen as callbacks. Each dialog appears while its flag or error in the collected state is set,
 * and its buttons call back into the view model.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fennoria.core_compose.SimpleMessageDialog
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as BackupStrings
import resources.Res.string as ErrorStrings
import resources.Res.string as ExportMessageStrings
import resources.Res.string as ImportMessageStrings
import resources.exportSuccessTitle
import resources.importTitle
import resources.importConfirmMessage
import resources.clearTitle
import resources.clearConfirmMessage
import resources.clearLastConfirmMessage
import resources.errorTitle
import resources.exportSuccessMessage
import resources.importSuccessMessage

@Composable
fun BackupSettingsScreenWrapper(
    isDarkMode: Boolean = true,
    onBack: () -> Unit,
) {
    BackupSettingsScreenWrapperWithViewModel(
        isDarkMode = isDarkMode,
        onBack = onBack,
    )
}

@Composable
private fun BackupSettingsScreenWrapperWithViewModel(
    isDarkMode: Boolean,
    onBack: () -> Unit,
) {
    // remember without keys keeps one view model for as long as this composable stays in
    // composition, so recomposition does not reset its state.
    val viewModel = remember { BackupSettingsViewModel() }
    // Reading the state through a delegate makes this composable recompose whenever the view
    // model's flow emits a new value.
    val uiState by viewModel.uiState.collectAsState()

    // The effect gets the bridge owned by the view model's use case, so picker requests from the
    // view model and the platform picker share one object.
    PlatformDocumentPickerEffect(viewModel.backupUseCase.documentPickerBridge)

    // The fill-width modifier is handed to the screen unchanged.
    val m = Modifier.fillMaxWidth()
    BackupSettingsScreen(
        isTall = isDarkMode,
        onBack = onBack,
        modifier = m,
        onExportDatabase = viewModel::exportSettings,
        onImportDatabase = viewModel::showImportConfirmDialog,
        onDeleteDatabase = viewModel::showClearConfirmDialog,
    )

    // Each flag is checked on its own, so two flags set together show two dialogs at once.
    if (uiState.showExportSuccessDialog) {
        SimpleMessageDialog(
            title = stringResource(BackupStrings.exportSuccessTitle),
            message = stringResource(ExportMessageStrings.exportSuccessMessage),
            onDismiss = viewModel::dismissExportSuccessDialog,
        )
    }

    if (uiState.showImportConfirmDialog) {
        BackupConfirmDialog(
            title = stringResource(BackupStrings.importTitle),
            message = stringResource(BackupStrings.importConfirmMessage),
            onOk = viewModel::executeImport,
            onCancel = viewModel::dismissImportConfirmDialog,
        )
    }

    if (uiState.showImportSuccessDialog) {
        // The cancel button is hidden and both callbacks are the same, so any way of closing this
        // dialog leads to the restart.
        BackupConfirmDialog(
            title = stringResource(BackupStrings.importTitle),
            message = stringResource(ImportMessageStrings.importSuccessMessage),
            showCancel = false,
            onOk = viewModel::dismissImportSuccessDialogAndRestart,
            onCancel = viewModel::dismissImportSuccessDialogAndRestart,
        )
    }

    // Clearing takes two confirmations: OK here opens the last confirm dialog, and only OK there
    // calls executeClear.
    if (uiState.showClearConfirmDialog) {
        BackupConfirmDialog(
            title = stringResource(BackupStrings.clearTitle),
            message = stringResource(BackupStrings.clearConfirmMessage),
            onOk = viewModel::showClearLastConfirmDialog,
            onCancel = viewModel::dismissClearConfirmDialog,
        )
    }

    if (uiState.showClearLastConfirmDialog) {
        BackupConfirmDialog(
            title = stringResource(BackupStrings.clearTitle),
            message = stringResource(BackupStrings.clearLastConfirmMessage),
            onOk = viewModel::executeClear,
            onCancel = viewModel::dismissClearLastConfirmDialog,
        )
    }

    // The error dialog shows whenever the message is non-null, and dismissing it clears the
    // message.
    uiState.errorMessage?.let { errorMessage ->
        SimpleMessageDialog(
            title = stringResource(ErrorStrings.errorTitle),
            message = errorMessage,
            onDismiss = viewModel::clearErrorMessage,
        )
    }
}
