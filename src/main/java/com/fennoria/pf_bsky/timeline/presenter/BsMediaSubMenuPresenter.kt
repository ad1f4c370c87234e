/*
 * Keeps at most one pending media context-menu request in a state flow and draws the dialog from
 * it in Compose. showMediaContextMenu stores the post, media index and view model.
 * HandleMediaContextMenuDialog must sit in a composition; it collects the flow and shows
 * BsMediaSubMenuDialog while the value is non-null. dismissDialog sets it back to null, and a
 * second show call replaces the earlier request.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * メディアサブメニュー表示プレゼンター
 *
 * タイムラインメディアのメニュー表示を担当。
 */
class BsMediaSubMenuPresenter(
    private val logger: MyLogger = MyLogger("BsMediaSubMenuPresenter"),
) {
    /**
     * Null means no dialog is open.
     */
    private val _dialogState = MutableStateFlow<BsMediaContextMenuDialogState?>(null)

    @Composable
    fun HandleMediaContextMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        dialogState?.let { state ->
            BsMediaSubMenuDialog(
                status = state.status,
                index = state.index,
                model = state.viewModel,
                theme = theme,
                onDismiss = ::dismissDialog,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showMediaContextMenu(
        status: FeedDefsFeedViewPost,
        index: Int,
        model: BsTimelineViewModel,
    ) {
        logger.dd { "showMediaContextMenu: status=${status.post.cid}, index=$index" }
        _dialogState.value = BsMediaContextMenuDialogState(status, index, model)
    }
}
