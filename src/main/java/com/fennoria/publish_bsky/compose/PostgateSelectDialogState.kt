package com.fennoria.publish_bsky.compose

/**
 * Bluskyの引用不可/許可の選択ダイアログの状態（Compose UI層用）
 */
internal data class PostgateSelectDialogState(
    val currentDisableQuote: Boolean,
    val onSelect: (disableQuote: Boolean) -> Unit,
)
