/*
 * Drives a menu dialog from one nullable state flow: showDialog stores the account and its
 * capabilities, HandleMstFedibirdFollowSubscribeDialog draws the dialog while that value is
 * non-null, and dismissDialog clears it. The composable must sit in the UI tree for showDialog to
 * show anything.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalUriHandler
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Instance

internal class MstFedibirdFollowSubscribeDialogPresenter(
    private val logger: MyLogger = MyLogger("MstFedibirdFollowSubscribeDialogPresenter")
) {
    /**
     * Null means hidden; each showDialog call replaces any earlier value rather than stacking
     * dialogs.
     */
    private val _dialogState = MutableStateFlow<MstFedibirdFollowSubscribeDialogState?>(null)

    @Composable
    fun HandleMstFedibirdFollowSubscribeDialog() {
        val state = _dialogState.collectAsState().value
        val uriHandler = LocalUriHandler.current
        if (state != null) {
            // onOpen ignores the title and passes the URL straight to the platform URI handler;
            // the dialog stays open afterwards.
            MstFedibirdFollowSubscribeDialog(
                accountIdWIN = state.accountIdWIN,
                fedibirdCapabilities = state.fedibirdCapabilities,
                onDismissRequest = { dismissDialog() },
                onOpen = { url, title ->
                    uriHandler.openUri(url)
                }
            )
        }
    }

    fun showDialog(accountIdWIN: AccountIdWIN, fedibirdCapabilities: Instance.FedibirdCapabilities) {
        logger.dd { "showDialog: accountIdWIN=$accountIdWIN" }
        _dialogState.value = MstFedibirdFollowSubscribeDialogState(accountIdWIN, fedibirdCapabilities)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
