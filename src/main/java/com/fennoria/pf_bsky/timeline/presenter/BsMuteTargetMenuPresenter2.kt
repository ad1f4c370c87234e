/*
 * Holds which timeline post, if any, has its mute menu open, and draws that menu from Compose.
 * showMuteMenu stores the post in a state flow, HandleMuteMenuDialog collects the flow and shows
 * the dialog while the value is non-null, and dismissDialog sets it back to null.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsMuteTargetMenuPresenter2(
    private val muteUserPresenter: MuteUserPresenter2,
    private val logger: MyLogger = MyLogger("BsMuteMenuPresenter"),
) {
    private val _dialogState = MutableStateFlow<BsMuteTargetMenuDialogState?>(null)
    val dialogState: StateFlow<BsMuteTargetMenuDialogState?> = _dialogState.asStateFlow()

    @Composable
    fun HandleMuteMenuDialog() {
        val state = dialogState.collectAsState().value
        val currentTheme = Theme.currentTheme
        if (state != null) {
            // onDismiss is remembered with the presenter as key, so the dialog gets the same
            // function reference on each recomposition.
            BsMuteTargetMenuDialog(
                state.status,
                muteUserPresenter,
                currentTheme,
                onDismiss = remember(this) { ::dismissDialog },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Replaces any state already held, so a second call shows the newer post rather than a second
     * dialog.
     */
    fun showMuteMenu(status: FeedDefsFeedViewPost) {
        logger.dd { "showMuteMenu: status=${status.post.cid}" }
        _dialogState.value = BsMuteTargetMenuDialogState(status)
    }
}
