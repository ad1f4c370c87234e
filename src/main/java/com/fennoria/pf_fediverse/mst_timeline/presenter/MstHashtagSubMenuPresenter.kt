package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import com.fennoria.domain.Theme
import com.fennoria.pf_core.MuteHashtagUseCase2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Account

/**
 * ハッシュタグサブメニューダイアログ
 */
class MstHashtagSubMenuPresenter {
    /**
     * A null state means the dialog is hidden; a non-null value both shows it and carries what it
     * needs.
     */
    private val _dialogState = MutableStateFlow<HashtagSubMenuDialogState?>(null)
    val dialogState: StateFlow<HashtagSubMenuDialogState?> = _dialogState.asStateFlow()
    private val _confirmMuteDialogState = MutableStateFlow<ConfirmMuteDialogState?>(null)

    @Composable
    fun HandleHashtagSubMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val confirmMuteDialogState by _confirmMuteDialogState.collectAsState()
        val theme = Theme.currentTheme

        // The hashtag sub menu and the mute confirmation are separate states, so the confirmation
        // can be shown on top of the still-open sub menu.
        dialogState?.let { state ->
            HashtagSubMenuDialog(
                tag = state.tag,
                user = state.user,
                viewModel = state.viewModel,
                theme = theme,
                dismissDialog = { dismissDialog() },
                dismissParentDialog = { state.onDismiss() },
            )
        }

        // The mute runs in a composition-bound scope, so leaving the composition cancels a mute
        // that has not finished.
        val coroutineScope = rememberCoroutineScope()
        // On OK, all three dialogs are closed right away without waiting for the mute to complete:
        // the confirmation, this sub menu, and its parent through onDismiss.
        confirmMuteDialogState?.let { state ->
            HashtagMuteConfirmDialog(
                hashtag = state.hashtag,
                theme = theme,
                onOkClickedAction = {
                    coroutineScope.launch {
                        val useCase = MuteHashtagUseCase2()
                        useCase.doHashtagMute(state.hashtag)
                    }
                    dismissConfirmMuteDialog()
                    dismissDialog()
                    dialogState?.onDismiss?.invoke() // dismiss the parent dialog
                },
                onCancelClickedAction = { dismissConfirmMuteDialog() },
            )
        }
    }

    /**
     * Only opens the confirmation dialog; the mute itself happens when OK is pressed.
     */
    fun confirmHashtagMute(hashtag: String, model: MstTimelineViewModel) {
        MyLog.dd("confirmHashtagMute: hashtag=$hashtag")
        _confirmMuteDialogState.value = ConfirmMuteDialogState(hashtag, model)
    }

    fun dismissConfirmMuteDialog() {
        _confirmMuteDialogState.value = null
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * The user may be null; it is passed to the dialog as it is.
     */
    fun showHashtagSubMenu(
        hashtag: String,
        user: Account?,
        model: MstTimelineViewModel,
        onDismiss: () -> Unit,
    ) {
        MyLog.dd("showHashtagSubMenu: tag=$hashtag, user=${user?.userName}")
        _dialogState.value = HashtagSubMenuDialogState(hashtag, user, model, onDismiss)
    }
}
