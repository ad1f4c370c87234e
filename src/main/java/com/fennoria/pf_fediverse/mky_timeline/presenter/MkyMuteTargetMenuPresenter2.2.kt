package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_profile.MkyMuteUserPresenter2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import entity.MkyNote
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MkyMuteTargetMenuPresenter2(
    private val muteUserPresenter: MkyMuteUserPresenter2,
    private val hashtagSubMenuPresenter: MkyHashtagSubMenuPresenter,
    private val logger: MyLogger = MyLogger("MkyMuteTargetMenuPresenter2"),
) {
    /**
     * Null means the menu is closed; setting a state opens it and replacing it swaps the target
     * note.
     */
    private val _dialogState = MutableStateFlow<MkyMuteTargetMenuDialogState?>(null)
    val dialogState: StateFlow<MkyMuteTargetMenuDialogState?> = _dialogState.asStateFlow()

    fun showMuteMenu(
        note: MkyNote,
        instanceName: String,
        model: MkyTimelineViewModel,
    ) {
        logger.dd { "showMuteMenu: note=${note.id}, instanceName=$instanceName" }
        // Calling again while open replaces the shown note rather than stacking a second dialog.
        _dialogState.value = MkyMuteTargetMenuDialogState(note, instanceName, model)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleMuteMenuDialog() {
        val dialogState by this.dialogState.collectAsState()
        val theme = Theme.currentTheme
        dialogState?.let { state ->
            MkyMuteTargetMenuDialog(
                note = state.note,
                instanceName = state.instanceName,
                model = state.viewModel,
                muteUserPresenter = muteUserPresenter,
                hashtagSubMenuPresenter = hashtagSubMenuPresenter,
                theme = theme,
                onDismiss = { dismissDialog() }
            )
        }
        // Runs outside the null check so the hashtag submenu can stay visible after the mute menu
        // is dismissed.
        hashtagSubMenuPresenter.HandleHashtagSubMenuDialog()
    }
}
