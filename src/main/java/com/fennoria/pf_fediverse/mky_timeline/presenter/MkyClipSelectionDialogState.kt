package com.fennoria.pf_fediverse.mky_timeline.presenter

import fw.i_2
import fw.v_2

/**
 * クリップ選択ダイアログの状態。
 *
 * [showDialog] が true の間、[clips] の一覧からクリップを選択するダイアログを表示する。
 */
data class MkyClipSelectionDialogState(
    val showDialog: Boolean = false,
    val clips: List<i_2> = emptyList(),
    val isLoading: Boolean = false,
    val note: v_2? = null,
)
