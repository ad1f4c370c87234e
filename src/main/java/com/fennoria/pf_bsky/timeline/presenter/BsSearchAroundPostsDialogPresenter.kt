package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Bluesky前後の投稿検索ダイアログのプレゼンター
 */
class BsSearchAroundPostsDialogPresenter {
    
    /**
     * A null value means hidden. The viewModel is held in the state so the dialog can use it while
     * it is shown.
     */
    private val _dialogState = MutableStateFlow<SearchAroundPostsDialogState?>(null)
    
    /**
     * 前後の投稿検索ダイアログの表示を依頼
     */
    fun showSearchAroundPostsDialog(status: FeedDefsFeedViewPost, viewModel: BsTimelineViewModel) {
        _dialogState.value = SearchAroundPostsDialogState(status, viewModel)
    }
    
    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
    
    /**
     * Composable内で前後の投稿検索ダイアログの状態を処理
     */
    @Composable
    fun HandleBsSearchAroundPostsDialog() {
        val dialogState = _dialogState.collectAsState()
        
        // The dialog is only composed while the state is non-null. onDismiss clears the state, and
        // that removes the dialog.
        dialogState.value?.let { state ->
            BsSearchAroundPostsUserSelectionDialog(
                status = state.status,
                viewModel = state.viewModel,
                onDismiss = { dismissDialog() }
            )
        }
    }
}
