/*
 * Drives the backup, restore and clear-settings screen by keeping all screen state in one
 * immutable UiState inside a MutableStateFlow, which the UI reads through the read-only uiState.
 * Each export, import or clear runs in viewModelScope, sets isLoading around the
 * PreferencesBackupUseCase call, and then shows a success dialog or stores an error message.
 * Clearing needs two confirmations in a fixed order: showClearConfirmDialog, then
 * showClearLastConfirmDialog, then executeClear. After a successful clear, or when the import
 * success dialog is dismissed, the account cache is dropped, restartApp is called outside cmpMode,
 * and PerformFullAppReset is emitted on the event bus.
 */
package com.fennoria.config_impl.compose2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.config_impl.usecase.PreferencesBackupUseCase
import com.fennoria.core.cmpMode
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res.string as CoreRes
import resources.common_error_occurred
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * バックアップ・復元設定画面のViewModel
 *
 * 設定のエクスポート/インポート/クリア機能を提供します
 */
class BackupSettingsViewModel : ViewModel(), KoinComponent {

    private val logger = MyLogger("BackupSettingsViewModel")

    /**
     * A single instance created here rather than injected, and every export, import, clear and
     * restart call in this class goes through it.
     */
    internal val backupUseCase = PreferencesBackupUseCase()

    /**
     * Both dependencies are resolved from Koin on first access through by inject(), not when the
     * ViewModel is constructed.
     */
    private val cmpEventBus: CmpEventBus by inject()
    private val accountRepository: AccountRepository by inject()

    // UI State
    data class UiState(
        val isLoading: Boolean = false,
        val showExportSuccessDialog: Boolean = false,
        val showImportConfirmDialog: Boolean = false,
        val showImportSuccessDialog: Boolean = false,
        val showClearConfirmDialog: Boolean = false,
        val showClearLastConfirmDialog: Boolean = false,
        val errorMessage: String? = null,
    )

    /**
     * Every change below goes through update with copy, so each call changes only its own fields
     * and leaves the other flags as they were.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * エクスポート実行
     */
    fun exportSettings() {
        logger.ii("exportSettings")
        viewModelScope.launch {
            // Clears any earlier error so that an old message is not shown while the new export
            // runs.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            val success = backupUseCase.exportSettings()
            // isLoading is reset before the branch so the loading state ends whether the export
            // succeeded or not.
            _uiState.update { it.copy(isLoading = false) }
            if (success) {
                logger.ii("Export completed")
                _uiState.update { it.copy(showExportSuccessDialog = true) }
            } else {
                // A false result also covers the user cancelling, so no errorMessage is set here,
                // unlike in import and clear.
                logger.ww("Export cancelled or failed")
                // エラーメッセージは表示しない（ユーザーがキャンセルした場合もある）
            }
        }
    }

    /**
     * エクスポート成功ダイアログを閉じる
     */
    fun dismissExportSuccessDialog() {
        logger.dd { "dismissExportSuccessDialog" }
        _uiState.update { it.copy(showExportSuccessDialog = false) }
    }

    /**
     * インポート確認ダイアログを表示
     */
    fun showImportConfirmDialog() {
        logger.dd { "showImportConfirmDialog" }
        _uiState.update { it.copy(showImportConfirmDialog = true) }
    }

    /**
     * インポート実行
     */
    fun executeImport() {
        logger.ii("executeImport")
        viewModelScope.launch {
            // Closing the confirm dialog in the same update that starts loading means the UI never
            // sees both at once.
            _uiState.update {
                it.copy(
                    isLoading = true,
                    showImportConfirmDialog = false,
                    errorMessage = null,
                )
            }
            val success = backupUseCase.importSettings()
            _uiState.update { it.copy(isLoading = false) }
            if (success) {
                logger.ii("Import completed successfully")
                _uiState.update { it.copy(showImportSuccessDialog = true) }
            } else {
                logger.ww("Import cancelled or failed")
                // The localized text is looked up inside the coroutine at the moment of failure
                // and then stored as plain text in the state.
                val message = getString(CoreRes.common_error_occurred)
                _uiState.update {
                    it.copy(errorMessage = message)
                }
            }
        }
    }

