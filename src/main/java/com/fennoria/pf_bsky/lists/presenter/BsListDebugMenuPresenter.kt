package com.fennoria.pf_bsky.lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.lists.BsListsViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class BsListDebugMenuPresenter(
    private val logger: MyLogger = MyLogger("BsListDebugMenuPresenter"),
) {

    /**
     * Null means no dialog; setting a state opens it and replacing it swaps the shown list.
     */
    private val _dialogState = MutableStateFlow<BsListDebugMenuDialogState?>(null)

    @Composable
    fun Handle() {
        val dialogState by _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme
        // Kept across recompositions so the JSON viewer state survives while the debug dialog
        // opens and closes.
        val presenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        val state = dialogState
        if (state != null) {
            BsListDebugMenuDialog(
                list = state.list,
                viewModel = state.viewModel,
                theme = currentTheme,
                onDismiss = { dismissDialog() },
                presenter = presenter,
            )
        }

        // SimpleJsonViewerPresenterのダイアログHandle（常にComposeツリーに含める）
        presenter.Handle(onDismiss = {}, theme = currentTheme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Calling again while open replaces the current list rather than stacking dialogs.
     */
    fun showDebugMenu(
        list: GraphDefsListView,
        viewModel: BsListsViewModel,
    ) {
        logger.dd { "showDebugMenu: list=${list.name}" }
        _dialogState.value = BsListDebugMenuDialogState(
            list = list,
            viewModel = viewModel,
        )
    }
}
