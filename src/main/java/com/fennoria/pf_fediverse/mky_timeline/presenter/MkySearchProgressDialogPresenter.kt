/*
 * Manages a progress dialog for fetching notes in a range, using a nullable state flow that the
 * shared progress dialog renders. Showing the dialog sets a state with no progress yet. Each
 * progress update replaces the page-number and note-count pair. Dismissing sets the state to null,
 * and the composable draws the dialog only while the state is non-null.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core_compose.SearchProgressDialog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Misskey 範囲ノート取得の進行状況ダイアログの表示管理を担当するプレゼンター
 *
 * ダイアログの表示状態を自身で保持し、
 * Jetpack Compose の Composable 関数でダイアログを描画する。
 */
internal class MkySearchProgressDialogPresenter {

    private val _dialogState = MutableStateFlow<SearchProgressDialogState?>(null)

    /**
     * ダイアログを表示する
     */
    fun showSearchProgressDialog() {
        _dialogState.value = SearchProgressDialogState(searchProgress = null)
    }

    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * 進行状況を更新する
     *
     * @param pageNumber 現在のページ番号
     * @param totalNotes 総ノート数
     */
    fun updateSearchProgress(pageNumber: Int, totalNotes: Int) {
        // The copy is made from the current value, so an update that arrives while the dialog is
        // hidden (null) is dropped and does not reopen it. For example, updating with (3, 120)
        // while the dialog is open makes its progress the pair (3, 120).
        _dialogState.value = _dialogState.value?.copy(
            searchProgress = Pair(pageNumber, totalNotes),
        )
    }

    /**
     * Composable 関数でダイアログを描画する
     */
    @Composable
    fun HandleMkySearchProgressDialog() {
        val state = _dialogState.collectAsState()
        state.value?.let { dialogState ->
            SearchProgressDialog(
                progress = dialogState.searchProgress,
                onDismiss = { dismissDialog() },
            )
        }
    }
}
