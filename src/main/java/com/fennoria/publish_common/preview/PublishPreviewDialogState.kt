package com.fennoria.publish_common.preview

/**
 * 投稿プレビューダイアログの表示状態
 *
 * ダイアログ表示に必要な情報だけを最小限に含みます
 * - uiState: 表示するデータ
 * - isPosting: 投稿中状態（ボタン無効化用）
 * - progressMessage: 進捗メッセージ
 * - onConfirm: 送信確定ハンドラ
 * - onDismiss: ダイアログ閉じるハンドラ
 */
data class PublishPreviewDialogState(
    val uiState: PreviewUniversalPostContentUIState,
    val isPosting: Boolean = false,
    val progressMessage: String? = null,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
)
