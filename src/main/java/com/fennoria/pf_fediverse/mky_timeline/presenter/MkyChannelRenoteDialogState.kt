package com.fennoria.pf_fediverse.mky_timeline.presenter

import misskey4j.entity.Channel
import misskey4j.entity.Note

/**
 * Misskey チャンネルRenoteダイアログの状態
 */
data class MkyChannelRenoteDialogState(
    val showDialog: Boolean = false,
    val channels: List<Channel> = emptyList(),
    val isLoading: Boolean = false,
    val note: Note? = null,
)
