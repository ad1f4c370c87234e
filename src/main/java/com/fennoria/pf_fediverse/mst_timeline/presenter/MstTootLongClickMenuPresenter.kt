package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Status

/**
 * Shows the long-click menu for a toot and hosts the debug menu reached from it.
 */
class MstTootLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstTootLongClickMenuPresenter"),
) {
    private val debugMenuPresenter = MstStatusDebugMenuPresenter()
    private val _dialogState = MutableStateFlow<TootLongClickMenuDialogState?>(null)

    @Composable
    fun HandleStatusLongClickMenuDialog() {
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme

        dialogState?.let {
            // The menu acts on the boosted status, while rawStatus keeps the boost itself for
            // actions that need it.
            MstTootLongClickMenuDialog(
                status = it.status.getBoostedStatusOrStatus(),
                rawStatus = it.status,
                viewModel = it.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                debugMenuPresenter = debugMenuPresenter
            )
        }
        // Called even when no long-click menu is shown, so the debug menu stays visible after the
        // long-click menu is dismissed.
        debugMenuPresenter.Handle()
    }

    fun showStatusLongClickMenu(status: Status, vm: MstTimelineViewModel) {
        logger.dd { "showStatusLongClickMenu: status=${status.id}" }
        _dialogState.value = TootLongClickMenuDialogState(status, vm)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
