package com.fennoria.pf_fediverse.mky_timeline.presenter

import misskey4j.entity.Clip
import misskey4j.entity.Note

/**
 * クリップ選択ダイアログの状態。
 *
 * [showDialog] が true の間、[clips] の一覧からクリップを選択するダイアログを表示する。
 */
data class MkyClipSelectionDialogState(
    val showDialog: Boolean = false,
    val clips: List<Clip> = emptyList(),
    val isLoading: Boolean = false,
    val note: Note? = null,
)
