/*
 * Keeps at most one pending URL context-menu dialog in a state flow and draws it from Compose.
 * showUrlContextMenu sets the state, HandleUrlContextMenuDialog renders UrlSubMenuDialog while the
 * state is non-null, and dismissDialog clears it. The composable must be placed in the UI tree for
 * a shown state to appear.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class UrlSubMenuPresenter(
    private val logger: MyLogger = MyLogger("UrlSubMenuPresenter"),
) {
    /**
     * Null means no dialog is shown, and each show call replaces any dialog already open.
     */
    private val _dialogState = MutableStateFlow<UrlContextMenuDialogState?>(null)

    @Composable
    fun HandleUrlContextMenuDialog() {
        val theme = Theme.currentTheme
        // Collecting the flow here makes this composable recompose whenever the state is set or
        // cleared.
        val dialogState = _dialogState.collectAsState()
        dialogState.value?.also { state ->
            UrlSubMenuDialog(
                url = state.url,
                pagerFragmentViewModel = state.pagerFragmentViewModel,
                showSearch = state.showSearch,
                theme = theme,
                onDismiss = { dismissDialog() },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUrlContextMenu(
        url: String,
        pagerFragmentViewModel: PagerFragmentViewModel,
        showSearch: (String) -> Unit,
    ) {
        logger.dd { "showUrlContextMenu: url=$url" }
        _dialogState.value =
            UrlContextMenuDialogState(
                url,
                pagerFragmentViewModel,
                showSearch,
            )
    }
}
