package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fennoria.core_compose.SimpleMessageDialog
import org.jetbrains.compose.resources.stringResource
import resources.BackupStrings
import resources.ErrorStrings
import resources.ExportMessageStrings
import resources.ImportMessageStrings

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
    // remember keeps one view model across recompositions; without it every recomposition would
    // build a fresh one and lose dialog and error state.
    val viewModel = remember { BackupSettingsViewModel() }
    val uiState by viewModel.uiState.collectAsState()

    // Registers the platform picker with the bridge the backup use case calls, so export and
    // import can open a document picker from this screen.
    PlatformDocumentPickerEffect(viewModel.backupUseCase.documentPickerBridge)

    // The fill-width modifier is handed to the screen unchanged.
    val m = Modifier.fillMaxWidth()
    BackupSettingsScreen(
        isDarkMode = isDarkMode,
        onBack = onBack,
        m = m,
        onExport = viewModel::exportSettings,
        onShowImportConfirm = viewModel::showImportConfirmDialog,
        onShowClearConfirm = viewModel::showClearConfirmDialog,
    )

    if (uiState.showExportSuccessDialog) {
        SimpleMessageDialog(
            title = stringResource(BackupStrings.exportSuccessTitle.value),
            message = stringResource(ExportMessageStrings.exportSuccessMessage.value),
            onDismiss = viewModel::dismissExportSuccessDialog,
        )
    }

    // Import runs only from this dialog's confirm; dismissing closes it without importing.
    if (uiState.showImportConfirmDialog) {
        BackupConfirmDialog(
            title = stringResource(BackupStrings.importTitle.value),
            message = stringResource(BackupStrings.importConfirmMessage.value),
            onConfirm = viewModel::executeImport,
            onDismiss = viewModel::dismissImportConfirmDialog,
        )
    }

    // Confirm and dismiss both lead to the restart, so the success dialog cannot be left without
    // restarting.
    if (uiState.showImportSuccessDialog) {
        BackupConfirmDialog(
            title = stringResource(BackupStrings.importTitle.value),
            message = stringResource(ImportMessageStrings.importSuccessMessage.value),
            isDestructive = false,
            onConfirm = viewModel::dismissImportSuccessDialogAndRestart,
            onDismiss = viewModel::dismissImportSuccessDialogAndRestart,
        )
    }

    // Clearing takes two confirmations: this first dialog only opens the last one, and only the
    // last one's confirm calls executeClear.
    if (uiState.showClearConfirmDialog) {
        BackupConfirmDialog(
            title = stringResource(BackupStrings.clearTitle.value),
            message = stringResource(BackupStrings.clearConfirmMessage.value),
            onConfirm = viewModel::showClearLastConfirmDialog,
            onDismiss = viewModel::dismissClearConfirmDialog,
        )
    }

    if (uiState.showClearLastConfirmDialog) {
        BackupConfirmDialog(
            title = stringResource(BackupStrings.clearTitle.value),
            message = stringResource(BackupStrings.clearLastConfirmMessage.value),
            onConfirm = viewModel::executeClear,
            onDismiss = viewModel::dismissClearLastConfirmDialog,
        )
    }

    // A non-null error message shows a dialog until clearErrorMessage resets it.
    uiState.errorMessage?.let { errorMessage ->
        SimpleMessageDialog(
            title = stringResource(ErrorStrings.errorTitle.value),
            message = errorMessage,
            onDismiss = viewModel::clearErrorMessage,
        )
    }
}
