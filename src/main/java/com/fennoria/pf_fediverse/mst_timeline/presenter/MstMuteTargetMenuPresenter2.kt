/*
 * Controls the mute-target menu dialog through a nullable state flow: showMuteMenu stores the
 * dialog's inputs, HandleMuteMenuDialog renders the dialog while that state is set, and
 * dismissDialog clears it to hide it. The hashtag sub-menu presenter is passed into the dialog,
 * and its own dialog is handled here too.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import torvanix.api.entity.Status

class MstMuteTargetMenuPresenter2(
    private val muteUserPresenter: MstMuteUserPresenter,
    private val hashtagSubMenuPresenter: MstHashtagSubMenuPresenter,
    private val logger: MyLogger = MyLogger("MstMuteTargetMenuPresenter2")
) {
    /**
     * Null means no dialog is shown, and a new showMuteMenu call replaces any current state.
     */
    private val _dialogState = MutableStateFlow<MstMuteTargetMenuDialogState?>(null)
    val dialogState: StateFlow<MstMuteTargetMenuDialogState?> = _dialogState.asStateFlow()

    @Composable
    fun HandleMuteMenuDialog() {
        val state = dialogState.collectAsState()
        val theme = Theme.currentTheme
        state.value?.let {
            MstMuteTargetMenuDialog(
                status = it.status,
                instanceName = it.instanceName,
                model = it.viewModel,
                mstMuteUserPresenter = muteUserPresenter,
                mstHashtagSubMenuPresenter = hashtagSubMenuPresenter,
                theme = theme,
                onDismiss = ::dismissDialog,
            )
        }

        // This call sits outside the let, so the hashtag sub-menu dialog is handled even when the
        // mute menu is closed.
        hashtagSubMenuPresenter.HandleHashtagSubMenuDialog()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showMuteMenu(status: Status, instanceName: String, viewModel: MstTimelineViewModel) {
        logger.dd {
            "showMuteMenu: status=${status.id}, instanceName=$instanceName"
        }
        _dialogState.value = MstMuteTargetMenuDialogState(status, instanceName, viewModel)
    }
}
