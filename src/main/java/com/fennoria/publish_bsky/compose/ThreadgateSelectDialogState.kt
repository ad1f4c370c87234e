package com.fennoria.publish_bsky.compose

import com.fennoria.publish_bsky.model.ThreadgateValue

/**
 * Blueskyの返信制限(threadgate)の選択ダイアログの状態（Compose UI層用）
 */
internal data class ThreadgateSelectDialogState(
    val currentValue: ThreadgateValue,
    val onSelect: (ThreadgateValue) -> Unit,
)
