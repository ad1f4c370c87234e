package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Notification

/**
 * Holds at most one open menu; showing another replaces the current state instead of stacking
 * dialogs.
 */
class MstBoostNotificationClickMenuPresenter(private val logger: MyLogger = MyLogger("MstBoostNotificationClickMenuPresenter")) {
    // ダイアログ表示用
    private val _dialogState = MutableStateFlow<MstBoostNotificationClickMenuDialogState?>(null)

    @Composable
    fun HandleBoostNotificationClickMenuDialog() {
        // Collecting the flow recomposes this whenever show or dismiss changes the state.
        val dialogState by _dialogState.collectAsState()
        // Nothing is drawn while the state is null.
        dialogState?.let { state ->
            val notification = state.notification
            val viewModel = state.viewModel
            MstBoostNotificationClickMenuDialog(
                notification,
                viewModel,
                { dismissDialog() },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * The account may be null, so the screen name is logged as null in that case.
     */
    fun showBoostNotificationClickMenu(notification: Notification, viewModel: MstTimelineViewModel) {
        val user = notification.account
        logger.dd { "showBoostNotificationClickMenu: user=${user?.getScreenName()}" }
        _dialogState.value = MstBoostNotificationClickMenuDialogState(
            notification = notification,
            viewModel = viewModel,
        )
    }
}
