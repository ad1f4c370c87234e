/*
 * Keeps the pane and view model that the reply-filter dialog should open for in a nullable state
 * flow. The show call fills it, the composable handler renders the dialog while it is non-null,
 * and the dialog's dismiss sets it back to null.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.compose.BsRepliesFilterDialog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Bluesky用リプライフィルターダイアログのプレゼンター
 */
class BsRepliesFilterDialogPresenter {
    
    private val _dialogState = MutableStateFlow<RepliesFilterDialogState?>(null)
    
    /**
     * リプライフィルターダイアログの表示を依頼
     */
    fun showRepliesFilterDialog(paneInfo: PaneInfo, viewModel: BsTimelineViewModel) {
        _dialogState.value = RepliesFilterDialogState(paneInfo, viewModel)
    }
    
    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
    
    /**
     * Composable内でリプライフィルターダイアログの状態を処理
     */
    @Composable
    fun HandleBsRepliesFilterDialog() {
        // Collecting the flow here makes the handler recompose each time show or dismiss changes
        // the value.
        val dialogState = _dialogState.collectAsState()
        
        dialogState.value?.let { state ->
            BsRepliesFilterDialog(
                info = state.paneInfo,
                model = state.viewModel,
                onDismiss = { dismissDialog() }
            )
        }
    }
}
