package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Shows the tap menu for one post; the state flow being null means no menu is open.
 */
class BsStatusTapMenuPresenter(
    private val logger: MyLogger = MyLogger("BsStatusTapMenuPresenter"),
) {
    private val _dialogState = MutableStateFlow<StatusTapMenuDialogState?>(null)

    @Composable
    fun HandleStatusTapMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        when (val status = dialogState) {
            null -> {
                // nop
            }
            else -> {
                BsStatusTapMenuDialogContent(
                    status.status,
                    status.viewModel,
                    { dismissDialog() },
                )
            }
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Calling again while a menu is open swaps it for the new post rather than stacking dialogs.
     */
    fun showStatusTapMenu(
        post: FeedDefsFeedViewPost,
        viewModel: BsTimelineViewModel,
    ) {
        logger.dd { "showStatusTapMenu: status=${post.post.cid}" }
        _dialogState.value = StatusTapMenuDialogState(post, viewModel)
    }
}
