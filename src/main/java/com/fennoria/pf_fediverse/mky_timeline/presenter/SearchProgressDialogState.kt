package com.fennoria.pf_fediverse.mky_timeline.presenter

/**
 * 周辺の投稿を検索する際の進捗ダイアログの状態
 *
 * @param searchProgress ダイアログの表示状態と進捗 null=非表示状態、(current,max)=表示状態でプログレスバーの最新状態を指定
 */
internal data class SearchProgressDialogState(
    val searchProgress: Pair<Int, Int>?,
)
