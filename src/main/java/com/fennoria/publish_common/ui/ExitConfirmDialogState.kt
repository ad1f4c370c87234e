package com.fennoria.publish_common.ui

/**
 * 編集画面終了通知ダイアログの状態.
 *
 * @property onConfirm 編集終了
 */
data class ExitConfirmDialogState(
    val onConfirm: () -> Unit
)
