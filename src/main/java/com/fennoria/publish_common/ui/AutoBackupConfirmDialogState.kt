package com.fennoria.publish_common.ui

/**
 * 自動バックアップ確認ダイアログ描画用の状態
 *
 * - [savedAt] 保存日時
 * - [bodyPreview] 本文プレビュー
 * - [onRestore] 復元ボタン押下時のコールバック
 * - [onDiscard] 破棄ボタン押下時のコールバック
 */
data class AutoBackupConfirmDialogState(
    val savedAt: Long,
    val bodyPreview: String,
    val onRestore: () -> Unit,
    val onDiscard: () -> Unit,
)
