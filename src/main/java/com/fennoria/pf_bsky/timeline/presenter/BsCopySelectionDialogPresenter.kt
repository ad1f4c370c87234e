/*
 * Keeps an optional dialog state in a state flow: showCopySelectionDialog stores a post, the
 * composable shows the copy dialog while it is non-null, and dismissDialog clears it.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.fennoria.core.api.MainViewModel
import com.fennoria.pf_bsky.timeline.compose.BsCopySelectionDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsCopySelectionDialogPresenter(
    private val mainViewModel: MainViewModel,
    private val logger: MyLogger = MyLogger("BsCopySelectionDialogPresenter"),
) {

    /**
     * Null means no dialog; a non-null value carries the post to copy from.
     */
    private val _dialogState = MutableStateFlow<BsCopySelectionDialogState?>(null)

    /**
     * コピー選択ダイアログを設定する Compose コンテンツ
     */
    @Composable
    fun HandleCopySelectionDialog() {
        val dialogState by _dialogState.collectAsState()
        // A local val lets the null check smart-cast, which the delegated property cannot.
        val state = dialogState
        if (state != null) {
            BsCopySelectionDialog(
                status = state.status,
                mainViewModel = mainViewModel,
                onDismiss = remember(this) { { dismissDialog() } },
            )
        }
    }

    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * コピー選択ダイアログを表示
     */
    fun showCopySelectionDialog(status: FeedDefsFeedViewPost) {
        logger.dd { "showCopySelectionDialog: status=${status.post.cid}" }
        // Replaces any open dialog's post with this one.
        _dialogState.value = BsCopySelectionDialogState(status)
    }
}