    /**
     * インポート成功ダイアログを閉じてアプリを再起動
     */
    fun dismissImportSuccessDialogAndRestart() {
        logger.ii("dismissImportSuccessDialogAndRestart")
        // The dialog is hidden before the cache is dropped and before the restart or reset begins.
        _uiState.update { it.copy(showImportSuccessDialog = false) }
        // アカウントのメモリーキャッシュを破棄
        accountRepository.clearCache()
        // CMPモードでは再起動しない
        if (!cmpMode) {
            // Skipped in cmpMode, but the reset event below is emitted in both modes.
            backupUseCase.restartApp()
        }
        // The event is emitted from a coroutine because this method is a plain function called
        // from the UI.
        viewModelScope.launch {
            cmpEventBus.emit(CmpEvent.PerformFullAppReset)
        }
    }

    /**
     * クリア確認ダイアログを表示
     */
    fun showClearConfirmDialog() {
        logger.dd { "showClearConfirmDialog" }
        _uiState.update { it.copy(showClearConfirmDialog = true) }
    }

    /**
     * クリア最終確認ダイアログを表示
     */
    fun showClearLastConfirmDialog() {
        logger.dd { "showClearLastConfirmDialog" }
        // Replaces the first confirmation with the last one in a single step, so the two dialogs
        // never show together.
        _uiState.update {
            it.copy(
                showClearConfirmDialog = false,
                showClearLastConfirmDialog = true,
            )
        }
    }

    /**
     * 最終確認後にクリア実行
     */
    fun executeClear() {
        logger.ii("executeClear")
        viewModelScope.launch {
            // Closes the final confirmation dialog. Unlike export and import, this step leaves any
            // existing errorMessage in place.
            _uiState.update { it.copy(isLoading = true, showClearLastConfirmDialog = false) }
            val success = backupUseCase.clearSettings()
            _uiState.update { it.copy(isLoading = false) }
            if (success) {
                logger.ii("Clear completed successfully")
                // アカウントのメモリーキャッシュを破棄
                accountRepository.clearCache()
                // CMPモードでは再起動しない
                if (!cmpMode) {
                    backupUseCase.restartApp()
                }
                // This follows the same cleanup order as dismissImportSuccessDialogAndRestart:
                // clear the cache, restart unless in cmpMode, then emit the reset. In cmpMode the
                // event is the only reset step.
                cmpEventBus.emit(CmpEvent.PerformFullAppReset)
            } else {
                // When clearing fails, nothing is restarted or reset. The user only sees the error
                // message.
                logger.ee { "Clear failed" }
                val message = getString(CoreRes.common_error_occurred)
                _uiState.update {
                    it.copy(errorMessage = message)
                }
            }
        }
    }

    /**
     * クリア確認ダイアログを閉じる
     */
    fun dismissClearConfirmDialog() {
        logger.dd { "dismissClearConfirmDialog" }
        _uiState.update { it.copy(showClearConfirmDialog = false) }
    }

    /**
     * クリア最終確認ダイアログを閉じる
     */
    fun dismissClearLastConfirmDialog() {
        logger.dd { "dismissClearLastConfirmDialog" }
        _uiState.update { it.copy(showClearLastConfirmDialog = false) }
    }

    /**
     * インポート確認ダイアログを閉じる
     */
    fun dismissImportConfirmDialog() {
        logger.dd { "dismissImportConfirmDialog" }
        _uiState.update { it.copy(showImportConfirmDialog = false) }
    }

    /**
     * エラーメッセージをクリア
     */
    fun clearErrorMessage() {
        // Intended to be called after the UI has shown the error, so that the same message is not
        // shown again.
        _uiState.update { it.copy(errorMessage = null) }
    }
}
