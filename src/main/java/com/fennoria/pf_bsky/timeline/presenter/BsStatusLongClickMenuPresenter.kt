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
 * Owns the debug menu presenter so the long-click dialog can open the debug dialog through it.
 */
class BsStatusLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("BsStatusLongClickMenuPresenter"),
) {
    private val debugMenuPresenter = BsStatusDebugMenuPresenter()
    private val _dialogState = MutableStateFlow<StatusLongClickMenuDialogState?>(null)

    @Composable
    fun HandleStatusLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme

        when (val status = dialogState) {
            null -> {
                // nop
            }
            else -> {
                BsStatusLongClickMenuDialog(
                    status.status,
                    status.viewModel,
                    theme,
                    { dismissDialog() },
                    debugMenuPresenter,
                )
            }
        }


        // Called outside the when so the debug dialog keeps rendering after the long-click dialog
        // is dismissed; moving it inside would close both together.
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Replaces any open long-click menu; only one dialog state is held at a time.
     */
    fun showStatusLongClickMenu(
        post: FeedDefsFeedViewPost,
        viewModel: BsTimelineViewModel,
    ) {
        logger.dd { "showStatusLongClickMenu: status=${post.post.cid}" }
        _dialogState.value = StatusLongClickMenuDialogState(post, viewModel)
    }
}
