package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Bluesky通報ダイアログのプレゼンター（表示制御専用）
 */
class BsReportDialogPresenter {
    
    /**
     * A null value means hidden. Each show call replaces the state, so only one target is ever
     * reported at a time.
     */
    private val _dialogState = MutableStateFlow<BsReportDialogState?>(null)
    val dialogState: StateFlow<BsReportDialogState?> = _dialogState.asStateFlow()
    
    /**
     * 投稿通報ダイアログの表示を依頼
     */
    fun showReportPostDialog(post: FeedDefsFeedViewPost) {
        MyLog.dd("showReportPostDialog: ${post.post.uri}")
        // Only targetPost is set and targetUser stays null. The dialog tells a post report from a
        // user report by which field is non-null.
        _dialogState.value = BsReportDialogState(targetPost = post)
    }
    
    /**
     * ユーザー通報ダイアログの表示を依頼
     */
    fun showReportUserDialog(user: ActorDefsProfileViewBasic) {
        MyLog.dd("showReportUserDialog: @${user.handle}")
        _dialogState.value = BsReportDialogState(targetUser = user)
    }
    
    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
    
    /**
     * Composable内でダイアログの状態を処理
     */
    @Composable
    fun HandleReportDialog(
        onReport: (suspendType: ReportReasonType, reason: String) -> Unit
    ) {
        // Collected state drives recomposition, so the show and dismiss calls from outside the
        // composition take effect on the next frame.
        val dialogState by _dialogState.collectAsState()
        val compositionTheme = Theme.currentTheme
        
        // onReport is passed through unchanged. Closing the dialog after a report is left to the
        // dialog's own onDismiss.
        dialogState?.let { state ->
            BsReportDialog(
                targetUser = state.targetUser,
                targetPost = state.targetPost,
                compositionTheme = compositionTheme,
                onDismiss = { dismissDialog() },
                onReport = onReport
            )
        }
    }
}
