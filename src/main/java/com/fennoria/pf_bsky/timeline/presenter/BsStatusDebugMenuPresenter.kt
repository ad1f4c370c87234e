/*
 * Controls when the debug menu dialog for a post is visible. showDebugMenu stores the post and its
 * view model in a state flow, Handle draws the dialog while that value is non-null, and
 * dismissDialog clears it. Handle also owns the JSON viewer that the debug items write their dumps
 * into.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class BsStatusDebugMenuPresenter {
    private val _dialogState = MutableStateFlow<BsStatusDebugMenuDialogState?>(null)

    @Composable
    fun Handle() {
        val statusState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        // Remembered so the same viewer, and any dump it is showing, survives recompositions.
        val presenter by remember {
            mutableStateOf(SimpleJsonViewerPresenter())
        }

        when (val status = statusState) {
            null -> {
                // nop
            }
            else -> {
                BsStatusDebugMenuDialog(
                    status.status,
                    status.viewModel,
                    theme,
                    { dismissDialog() },
                    presenter,
                )
            }
        }
        // Called outside the when, so a dump opened from the menu stays visible after the menu is
        // dismissed.
        presenter.Handle({}, theme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDebugMenu(
        post: FeedDefsFeedViewPost,
        viewModel: BsTimelineViewModel,
    ) {
        _dialogState.value = BsStatusDebugMenuDialogState(post, viewModel)
    }
}
