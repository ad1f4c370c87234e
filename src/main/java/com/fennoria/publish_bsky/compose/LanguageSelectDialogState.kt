package com.fennoria.publish_bsky.compose

/**
 * 投稿言語の選択ダイアログの状態（Compose UI層用）. currentLangs is the comma separated list of
 * language codes that the post has, or null when none is set.
 */
internal data class LanguageSelectDialogState(
    val currentLangs: String?,
    val onSelect: (String) -> Unit,
)
