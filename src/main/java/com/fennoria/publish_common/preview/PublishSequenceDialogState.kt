package com.fennoria.publish_common.preview

/**
 * 投稿シーケンスを1つのダイアログで管理する状態。
 * 各フェーズは同じダイアログ内でコンテンツが切り替わる。
 *
 * @param onCancel キャンセル時のコールバック
 * @param isBackgroundPost バックグラウンド表示する場合 true
 */
data class PublishSequenceDialogState(
    val uiState: PreviewUniversalPostContentUIState,
    val phase: PublishDialogPhase = PublishDialogPhase.Preview,
    val progressMessage: String? = null,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
    val hasAds: Boolean = false,
    val onClearContent: (() -> Unit)? = null,
    val onPostSuccessAfterAd: (() -> Unit)? = null,
    val onHideAdClick: (() -> Unit)? = null,
    val countdownSeconds: Int = 0,
    val isPostComplete: Boolean = false,
    val onCancel: (() -> Unit)? = null,
    val isBackgroundPost: Boolean = false,
)
